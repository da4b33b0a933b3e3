/*
 * Shows the events of one event Type, optionally narrowed to a category and strength class taken
 * from the launching intent, through an EventListPresenter from Koin. onCreate hands these inputs
 * to the presenter and then attaches the view. After that, the presenter drives the screen through
 * setFilters, showEvents, showSelection and openEvent. Tapping a filter control asks the presenter
 * for options, and showSelection launches FilterActivity for a result. onActivityResult then
 * passes the chosen filter type and value to presenter.setFilter. Search text goes to the
 * presenter on each change, and closing the search resets the filter.
 */
package ch.stv.turnfest.ui.event.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import ch.stv.turnfest.data.model.Sponsor
import ch.stv.turnfest.data.model.event.Event.Type
import ch.stv.turnfest.data.model.event.EventViewModel
import ch.stv.turnfest.ui.detail.DetailActivity
import ch.stv.turnfest.ui.filter.FilterActivity
import ch.stv.wyland23.R
import app.event.EventAdapter
import app.event.EventListPresenter
import app.event.EventListView
import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.get
import app.ui.widget.LinkOpener
import app.ui.widget.SeparatorDecoration

class EventListActivity : BaseActivity(),
    EventListView,
    EventAdapter.OnEventClickListener,
    SearchView.OnQueryTextListener,
    SearchView.OnCloseListener,
    EventAdapter.OnSponsorClickListener {

    override fun getScreenName() = "EventList"

    private val listRecyclerView by lazy { findViewById<RecyclerView>(R.id.listRecyclerView) }
    /**
     * Each filter control is found by the id shown: date is selectAll, club is sort, discipline is
     * group and location is reset.
     */
    private val dateFilter by lazy { findViewById<View>(R.id.selectAll) }
    private val clubFilter by lazy { findViewById<View>(R.id.sort) }
    private val disciplineFilter by lazy { findViewById<View>(R.id.group) }
    private val locationFilter by lazy { findViewById<View>(R.id.reset) }

    /**
     * Set from the intent in onCreate before the presenter is attached. setFilters reads it, so
     * setFilters must not run earlier.
     */
    private lateinit var eventType: Type

    private val presenter: EventListPresenter by lazy(LazyThreadSafetyMode.NONE) { get() }

    companion object {
        /**
         * Puts a title but no category, so onCreate titles the screen from EXTRA_TITLE.
         */
        fun createIntent(context: Context, eventType: Type, title: String): Intent {
            val intent = Intent(context, EventListActivity::class.java)
            intent.putExtra("EXTRA_EVENT_CLASS", eventType)
            intent.putExtra("EXTRA_TITLE", title)
            return intent
        }

        /**
         * Puts no title, so onCreate falls back to the category as the title. strengthClass may be
         * null and is passed on as null.
         */
        fun createCategoryIntent(
            context: Context,
            eventType: Type,
            category: String,
            strengthClass: String?
        ): Intent {
            val intent = Intent(context, EventListActivity::class.java)
            intent.putExtra("EXTRA_EVENT_CLASS", eventType)
            intent.putExtra("EXTRA_CATEGORY", category)
            intent.putExtra("EXTRA_STRENGTH_CLASS", strengthClass)
            return intent
        }
    }

    override fun setFilters(
        dateFilterEnabled: Boolean,
        clubFilterEnabled: Boolean,
        disciplineFilterEnabled: Boolean,
        locationFilterEnabled: Boolean
    ) {
        // The flags only set isEnabled. A disabled control does not fire the click listener set in
        // onCreate.
        dateFilter.isEnabled = dateFilterEnabled
        clubFilter.isEnabled = clubFilterEnabled
        // For GENERAL, the club and discipline filters are hidden whatever flags arrive. Nothing
        // here makes them visible again.
        if (eventType == Type.GENERAL) {
            clubFilter.visibility = View.GONE
            disciplineFilter.visibility = View.GONE
        }
        disciplineFilter.isEnabled = disciplineFilterEnabled
        locationFilter.isEnabled = locationFilterEnabled
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false keeps SearchView's default submit behaviour.
        return false
    }

    override fun openEvent(eventType: Type, id: Long) {
        startActivity(DetailActivity.newEventIntent(this, eventType, id))
    }

    override fun onClose(): Boolean {
        presenter.resetFilter()
        return false
    }

    override fun onSponsorClick(sponsor: Sponsor) {
        LinkOpener.instance.openUrl(this, sponsor.website)
    }

    override fun onEventClick(position: Int) {
        presenter.onItemClick(position)
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Filtering runs on every keystroke, without a debounce. Returning false leaves
        // SearchView's default handling in place.
        presenter.filterByText(newText)
        return false
    }

    override fun showSelection(
        filterType: Int,
        filterValues: ArrayList<String>,
        selectedFilter: String?
    ) {
        // Request code 1 is what onActivityResult checks to recognise the filter choice.
        startActivityForResult(
            FilterActivity.launcher.createIntent(
                this,
                filterType,
                filterValues,
                selectedFilter
            ), 1
        )
    }

    override fun showEvents(viewModels: List<EventViewModel>) {
        // A fresh adapter replaces the old one on every update.
        listRecyclerView.adapter = EventAdapter(viewModels, this, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result is ignored. An OK result must carry data. Either missing
        // extra arrives as -1, and the selected filter is read back as an Int.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val filterType = data!!.getIntExtra(FilterActivity.EXTRA_FILTER_TYPE, -1)
            val value = data.getIntExtra(FilterActivity.EXTRA_SELECTED_FILTER, -1)
            presenter.setFilter(filterType, value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_list)
        setupRecyclerView()

        // Both factories store the Type as a Serializable extra. If it is missing, the cast
        // throws.
        eventType = intent.getSerializableExtra("EXTRA_EVENT_CLASS") as Type
        val category = intent.getStringExtra("EXTRA_CATEGORY")
        val strengthClass = intent.getStringExtra("EXTRA_STRENGTH_CLASS")

        // Type, category and strength class reach the presenter before attachView, so it has all
        // of its inputs once the view is attached.
        presenter.setEventType(eventType)
        presenter.setCategory(category)
        presenter.setStrengthClass(strengthClass)

        // EXTRA_TITLE wins, then the category. With neither, the activity keeps its default title.
        if (intent.hasExtra("EXTRA_TITLE")) {
            title = intent.getStringExtra("EXTRA_TITLE")
        } else if (category != null) {
            title = category
        }

        presenter.attachView(this)

        dateFilter.setOnClickListener { presenter.showDateFilterOptions() }

        clubFilter.setOnClickListener { presenter.showClubFilterOptions() }

        disciplineFilter.setOnClickListener { presenter.showDisciplineFilterOptions() }

        locationFilter.setOnClickListener { presenter.showLocationFilterOptions() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchItem = menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    private fun setupRecyclerView() {
        listRecyclerView.layoutManager = LinearLayoutManager(this)
        listRecyclerView.addItemDecoration(SeparatorDecoration(this))
    }
}
