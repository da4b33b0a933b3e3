/*
 * Shows the detail list for one event or one result, chosen by the extras that the two companion
 * factories put into the intent. onCreate hands the type, the optional category and the id to the
 * injected DetailPresenter, then attaches this activity as its DetailView. showDetails and
 * setFavorite are the DetailView entry points that fill the list and update the favorite icon. The
 * activity forwards location taps, link taps and the favorite menu item onward. Attaching in
 * onCreate is paired with detaching in onDestroy.
 */
package ch.stv.turnfest.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import ch.stv.turnfest.data.model.detail.DetailViewModel
import ch.stv.turnfest.data.model.event.Event
import ch.stv.turnfest.data.model.result.Result
import ch.stv.turnfest.ui.map.MapActivity
import ch.stv.wyland23.R
import app.detail.DetailAdapter
import app.detail.DetailPresenter
import detail.DetailView
import org.koin.android.ext.android.inject
import app.ui.widget.LinkOpener
import app.ui.widget.SeparatorDecoration

/**
 *
 * Through this viewcontroller a detail view for an event or a result will be shown.
 *
 */
class DetailActivity : BaseActivity(), DetailView, DetailAdapter.DetailClickListener {

    companion object {
        /**
         * Event intents carry the type and the id but no category.
         */
        fun newEventIntent(context: Context, eventType: Event.Type, id: Long): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("EXTRA_EVENT_TYPE", eventType)
            intent.putExtra("EXTRA_ID", id)
            return intent

        }

        /**
         * Result intents add a category string next to the type and the id.
         */
        fun newResultIntent(context: Context, resultType: Result.Type, id: Long,
                            category: String): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("EXTRA_RESULT_TYPE", resultType)
            intent.putExtra("EXTRA_ID", id)
            intent.putExtra("EXTRA_CATEGORY", category)
            return intent
        }
    }

    override fun getScreenName() = "Detail"

    private val presenter: DetailPresenter by inject()

    /**
     * Kept from onCreateOptionsMenu so that setFavorite can change the icon later; it is null
     * until the menu is built.
     */
    private var favoriteItem: MenuItem? = null

    override fun onLocationClick(locationId: Int, date: Int) {
        // Opens the map at the tapped location for the given date.
        startActivity(MapActivity.createIntentWithExtras(this, locationId, date))
    }

    override fun onUrlClick(url: String) {
        LinkOpener.instance.openUrl(this, url)
    }

    /**
     * Sets up the list and passes this activity as the adapter's DetailClickListener.
     */
    override fun showDetails(details: List<DetailViewModel>) {
        val recyclerView = findViewById<RecyclerView>(R.id.detailList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SeparatorDecoration(this))
        recyclerView.adapter = DetailAdapter(details, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // The event type wins when both type extras are present; with neither, no type is set.
        if (intent.hasExtra("EXTRA_EVENT_TYPE")) {
            presenter.setEventType(
                    intent.getSerializableExtra("EXTRA_EVENT_TYPE") as Event.Type)
        } else if (intent.hasExtra("EXTRA_RESULT_TYPE")) {
            presenter.setResultType(
                    intent.getSerializableExtra("EXTRA_RESULT_TYPE") as Result.Type)
        }
        // A null category string is passed on as empty.
        if (intent.hasExtra("EXTRA_CATEGORY")) {
            presenter.setCategory(intent.getStringExtra(
                    "EXTRA_CATEGORY") ?: "")
        }
        // A missing id reads as 0, and all the presenter setters run before attach so their values
        // are in place when the view is attached.
        presenter.setDetailId(intent.getLongExtra("EXTRA_ID", 0))
        presenter.attach(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_favorite, menu)
        favoriteItem = menu.findItem(R.id.favorite)
        // The favorite item is shown only in event mode, and its icon starts from the presenter's
        // current favorite state.
        if (presenter.isEventMode()) {
            favoriteItem!!.isVisible = true
            setFavorite(presenter.isFavorite())
        } else {
            favoriteItem!!.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * Toggling doesn't consume the event; the return value still comes from the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.favorite) {
            presenter.toggleFavorite()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setFavorite(isChecked: Boolean) {
        // Does nothing until the options menu exists.
        if (favoriteItem == null) return
        if (isChecked) {
            favoriteItem!!.setIcon(R.drawable.ic_favorite)
        } else {
            favoriteItem!!.setIcon(R.drawable.ic_favorite_border)
        }
    }
}
