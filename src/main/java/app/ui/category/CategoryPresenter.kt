/*
 * Drives a screen that lists event or result categories stored in Realm, then hands the chosen
 * entry to the view for navigation. Callers first pick the mode and model class with setEventType
 * or setResultType, and may set a selected category, before attachView, because attachView queries
 * with that class at once. attachView opens the default Realm and shows one of four lists: cached
 * names, club branches, the strength classes of the selected category, or all distinct categories.
 * onCategorySelected maps the tapped position back to the loaded rows and calls showEvents,
 * showResults or showStrengthClasses. detach closes the Realm and drops the cached names.
 */
package app.ui.category

import android.text.TextUtils
import base.MvpPresenter
import ch.stv.turnfest.data.model.Category
import ch.stv.turnfest.data.model.event.Event
import ch.stv.turnfest.data.model.event.EventHelper
import ch.stv.turnfest.data.model.event.club.ClubEvent
import ch.stv.turnfest.data.model.result.Result
import ch.stv.turnfest.data.model.result.ResultHelper
import ch.stv.turnfest.data.model.result.club.ClubResult
import io.realm.Realm
import java.util.ArrayList
import java.util.TreeSet

class CategoryPresenter : MvpPresenter<CategoryView>() {
    /**
     * Opened in attachView and closed in detach; every query in this class dereferences it with
     * `!!`, so it needs a prior attach.
     */
    private var realm: Realm? = null

    /**
     * Set by setEventType or setResultType; if neither has run, each loader throws at `!!`.
     */
    private var categoryClass: Class<out Category>? = null
    /**
     * onCategorySelected reads this list by the tapped position.
     */
    private var categories: List<Category>? = null
    /**
     * Shown again as-is on a later attach while it is non-null.
     */
    private var categoryNames: MutableList<String>? = null

    /**
     * Null means the top-level category list; otherwise this category's strength classes or
     * branches are listed.
     */
    private var selectedCategory: String? = null
    /**
     * The last of setEventType and setResultType to run decides this.
     */
    private var eventMode: Boolean = false
    private var eventType: Event.Type? = null
    private var resultType: Result.Type? = null

    private val mvpView: CategoryView
        get() = view!!

    private fun loadCategories() {
        // One row per distinct category name, sorted by name, so row i carries name i.
        categories = realm!!.where(categoryClass!!).distinct("category").sort("category").findAll()
        categoryNames = ArrayList(categories!!.size)
        for (c in categories!!) {
            categoryNames!!.add(c.category!!)
        }
        mvpView.showItems(categoryNames!!)
    }

    // Club categories are listed by the branch of their discipline
    private fun loadBranches(category: String) {
        // copyFromRealm puts detached copies into a plain mutable list, which sortWith can reorder
        // in place.
        val copiedCategories = realm!!.copyFromRealm(realm!!.where(categoryClass!!).equalTo("category", category).findAll())
        categories = copiedCategories
        copiedCategories.sortWith(Comparator { first, second -> compareCategories(first, second) })

        // The TreeSet drops repeated branches and keeps string order, e.g. rows with branches B,
        // A, B give the names [A, B].
        val branches = TreeSet<String>()
        for (aCategory in categories!!) {
            when (aCategory) {
                is ClubResult -> branches.add(aCategory.`realmGet$disciplines`()[0].discipline!!.branch)
                is ClubEvent -> branches.add(aCategory.discipline)
                else -> TODO("UNREACHABLE")
            }
        }
        categoryNames = ArrayList(branches)

        with(mvpView) {
            onBranchesLoaded()
            showItems(categoryNames!!)
        }
    }

    private fun loadStrengthClasses(category: String) {
        val loadedCategories = realm!!.where(categoryClass!!).equalTo("category", category)
            .distinct("strengthClass").sort("strengthClass").findAll()
        // Rows without a strength class are left out, so each name added below comes from the row
        // at the same index.
        val filteredCategories = ArrayList<Category>()
        for (c in loadedCategories) {
            if (c.strengthClass != null) {
                filteredCategories.add(c)
            }
        }
        categories = filteredCategories
        categoryNames = ArrayList(categories!!.size)
        for (c in categories!!) {
            if (c.strengthClass != null) {
                categoryNames!!.add(c.strengthClass!!)
            }
        }
        mvpView.showItems(categoryNames!!)
    }

