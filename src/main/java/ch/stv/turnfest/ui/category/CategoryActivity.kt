/*
 * One screen class serves each level of a category drill-down: the intent carries either an event
 * type or a result type and, below the top level, the chosen category. Both go to the injected
 * presenter before it attaches. The activity then shows whatever list the presenter sends and
 * reports taps back by position. Navigation requests start the next screen; for strength classes
 * of results, that is another instance of this activity carrying the chosen category.
 */
package ch.stv.turnfest.ui.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.category.CategoryPresenter
import app.ui.category.CategoryView
import app.ui.widget.SeparatorDecoration
import base.BaseActivity
import ch.stv.turnfest.data.model.event.Event
import ch.stv.turnfest.data.model.result.Result
import ch.stv.turnfest.ui.event.list.EventListActivity
import ch.stv.turnfest.ui.result.list.ResultListActivity
import ch.stv.wyland23.R
import filter.FilterAdapter
import org.koin.android.ext.android.inject

/**
 * Lists the categories of an event or result kind, then the strength classes of a chosen category,
 * and opens the matching event or result list.
 */
class CategoryActivity : BaseActivity(), CategoryView, FilterAdapter.OnFilterSelectedListener {

    companion object {
        /**
         * The enum type goes in as a Serializable extra; a null category opens the top level.
         */
        fun createIntent(context: Context, eventType: Event.Type, category: String?): Intent {
            return Intent(context, CategoryActivity::class.java)
                .putExtra("EXTRA_EVENT_TYPE", eventType)
                .putExtra("EXTRA_CATEGORY", category)
        }

        fun createIntent(context: Context, resultType: Result.Type, category: String?): Intent {
            return Intent(context, CategoryActivity::class.java)
                .putExtra("EXTRA_RESULT_TYPE", resultType)
                .putExtra("EXTRA_CATEGORY", category)
        }
    }

    /**
     * Injected lazily by Koin and first touched in onCreate.
     */
    private val presenter: CategoryPresenter by inject()

    /**
     * Lazy, so the lookup runs after setContentView.
     */
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }

    override fun getScreenName() = "Categories"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SeparatorDecoration(this))
        // The event type wins when present; otherwise the result-type extra must be there, or the
        // cast fails.
        if (intent.hasExtra("EXTRA_EVENT_TYPE")) {
            presenter.setEventType(intent.getSerializableExtra("EXTRA_EVENT_TYPE") as Event.Type)
        } else {
            presenter.setResultType(intent.getSerializableExtra("EXTRA_RESULT_TYPE") as Result.Type)
        }
        val category = intent.getStringExtra("EXTRA_CATEGORY")
        if (category != null) {
            // Top-level screens keep the default title.
            title = category
        }
        presenter.setSelectedCategory(category)
        // Attached last, so the presenter already holds the type and the category when it starts.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in onCreate.
        presenter.detach()
    }

    override fun showItems(items: List<String>) {
        // Every list gets a new adapter that replaces the old one.
        recyclerView.adapter = FilterAdapter(items, null, this)
    }

    override fun onBranchesLoaded() {
        // The branches arrive through showItems like any other list.
    }

    override fun onFilterSelected(position: Int) {
        // Only the position is passed on; the presenter maps it to an item of its own list.
        presenter.onCategorySelected(position)
    }

    override fun showEvents(eventType: Event.Type, category: String, strengthClass: String?) {
        startActivity(EventListActivity.createCategoryIntent(this, eventType, category, strengthClass))
    }

    override fun showStrengthClasses(resultType: Result.Type, category: String) {
        // Reopens this activity one level deeper, with the category set.
        startActivity(createIntent(this, resultType, category))
    }

    override fun showResults(resultType: Result.Type, category: String, strengthClass: String?) {
        startActivity(ResultListActivity.createIntent(this, resultType, category, strengthClass))
    }
}
