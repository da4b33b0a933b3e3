/*
 * Shows five buttons, each opening one kind of result through the presenter, and swaps them for a
 * list of search hits while a query is typed. The presenter is attached in onCreate and detached
 * in onDestroy. It receives button taps, the refresh menu item, query changes and taps on hits,
 * and answers through the ResultView methods. showSearchResults and clearSearchResults toggle
 * between the list and the buttons, the loading calls drive the progress bar, and openResult and
 * showTypedResults start the detail and category screens.
 */
package ch.stv.turnfest.ui.result

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.results.ui.ResultListAdapter
import app.ui.widget.SeparatorDecoration
import base.BaseActivity
import ch.stv.turnfest.data.model.result.Result
import ch.stv.turnfest.data.model.result.ResultViewModel
import ch.stv.turnfest.ui.category.CategoryActivity
import ch.stv.turnfest.ui.detail.DetailActivity
import ch.stv.wyland23.R
import org.koin.android.ext.android.inject
import ui.result.ResultPresenter
import ui.result.ResultView

/**
 * Results overview: the five result kinds, a refresh of the rankings and a search over all results.
 */
class ResultActivity : BaseActivity(), ResultView, ResultListAdapter.OnResultClickListener,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private val presenter: ResultPresenter by inject()

    private val resultTypes by lazy { findViewById<View>(R.id.resultTypes) }
    private val searchList by lazy { findViewById<RecyclerView>(R.id.searchList) }
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }

    override fun getScreenName() = "Results"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        searchList.layoutManager = LinearLayoutManager(this)
        searchList.addItemDecoration(SeparatorDecoration(this))
        findViewById<View>(R.id.clubButton).setOnClickListener { presenter.openClub() }
        findViewById<View>(R.id.athleticsButton).setOnClickListener { presenter.openAthletics() }
        findViewById<View>(R.id.gameButton).setOnClickListener { presenter.openGame() }
        findViewById<View>(R.id.singleButton).setOnClickListener { presenter.openSingle() }
        findViewById<View>(R.id.teamButton).setOnClickListener { presenter.openTeam() }
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_results, menu)
        // The search item's action view must be an AppCompat SearchView, or this cast fails.
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.refresh) {
            presenter.refresh()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning false leaves a submit to the SearchView's default handling, because the search
     * already runs on every change.
     */
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        // Every keystroke goes to the presenter, and returning true marks the change as handled.
        presenter.onQueryChanged(newText)
        return true
    }

    override fun onClose(): Boolean {
        presenter.clearResults()
        // Returning false lets the SearchView close as usual once the hits are cleared.
        return false
    }

    override fun onResultClick(position: Int) {
        // position is the row in the list last passed to showSearchResults.
        presenter.onResultClicked(position)
    }

    override fun openResult(type: Result.Type, id: Long, category: String) {
        startActivity(DetailActivity.newResultIntent(this, type, id, category))
    }

    override fun showSearchResults(results: List<ResultViewModel>) {
        // A new adapter is built for each result set, so the click listener is set again each
        // time.
        val adapter = ResultListAdapter(results)
        adapter.setOnResultClickListener(this)
        searchList.adapter = adapter
        searchList.visibility = View.VISIBLE
        // The hit list and the result kind buttons share the screen, and these two methods keep
        // exactly one of them visible.
        resultTypes.visibility = View.GONE
    }

    override fun clearSearchResults() {
        searchList.visibility = View.GONE
        resultTypes.visibility = View.VISIBLE
    }

    override fun showNoResults() {
        Toast.makeText(this, R.string.results_none, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun onLoadComplete() {
        progressBar.visibility = View.GONE
    }

    override fun showError() {
        progressBar.visibility = View.GONE
        // A failure hides the progress bar just as onLoadComplete does, then reports the failure
        // in a toast.
        Toast.makeText(this, R.string.results_load_error, Toast.LENGTH_SHORT).show()
    }

    override fun showTypedResults(type: Result.Type) {
        startActivity(CategoryActivity.createIntent(this, type, null))
    }
}
