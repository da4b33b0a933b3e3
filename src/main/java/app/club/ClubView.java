/*
 * Callbacks the club presenter uses to show the list, redraw selection marks and report the
 * selection limit.
 */
package app.club;

import base.MvpView;

import java.util.List;

public interface ClubView extends MvpView {
  void notifySelectionChanged();

  void showClubs(List<ClubViewModel> viewModels, List<Integer> selectedClubIds);

  void showSelectionLimitReached();
}
