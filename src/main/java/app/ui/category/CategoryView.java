/*
 * Lets a presenter fill the list of choices and route onward, either to another strength-class
 * level for results or to the final event or result list for a category and an optional strength
 * class.
 */
package app.ui.category;

import base.MvpView;

import ch.stv.turnfest.data.model.event.Event;
import ch.stv.turnfest.data.model.result.Result;

import java.util.List;

public interface CategoryView extends MvpView {
    void showItems(List<String> items);

    void onBranchesLoaded();

    void showEvents(Event.Type eventType, String category, String strengthClass);

    void showStrengthClasses(Result.Type resultType, String category);

    void showResults(Result.Type resultType, String category, String strengthClass);
}
