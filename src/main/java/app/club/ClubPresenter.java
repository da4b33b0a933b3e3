package app.club;

import base.MvpPresenter;
import base.MvpView;

import ch.stv.turnfest.data.model.Club;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Owns a Realm between attachView and detach. Built view models outlive a detach, so a returning
 * view gets the cached list without reloading.
 */
public final class ClubPresenter extends MvpPresenter<ClubView> {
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
    Intrinsics.checkNotNull(clubs);
    Iterator iterator = clubs.iterator();
    while (iterator.hasNext()) {
      Club club = (Club) iterator.next();
      if (club.getId() == Club.UNKNOWN_CLUB_ID) continue;
      List<ClubViewModel> list = this.viewModels;
      Intrinsics.checkNotNull(list);
      list.add(new ClubViewModel(((club).getName() + " ") + club.getPart(), club.getId()));
    }
    List<ClubViewModel> viewModels = this.viewModels;
    Intrinsics.checkNotNull(viewModels);
    // The comparator reads selectedIds at sort time, so a toggle changes the order only after
    // refresh.
    CollectionsKt.sortWith(viewModels, (first, second) -> compareClubs(ClubPresenter.this, (ClubViewModel) first, (ClubViewModel) second));
    MvpView view = getView();
    Intrinsics.checkNotNull(view);
    List<ClubViewModel> list2 = this.viewModels;
    Intrinsics.checkNotNull(list2);
    ((ClubView) view).showClubs(list2, this.selectedIds);
  }

  // Selected clubs come first, otherwise clubs are ordered by title
  private static final int compareClubs(ClubPresenter this_, ClubViewModel first, ClubViewModel second) {
    Intrinsics.checkNotNullParameter(this_, "this$0");
    Pair glomp = new Pair(Boolean.valueOf(this_.selectedIds.contains(Integer.valueOf(first.getClubId()))), Boolean.valueOf(this_.selectedIds.contains(Integer.valueOf(second.getClubId()))));
    Boolean bool = Boolean.TRUE;
    Boolean bool2 = Boolean.FALSE;
    // Example: selected "Zug" sorts before unselected "Aarau". With equal selection,
    // case-sensitive title order puts "Zug" before "aarau".
    return Intrinsics.areEqual(glomp, new Pair(bool, bool2)) ? -1 : Intrinsics.areEqual(glomp, new Pair(bool2, bool)) ? 1 : first.getTitle().compareTo(second.getTitle());
  }

  private final void loadClubs() {
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    // This name order is not final, because buildViewModels sorts again.
    this.clubs = realm.where(Club.class).sort("name").findAll();
  }

  private static final boolean matchesQuery(String $query, ClubViewModel viewModel) {
    Intrinsics.checkNotNullParameter($query, "$query");
    Intrinsics.checkNotNullParameter(viewModel, "viewModel");
    String str = viewModel.getTitle().toLowerCase();
    Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase()");
    String lowerQuery = $query.toLowerCase();
    Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase()");
    // Both title and query are lowercased first, so letter case in either does not affect the
    // match.
    return StringsKt.contains(str, lowerQuery, false);
  }

  private static final void publishFiltered(ClubPresenter this_, List viewModels) {
    Intrinsics.checkNotNullParameter(this_, "this$0");
    MvpView view = this_.getView();
    Intrinsics.checkNotNull(view);
    Intrinsics.checkNotNullExpressionValue(viewModels, "viewModels");
    ((ClubView) view).showClubs(viewModels, this_.selectedIds);
  }

  @Override
  public void detach() {
    super.detach();
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    // View models hold only strings and ids, so they stay usable after the Realm is closed.
    realm.close();
  }

  public void attachView(ClubView mvpView) {
    Intrinsics.checkNotNullParameter(mvpView, "mvpView");
    super.attach(mvpView);
    // A new instance on each attach balances the close in detach.
    this.realm = Realm.getDefaultInstance();
    List<ClubViewModel> list = this.viewModels;
    if (list != null) {
      Intrinsics.checkNotNull(list);
      // The kept view models show at once; clubs are read again from this Realm for refresh.
      loadClubs();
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
      Intrinsics.checkNotNull(view);
      ((ClubView) view).notifySelectionChanged();
    } else if (this.selectedIds.size() < 10) {
      this.selectedIds.add(Integer.valueOf(clubId));
      MvpView view = getView();
      Intrinsics.checkNotNull(view);
      ((ClubView) view).notifySelectionChanged();
    } else {
      MvpView view = getView();
      Intrinsics.checkNotNull(view);
      ((ClubView) view).showSelectionLimitReached();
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
    Intrinsics.checkNotNullParameter(query, "query");
    List<ClubViewModel> clubs = this.viewModels;
    Intrinsics.checkNotNull(clubs);

    // Always filters the full built list rather than the last result, so a shorter query widens
    // the match again.
    Observable.fromIterable(clubs).filter((viewModel) -> ClubPresenter.matchesQuery(query, viewModel)).toList().subscribe((viewModels) -> ClubPresenter.publishFiltered(ClubPresenter.this, viewModels));
  }

  /**
   * Replaces the selection as given; the limit of ten is not checked here.
   */
  public final void setSelectedIds(ArrayList<Integer> arrayList) {
    Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
    this.selectedIds = arrayList;
  }
}
