/*
 * Loads clubs from Realm, turns them into sorted title/id view models and pushes them to a
 * ClubView together with the ids the user selected. attachView must come first: it opens the Realm
 * that loadClubs reads and detach closes. On a re-attach it shows the kept view models instead of
 * rebuilding them. toggleClub edits selectedIds and asks the view to redraw, but the order only
 * changes on refresh, which rebuilds and re-sorts. filterClubs narrows the kept view models by
 * title without going back to Realm.
 */
package app.club;

import base.MvpPresenter;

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

public final class ClubPresenter extends MvpPresenter<ClubView> {
  private Realm realm;
  private List<? extends Club> clubs;
  private List<ClubViewModel> viewModels;
  /**
   * Starts empty and can be replaced through setSelectedIds; the same list is passed to the view
   * on every showClubs call.
   */
  private ArrayList<Integer> selectedIds = new ArrayList<>();

  /**
   * Needs clubs loaded and a view attached; skips the unknown-club placeholder and titles each row
   * as name, a space, then part.
   */
  private final void buildViewModels() {
    this.viewModels = new ArrayList<>();
    List<? extends Club> clubs = this.clubs;
    Intrinsics.checkNotNull(clubs);
    Iterator<? extends Club> iterator = clubs.iterator();
    while (iterator.hasNext()) {
      Club club = iterator.next();
      if (club.getId() == Club.UNKNOWN_CLUB_ID) continue;
      this.viewModels.add(new ClubViewModel(club.getName() + " " + club.getPart(), club.getId()));
    }
    List<ClubViewModel> viewModels = this.viewModels;
    Intrinsics.checkNotNull(viewModels);
    CollectionsKt.sortWith(viewModels, (first, second) -> compareClubs(ClubPresenter.this, first, second));
    ClubView view = getView();
    Intrinsics.checkNotNull(view);
    view.showClubs(this.viewModels, this.selectedIds);
  }

  // Selected clubs come first, otherwise clubs are ordered by title
  private static final int compareClubs(ClubPresenter presenter, ClubViewModel first, ClubViewModel second) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    Pair selection = new Pair(Boolean.valueOf(presenter.selectedIds.contains(Integer.valueOf(first.getClubId()))), Boolean.valueOf(presenter.selectedIds.contains(Integer.valueOf(second.getClubId()))));
    // Example: with selectedIds [5], club 5 titled Zug B sorts before club 2 titled Aarau A,
    // because the pair (true, false) yields -1 before any title comparison.
    return Intrinsics.areEqual(selection, new Pair(Boolean.TRUE, Boolean.FALSE)) ? -1 : Intrinsics.areEqual(selection, new Pair(Boolean.FALSE, Boolean.TRUE)) ? 1 : first.getTitle().compareTo(second.getTitle());
  }

  private final void loadClubs() {
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    // Realm orders by name here, but buildViewModels re-sorts by selection and full title, so this
    // order never reaches the view.
    this.clubs = realm.where(Club.class).sort("name").findAll();
  }

  /**
   * Case-insensitive substring match on the title; an empty query matches every club.
   */
  private static final boolean matchesQuery(String query, ClubViewModel viewModel) {
    Intrinsics.checkNotNullParameter(query, "$query");
    Intrinsics.checkNotNullParameter(viewModel, "viewModel");
    String lowerTitle = viewModel.getTitle().toLowerCase();
    Intrinsics.checkNotNullExpressionValue(lowerTitle, "this as java.lang.String).toLowerCase()");
    String lowerQuery = query.toLowerCase();
    Intrinsics.checkNotNullExpressionValue(lowerQuery, "this as java.lang.String).toLowerCase()");
    return StringsKt.contains(lowerTitle, lowerQuery, false);
  }

  private static final void publishFiltered(ClubPresenter presenter, List viewModels) {
    Intrinsics.checkNotNullParameter(presenter, "this$0");
    ClubView view = presenter.getView();
    Intrinsics.checkNotNull(view);
    Intrinsics.checkNotNullExpressionValue(viewModels, "viewModels");
    view.showClubs(viewModels, presenter.selectedIds);
  }

  @Override
  public void detach() {
    super.detach();
    Realm realm = this.realm;
    Intrinsics.checkNotNull(realm);
    // Closed after the base detach; the next attachView opens a fresh instance.
    realm.close();
  }

  public void attachView(ClubView mvpView) {
    Intrinsics.checkNotNullParameter(mvpView, "mvpView");
    super.attach(mvpView);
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
    if (this.selectedIds.contains(Integer.valueOf(clubId))) {
      // Removal goes by the index from indexOf, because passing the int id to remove would treat
      // the id itself as a position.
      int index = this.selectedIds.indexOf(Integer.valueOf(clubId));
      this.selectedIds.remove(index);
      ClubView view = getView();
      Intrinsics.checkNotNull(view);
      view.notifySelectionChanged();
    } else if (this.selectedIds.size() < 10) {
      this.selectedIds.add(Integer.valueOf(clubId));
      ClubView view = getView();
      Intrinsics.checkNotNull(view);
      view.notifySelectionChanged();
    } else {
      ClubView view = getView();
      Intrinsics.checkNotNull(view);
      view.showSelectionLimitReached();
    }
  }

  /**
   * Returns the live list, not a copy, so changes made through it affect later sorts and check
   * marks.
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
    // Requires view models built by an earlier attach.
    Intrinsics.checkNotNull(clubs);

    // Filters the kept view models, so results keep their selection-first order; with no scheduler
    // given, the result is shown before this method returns.
    Observable.fromIterable(clubs).filter((viewModel) -> ClubPresenter.matchesQuery(query, viewModel)).toList().subscribe((viewModels) -> ClubPresenter.publishFiltered(ClubPresenter.this, viewModels));
  }

  public final void setSelectedIds(ArrayList<Integer> selectedIds) {
    Intrinsics.checkNotNullParameter(selectedIds, "<set-?>");
    this.selectedIds = selectedIds;
  }
}