    /**
     * Counts distinct strength classes, e.g. rows with A, A and B give 2, so the result is true.
     */
    private fun hasMultipleStrengthClasses(category: String): Boolean {
        return realm!!.where(categoryClass!!).equalTo("category", category)
            .distinct("strengthClass").count() > 1
    }

    override fun detach() {
        super.detach()
        // Closes the instance that attachView opened.
        realm!!.close()
        categoryNames = null
    }

    fun attachView(mvpView: CategoryView) {
        super.attach(mvpView)
        // A fresh default instance on each attach, closed again in detach.
        realm = Realm.getDefaultInstance()

        // Detach drops the names, so an attach after it queries its own Realm again.
        if (categoryNames != null) {
            mvpView.showItems(categoryNames!!)
        } else if (eventType == Event.Type.CLUB && selectedCategory?.contains(" 1") == true) {
            loadBranches(selectedCategory!!)
        } else if (selectedCategory != null) {
            loadStrengthClasses(selectedCategory!!)
        } else {
            loadCategories()
        }
    }

    /**
     * Passing null goes back to the top-level list on the next load.
     */
    fun setSelectedCategory(selectedCategory: String?) {
        this.selectedCategory = selectedCategory
    }

    fun setEventType(eventType: Event.Type) {
        categoryClass = EventHelper.INSTANCE.getCategoryClass(eventType)
        this.eventType = eventType
        this.eventMode = true
    }

    fun setResultType(resultType: Result.Type) {
        categoryClass = ResultHelper.INSTANCE.getCategoryClass(resultType)
        this.resultType = resultType
        this.eventMode = false
    }

    fun onCategorySelected(position: Int) {
        // Throws if position lies outside the list loaded last.
        val category = categories!![position]

        // In result mode only, the entry at this position is a branch name and is passed on in
        // place of a strength class.
        if (resultType === Result.Type.CLUB &&
            selectedCategory?.contains(" 1") == true
        ) {
            // Clubs are a special case
            mvpView.showResults(resultType!!, selectedCategory!!, categoryNames!![position])
            return
        }
        var strengthClass: String? = null
        if (selectedCategory != null) {
            // The list holds the strength classes of the selected category
            strengthClass = category.strengthClass
            if (eventMode) {
                mvpView.showEvents(eventType!!, selectedCategory!!, strengthClass)
            } else {
                mvpView.showResults(resultType!!, selectedCategory!!, strengthClass)
            }
            return
        }

        // Top-level tap: a non-empty strength class together with several distinct classes for the
        // category opens either all its events (null strength class) or the strength-class list;
        // otherwise navigation goes straight on.
        val baseClassName = category.category
        if (!TextUtils.isEmpty(category.strengthClass) && hasMultipleStrengthClasses(baseClassName!!)) {
            if (eventMode) {
                mvpView.showEvents(eventType!!, baseClassName, null)
            } else {
                mvpView.showStrengthClasses(resultType!!, baseClassName)
            }
        } else {
            if (eventMode) {
                mvpView.showEvents(eventType!!, baseClassName!!, strengthClass)
            } else {
                mvpView.showResults(resultType!!, baseClassName, strengthClass)
            }
        }
    }

    companion object {
        /**
         * Both arguments are assumed to be of the same type, since second is cast to first's type
         * without a check.
         */
        private fun compareCategories(first: Category, second: Category): Int {
            // Orders by branch name in natural string order.
            return when (first) {
                is ClubResult -> {
                    val firstBranch = first.`realmGet$disciplines`()[0].discipline!!.branch
                    val secondBranch = (second as ClubResult).`realmGet$disciplines`()[0].discipline!!.branch
                    firstBranch!!.compareTo(secondBranch!!)
                }
                is ClubEvent -> {
                    val firstBranch = first.discipline!!
                    val secondBranch = (second as ClubEvent).discipline!!
                    firstBranch.compareTo(secondBranch)
                }
                else -> TODO("UNREACHABLE")
            }
        }
    }
}
