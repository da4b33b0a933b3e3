package app.club;

import base.MvpView;

import java.util.List;

public interface ClubView extends MvpView {
  void notifySelectionChanged();

  /**
   * The second list holds the ids of the selected clubs.
   */
  void showClubs(List<ClubViewModel> list, List<Integer> list2);

  void showSelectionLimitReached();
}
