/*
 * Lists events in a RecyclerView and routes taps and search input to an EventsViewModel from Koin,
 * which drives this activity back through the EventView callbacks: showing or hiding the list,
 * showing a coming-soon dialog, and opening the list, detail, favorites or category screens.
 * onCreate sets up the list before attaching the view model, and onDestroy detaches it. Search
 * text flows from the toolbar SearchView through a debounced Rx stream into the view model, and
 * closing the search clears it.
 */
package ch.stv.turnfest.ui.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import ch.stv.turnfest.data.model.Sponsor
import ch.stv.turnfest.data.model.event.Event
import ch.stv.turnfest.data.model.event.EventViewModel
import ch.stv.turnfest.ui.category.CategoryActivity
import ch.stv.turnfest.ui.detail.DetailActivity
import ch.stv.turnfest.ui.event.favorites.FavoritesActivity
import ch.stv.turnfest.ui.event.list.EventListActivity
import ch.stv.wyland23.R
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import app.event.EventAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import overview.EventPresenter
import overview.EventView
import overview.EventsViewModel
import app.ui.widget.LinkOpener
import app.ui.widget.SeparatorDecoration

class EventActivity :
    BaseActivity(),
    EventView,
    EventAdapter.OnEventClickListener,
    EventAdapter.OnSponsorClickListener,
    SearchView.OnCloseListener {

    override fun getScreenName() = "Events"

    private val eventsRecyclerView by lazy { findViewById<RecyclerView>(R.id.eventsRecyclerView) }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EventActivity::class.java)
        }
    }

    /**
     * Resolved from Koin on first use with no locking. Every access here happens on the main
     * thread, including the search subscription, which observes on it.
     */
    private val viewModel: EventsViewModel by lazy(LazyThreadSafetyMode.NONE) { get() }

    /**
     * Holds the search subscription made in onCreateOptionsMenu so that onDestroy can dispose it.
     */
    private var searchDisposable: Disposable? = null

    override fun showEvents(viewModels: List<EventViewModel>) {
        // A fresh adapter is built on every call, and the list is made visible again in case
        // hideEvents ran earlier.
        eventsRecyclerView.adapter = EventAdapter(viewModels, this, this)
        eventsRecyclerView.visibility = View.VISIBLE
    }

    override fun openEventList(eventType: Event.Type, title: String) {
        startActivity(EventListActivity.createIntent(this, eventType, title))
    }

    override fun hideEvents() {
        eventsRecyclerView.visibility = View.GONE
    }

    override fun showComingSoonMessage() {
        MaterialDialog.Builder(this)
            .content(R.string.events_coming_soon)
            .positiveText(android.R.string.ok)
            .show()
    }

    override fun onEventClick(position: Int) {
        // Only the adapter position is forwarded. The activity keeps no copy of the list to
        // resolve it itself.
        viewModel.onItemClick(position)
    }

    override fun onSponsorClick(sponsor: Sponsor) {
        LinkOpener.instance.openUrl(this, sponsor.website)
    }

    override fun openDetail(eventType: Event.Type, id: Long) {
        startActivity(DetailActivity.newEventIntent(this, eventType, id))
    }

    override fun openFavorites() {
        startActivity(FavoritesActivity.launcher.createIntent(this))
    }

    override fun openCategory(type: Event.Type) {
        startActivity(CategoryActivity.createIntent(this, type, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event)
        setupRecyclerView()
        // The view model is attached before the presenter is built, and the presenter instance is
        // not kept in a field.
        viewModel.attach(this)
        EventPresenter(this, viewModel)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.search)
        // Assumes the search item in menu_search uses a SearchView action view; any other type
        // makes this cast throw.
        val searchView = searchItem.actionView as SearchView
        searchView.setOnCloseListener(this)
        // search only once typing has paused for 300 ms
        searchDisposable =
            searchView.queryTextChanges()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.search(it.toString()) }
        return true
    }

    override fun onClose(): Boolean {
        viewModel.clearSearch()
        // Returning false lets SearchView run its default close handling after the search is
        // cleared.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription disposed next exists only if the options menu was created; otherwise
        // the safe call skips it.
        viewModel.detach()
        searchDisposable?.dispose()
    }

    private fun setupRecyclerView() {
        eventsRecyclerView.layoutManager = LinearLayoutManager(this)
        eventsRecyclerView.addItemDecoration(SeparatorDecoration(this))
    }
}
