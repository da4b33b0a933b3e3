package app.quasarel;

import base.MvpPresenter;
import base.MvpView;

import ch.stv.turnfest.data.model.Club;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.i_2;

import lb.m_2;

import mb.h_2;

import ub.f_2;

import zb.c_2;

/**
 * Owns a Realm between attachView and detach. Built view models outlive a detach, so a returning
 * view gets the cached list without reloading.
 */
public final class QuasaRelPresenter extends MvpPresenter<QuasaRelView> {
  private Realm realm;
  private List<? extends Club> clubs;
  private List<ClubViewModel> viewModels;
  private ArrayList<Integer> selectedIds = new ArrayList<>();

  /**
   * Requires clubs to be loaded and a view attached. Each title is name, a space, then part.
   */
  private final void buildViewModels() {
    this.viewModels = new ArrayList();
    List clubs = this.clubs;
    f_2.c(clubs);
    Iterator iterator = clubs.iterator();
    while (iterator.hasNext()) {
      Club club = (Club) iterator.next();
      List<ClubViewModel> list = this.viewModels;
      f_2.c(list);
      list.add(new ClubViewModel(((club).getName() + " ") + club.getPart(), club.getId()));
    }
    List<ClubViewModel> viewModels = this.viewModels;
    f_2.c(viewModels);
    // The comparator reads selectedIds at sort time, so a toggle changes the order only after
    // refresh.
    h_2.h(viewModels, (first, second) -> compareClubs(QuasaRelPresenter.this, (ClubViewModel) first, (ClubViewModel) second));
    MvpView view = getView();
    f_2.c(view);
    List<ClubViewModel> list2 = this.viewModels;
    f_2.c(list2);
    ((QuasaRelView) view).showClubs(list2, this.selectedIds);
  }

  // Selected clubs come first, otherwise clubs are ordered by title
  private static final int compareClubs(QuasaRelPresenter this_, ClubViewModel first, ClubViewModel second) {
    f_2.e(this_, "this$0");
    m_2 glomp = new m_2(Boolean.valueOf(this_.selectedIds.contains(Integer.valueOf(first.getClubId()))), Boolean.valueOf(this_.selectedIds.contains(Integer.valueOf(second.getClubId()))));
    Boolean bool = Boolean.TRUE;
    Boolean bool2 = Boolean.FALSE;
    // Example: selected "Zug" sorts before unselected "Aarau". With equal selection,
    // case-sensitive title order puts "Zug" before "aarau".
    return f_2.a(glomp, new m_2(bool, bool2)) ? -1 : f_2.a(glomp, new m_2(bool2, bool)) ? 1 : first.getTitle().compareTo(second.getTitle());
  }

  private final void loadClubs() {
    Realm realm = this.realm;
    f_2.c(realm);
    // This name order is not final, because buildViewModels sorts again.
    this.clubs = realm.L0(Club.class).x("name").p();
  }

  private static final boolean matchesQuery(String $query, ClubViewModel viewModel) {
    f_2.e($query, "$query");
    f_2.e(viewModel, "viewModel");
    String str = viewModel.getTitle().toLowerCase();
    f_2.d(str, "this as java.lang.String).toLowerCase()");
    String lowerQuery = $query.toLowerCase();
    f_2.d(lowerQuery, "this as java.lang.String).toLowerCase()");
    // Both title and query are lowercased first, so letter case in either does not affect the
    // match.
    return c_2.o(str, lowerQuery, false, 2, null);
  }

  private static final void publishFiltered(QuasaRelPresenter this_, List viewModels) {
    f_2.e(this_, "this$0");
    MvpView view = this_.getView();
    f_2.c(view);
    f_2.d(viewModels, "viewModels");
    ((QuasaRelView) view).showClubs(viewModels, this_.selectedIds);
  }

  @Override
  public void detach() {
    super.detach();
    Realm realm = this.realm;
    f_2.c(realm);
    // View models hold only strings and ids, so they stay usable after the Realm is closed.
    realm.close();
  }

  public void attachView(QuasaRelView mvpView) {
    f_2.e(mvpView, "mvpView");
    super.attach(mvpView);
    // A new instance on each attach balances the close in detach.
    this.realm = Realm.getDefaultInstance();
    List<ClubViewModel> list = this.viewModels;
    if (list != null) {
      f_2.c(list);
      mvpView.showClubs(list, this.selectedIds);
    } else {
      loadClubs();
      buildViewModels();
    }
  }

  // At most ten clubs can be selected at the same time
  public final void toggleClub(int clubId) {
    // Removing is allowed even at the limit. No re-sort happens here; the view is only told the
    // selection changed.
    if (this.selectedIds.contains(Integer.valueOf(clubId))) {
      int index = this.selectedIds.indexOf(Integer.valueOf(clubId));
      this.selectedIds.remove(index);
      MvpView view = getView();
      f_2.c(view);
      ((QuasaRelView) view).notifySelectionChanged();
    } else if (this.selectedIds.size() < 10) {
      this.selectedIds.add(Integer.valueOf(clubId));
      MvpView view = getView();
      f_2.c(view);
      ((QuasaRelView) view).notifySelectionChanged();
    } else {
      MvpView view = getView();
      f_2.c(view);
      ((QuasaRelView) view).showSelectionLimitReached();
    }
  }

  /**
   * Returns the live list, not a copy, so caller edits affect sorting and check marks.
   */
  public final ArrayList<Integer> getSelectedIds() {
    return this.selectedIds;
  }

  public final void refresh() {
    buildViewModels();
  }

  public final void filterClubs(String query) {
    f_2.e(query, "query");
    List<ClubViewModel> clubs = this.viewModels;
    f_2.c(clubs);

    // Always filters the full built list rather than the last result, so a shorter query widens
    // the match again.
    i_2.h(clubs).f((viewModel) -> QuasaRelPresenter.matchesQuery(query, viewModel)).u().a((viewModels) -> QuasaRelPresenter.publishFiltered(QuasaRelPresenter.this, viewModels));
  }

  /**
   * Replaces the selection as given; the limit of ten is not checked here.
   */
  public final void setSelectedIds(ArrayList<Integer> arrayList) {
    f_2.e(arrayList, "<set-?>");
    this.selectedIds = arrayList;
  }
}
