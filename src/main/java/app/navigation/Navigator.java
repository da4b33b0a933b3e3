/*
 * A contract for creating action-mode screens and for pushing or replacing the current one.
 */
package app.navigation;

import androidx.appcompat.view.ActionMode;

public interface Navigator {

    ActionMode createScreen(ActionMode.Callback args);

    void pushScreen(ActionMode screen);

    void replaceScreen(ActionMode screen);

}
