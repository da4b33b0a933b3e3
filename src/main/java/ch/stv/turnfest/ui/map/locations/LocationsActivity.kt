/*
 * Shows a searchable list of locations and returns the one the user taps to the calling activity
 * as a result. The caller passes location ids and a user-location flag in the launch intent, and
 * onCreate hands both to the injected presenter before attaching this view. The presenter then
 * pushes rows through showLocations, which stores the adapter that the swipe callback consults.
 * Swipes on rows the adapter reports as user locations ask the presenter to delete that position,
 * while search text changes and search closing are also forwarded to the presenter.
 */
package ch.stv.turnfest.ui.map.locations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationAdapter
import app.locations.LocationItem
import app.locations.LocationsPresenter
import app.locations.LocationsView
import app.ui.widget.SeparatorDecoration
import base.BaseActivity
import ch.stv.turnfest.data.model.Location
import ch.stv.wyland23.R
import org.koin.android.ext.android.inject

class LocationsActivity : BaseActivity(), LocationsView, LocationAdapter.OnLocationClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private val presenter: LocationsPresenter by inject()
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)

    private var adapter: LocationAdapter? = null
    /**
     * Drag is disabled (0), and both horizontal swipe directions are enabled.
     */
    private val touchCallback = object: ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            // The row is not removed here, only reported to the presenter by its adapter position.
            presenter.deleteLocation(position)
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val position = viewHolder.adapterPosition
            // Only user locations can be swiped away
            return if (adapter!!.isUserLocationAt(position)) {
                super.getSwipeDirs(recyclerView, viewHolder)
            } else {
                0
            }
        }

        override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            // While swiping, draw the delete background and icon behind the row
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val itemView = viewHolder.itemView
                // The icon is a square one third of the row height, inset by the same amount. For
                // example, a 90 px tall row gives an offset of 30, so the icon spans 30 to 60 px
                // from the swiped edge and 30 px from the top and bottom.
                val offset = (itemView.bottom - itemView.top).toFloat() / 3
                val paint = Paint()
                paint.color = ContextCompat.getColor(this@LocationsActivity, R.color.cell_background_delete)
                val deleteIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_cell_delete)
                // Positive dX means a swipe to the right, so the background is painted from the
                // left edge. Negative dX paints it in from the right edge instead.
                if (dX > 0) {
                    canvas.drawRect(RectF(itemView.left.toFloat(), itemView.top.toFloat(), dX, itemView.bottom.toFloat()), paint)
                    canvas.drawBitmap(deleteIcon, null, RectF(itemView.left + offset, itemView.top + offset, itemView.left + 2 * offset, itemView.bottom - offset), paint)
                } else {
                    canvas.drawRect(RectF(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat()), paint)
                    canvas.drawBitmap(deleteIcon, null, RectF(itemView.right - 2 * offset, itemView.top + offset, itemView.right - offset, itemView.bottom - offset), paint)
                }
            }
            // The default drawing runs after the background, so the translated row is painted on
            // top of it.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    companion object Launcher {

        fun createIntent(context: Context, showUserLocations: Boolean, locationIds: IntArray): Intent {
            val intent = Intent(context, LocationsActivity::class.java)
            // onCreate reads these same keys back, so both sides must use the same strings.
            intent.putExtra("EXTRA_SHOW_USER_LOCATIONS", showUserLocations)
            intent.putExtra("EXTRA_LOCATION_IDS", locationIds)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locations)
        setUpRecyclerView()
        // A missing id array becomes empty, and a missing flag defaults to true.
        val locationIds = intent.getIntArrayExtra("EXTRA_LOCATION_IDS") ?: IntArray(0)
        presenter.setAvailableLocationIds(locationIds)
        presenter.setShowUserLocations(intent.getBooleanExtra("EXTRA_SHOW_USER_LOCATIONS", true))
        // Attaching comes last, so the ids and the flag are already set, and the recycler view is
        // already prepared, before the presenter is attached.
        presenter.attachView(this)
    }

    private fun setUpRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SeparatorDecoration(this))

        ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView)
    }

    override fun showLocations(viewModels: List<LocationItem>) {
        // The field is replaced on each call, so getSwipeDirs always checks against the adapter
        // currently shown.
        adapter = LocationAdapter(viewModels)
        adapter!!.setListener(this)
        recyclerView.adapter = adapter
    }

    override fun getScreenName(): String = "Locations"

    override fun onLocationClick(location: Location) {
        val intent = Intent()
        // The caller reads the chosen location from the result intent under this key.
        intent.putExtra("EXTRA_LOCATION_ID", location.id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The menu item with id search must carry a SearchView action view, or this cast throws.
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false leaves submit handling to SearchView's default action, since filtering
        // already happens on each text change.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke is forwarded, so the list is filtered while the user types.
        presenter.setSearchQuery(newText)
        return true
    }

    override fun onClose(): Boolean {
        presenter.clearSearch()
        // Returning false keeps SearchView's default clearing and collapsing after the presenter's
        // search is cleared.
        return false
    }
}
