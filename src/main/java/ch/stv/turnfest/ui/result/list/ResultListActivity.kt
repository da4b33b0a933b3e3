/*
 * Lists the results of one kind and category, optionally narrowed to a strength class, through a
 * ResultsPresenter. onCreate reads the kind, category and strength class from the intent and sets
 * them on the presenter before attaching it; the presenter answers through the ResultView methods.
 * The club and discipline buttons ask the presenter to publish a filter, which comes back as
 * showFilterDialog, and FilterActivity returns the choice under request code 1 to
 * onActivityResult. The search box feeds each query change to the presenter, and a tapped row
 * opens the result's details.
 */
package ch.stv.turnfest.ui.result.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.results.ui.ResultListAdapter
import app.results.ui.ResultView
import app.results.ui.ResultsPresenter
import app.ui.widget.SeparatorDecoration
import base.BaseActivity
import ch.stv.turnfest.data.model.result.Result
import ch.stv.turnfest.data.model.result.ResultViewModel
import ch.stv.turnfest.ui.detail.DetailActivity
import ch.stv.turnfest.ui.filter.FilterActivity
import ch.stv.wyland23.R
import org.koin.android.ext.android.inject

/**
 * The results of one kind and category (and strength class), filterable by club and discipline and
 * searchable.
 */
class ResultListActivity : BaseActivity(), ResultView, ResultListAdapter.OnResultClickListener,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    companion object {
        /**
         * strengthClass may be null, and the title then shows only the category.
         */
        fun createIntent(context: Context, resultType: Result.Type, category: String, strengthClass: String?): Intent {
            return Intent(context, ResultListActivity::class.java)
                .putExtra("EXTRA_RESULT_TYPE", resultType)
                .putExtra("EXTRA_CATEGORY", category)
                .putExtra("EXTRA_STRENGTH_CLASS", strengthClass)
        }
    }

    private val presenter: ResultsPresenter by inject()

    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val clubFilter by lazy { findViewById<View>(R.id.clubFilter) }
    private val disciplineFilter by lazy { findViewById<View>(R.id.disciplineFilter) }

    override fun getScreenName() = "ResultList"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SeparatorDecoration(this))
        val category = intent.getStringExtra("EXTRA_CATEGORY")
        val strengthClass = intent.getStringExtra("EXTRA_STRENGTH_CLASS")
        // With category "Men" and strength class "A", the title reads "Men A".
        title = if (strengthClass != null) "$category $strengthClass" else category
        // The enum type was put into the intent as a Serializable, so it comes back through
        // getSerializableExtra and this cast.
        presenter.setResultType(intent.getSerializableExtra("EXTRA_RESULT_TYPE") as Result.Type)
        presenter.setCategory(category)
        presenter.setStrengthClass(strengthClass)
        clubFilter.setOnClickListener { presenter.publishClubFilter() }
        disciplineFilter.setOnClickListener { presenter.publishDisciplineFilter() }
        // The presenter is attached after all three values are set, so it has them when it gets
        // its view.
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.search).actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        return true
    }

    /**
     * Returning false leaves a submit to the SearchView, because filtering already follows every
     * change.
     */
    override fun onQueryTextSubmit(query: String) = false

    override fun onQueryTextChange(newText: String): Boolean {
        presenter.onSearchQueryChanged(newText)
        return true
    }

    override fun onClose(): Boolean {
        // Clears the search, then returns false so the SearchView still collapses as usual.
        presenter.clearSearch()
        return false
    }

    override fun onResultClick(position: Int) {
        presenter.onResultClick(position)
    }

    override fun showResults(results: List<ResultViewModel>) {
        val adapter = ResultListAdapter(results)
        adapter.setOnResultClickListener(this)
        // A fresh adapter is built for each list, with this activity as its click listener.
        recyclerView.adapter = adapter
    }

    override fun showResultDetails(resultType: Result.Type, resultId: Long, category: String) {
        startActivity(DetailActivity.newResultIntent(this, resultType, resultId, category))
    }

    override fun showFilterDialog(type: Int, elements: ArrayList<String>, selectedElement: String?) {
        // Request code 1 ties the filter picker to onActivityResult.
        startActivityForResult(FilterActivity.launcher.createIntent(this, type, elements, selectedElement), 1)
    }

    override fun showFilterAvailability(clubsAvailable: Boolean, disciplinesAvailable: Boolean) {
        // A disabled button takes no taps, so the presenter is asked to publish only a filter
        // reported as available.
        clubFilter.isEnabled = clubsAvailable
        disciplineFilter.isEnabled = disciplinesAvailable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Cancelled picks and other request codes are ignored, and a missing extra comes
            // through as -1.
            presenter.onFilterSelected(data.getIntExtra(FilterActivity.EXTRA_FILTER_TYPE, -1), data.getIntExtra(FilterActivity.EXTRA_SELECTED_FILTER, -1))
        }
    }
}
