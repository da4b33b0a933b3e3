/*
 * Keeps only events whose club id differs from the Club.UNKNOWN_CLUB_ID sentinel; this is the
 * first step of building the club filter options in EventListPresenter.
 */
package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.event.Event;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class HasClubPredicate extends Lambda<Boolean> implements Function1<Event, Boolean> {

  public static final HasClubPredicate INSTANCE = new HasClubPredicate();

  HasClubPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(Event event) {
    return event.getClubId() != Club.UNKNOWN_CLUB_ID;
  }
}
