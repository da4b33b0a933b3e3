/*
 * Runs the club screen as three parts inside one activity, switched by tab views: a searchable
 * club list that the presenter fills, and fragments for events and for results. The followed club
 * ids are read from ClubSyncRepository into the presenter before it attaches, and each change the
 * presenter reports is written back there. Only one part is visible at a time; part records which
 * one, and the options menu is rebuilt from it on every switch.
 */
package ch.stv.turnfest.ui.club

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clubevents.ClubEventsFragment
import app.prefs.PreferencesStore
import app.club.ClubViewModel
import app.club.ClubAdapter
import app.club.ClubPresenter
import app.club.ClubView
import app.clubresults.ClubResultsFragment
import app.ui.widget.SeparatorDecoration
import base.BaseActivity
import ch.stv.wyland23.R
import club.ClubSyncRepository
import org.koin.android.ext.android.inject

/**
 * "My club": the choice of followed clubs, their events and their results, one part at a time.
 * Starts on the choice while no club is followed, else on the events, or on the results when
 * opened from a notification.
 */
class ClubActivity : BaseActivity(), ClubView, ClubAdapter.ClubSelectedListener,
    SearchView.OnQueryTextListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ClubActivity::class.java)
        }
    }

    private val presenter: ClubPresenter by inject()
    private val clubSyncRepository: ClubSyncRepository by inject()
    private val preferencesStore: PreferencesStore by inject()

    private val clubList by lazy { findViewById<RecyclerView>(R.id.clubList) }
    private val clubContainer by lazy { findViewById<View>(R.id.clubContainer) }

    /**
     * Tab view id of the part on screen; it decides which menu items are visible.
     */
    private var part = R.id.tabClubs
    /**
     * Set only while the events part is shown, so the add action reaches the live fragment.
     */
    private var eventsFragment: ClubEventsFragment? = null

    override fun getScreenName() = "Club"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club)
        clubList.layoutManager = LinearLayoutManager(this)
        clubList.addItemDecoration(SeparatorDecoration(this))
        // Copied into a new list so the presenter works on a mutable list of its own.
        presenter.selectedIds = ArrayList(clubSyncRepository.getClubIds())
        presenter.attachView(this)
        for (tab in intArrayOf(R.id.tabClubs, R.id.tabEvents, R.id.tabResults)) {
            // Tapping a tab reruns showPart even for the part already on screen, which rebuilds
            // that part's fragment.
            findViewById<View>(tab).setOnClickListener { showPart(tab) }
        }
        // Example: with no followed clubs the club list opens, even when the results extra is set,
        // because that case is checked first.
        showPart(when {
            presenter.selectedIds.isEmpty() -> R.id.tabClubs
            intent.getBooleanExtra("jump_to_results", false) -> R.id.tabResults
            else -> R.id.tabEvents
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * The events and results parts get a new fragment with the current choice each time they are
     * shown.
     */
    private fun showPart(tab: Int) {
        part = tab
        // The club list and the fragment container swap visibility.
        clubList.visibility = if (tab == R.id.tabClubs) View.VISIBLE else View.GONE
        clubContainer.visibility = if (tab == R.id.tabClubs) View.GONE else View.VISIBLE
        eventsFragment = null
        // A fresh copy for each fragment, so later changes to the choice do not alter the list
        // this fragment was given.
        val ids = ArrayList(presenter.selectedIds)
        val fragment = when (tab) {
            R.id.tabEvents -> ClubEventsFragment.companion.newInstance(ids).also { eventsFragment = it }
            // Kotlin reads ClubResultsFragment.Companion as the nested class, not the Java holder field.
            R.id.tabResults -> ClubResultsFragment.Companion(null).newInstance(ids)
            else -> null
        }
        val transaction = supportFragmentManager.beginTransaction()
        // Any fragment already in the container is removed first, so at most one part fragment
        // stays attached.
        supportFragmentManager.findFragmentById(R.id.clubContainer)?.let { transaction.remove(it) }
        fragment?.let { transaction.add(R.id.clubContainer, it) }
        // commitNow applies the change before returning, so the next findFragmentById already sees
        // it.
        transaction.commitNow()
        // Rebuilds the menu so that search and add match the new part.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_club, menu)
        val search = menu.findItem(R.id.search)
        // Search filters only the club list, so it shows on that part alone.
        search.isVisible = part == R.id.tabClubs
        (search.actionView as SearchView).setOnQueryTextListener(this)
        // Custom events can only be added with a stored club login.
        menu.findItem(R.id.add).isVisible = part == R.id.tabEvents && preferencesStore.clubLoginId != 0
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add) {
            // Null outside the events part, where the add item is hidden anyway.
            eventsFragment?.addCustomEvent()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since filtering already
     * happens on each change.
     */
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        // Filters the club list on every keystroke.
        presenter.filterClubs(newText)
        return true
    }

    override fun onClubSelected(clubId: Int) {
        // The presenter owns the selection; this only forwards the tapped id.
        presenter.toggleClub(clubId)
    }

    override fun showClubs(viewModels: List<ClubViewModel>, selectedClubIds: List<Int>) {
        // Each list gets a new adapter, and the selected ids are passed along for it to mark.
        clubList.adapter = ClubAdapter(viewModels, selectedClubIds, this)
    }

    /**
     * Every change of the choice is stored and registered for push at once.
     */
    override fun notifySelectionChanged() {
        // The whole list is redrawn, since the change is not tied to one position.
        clubList.adapter?.notifyDataSetChanged()
        clubSyncRepository.setClubIds(presenter.selectedIds)
    }

    override fun showSelectionLimitReached() {
        Toast.makeText(this, R.string.club_selection_limit, Toast.LENGTH_SHORT).show()
    }
}
