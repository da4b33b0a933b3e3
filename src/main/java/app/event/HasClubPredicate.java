package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.event.Event;

import tb.l_2;

import ub.g_2;

/**
 * Keeps events whose club id is not the unknown-club marker, so those events produce no club
 * option.
 */
final class HasClubPredicate extends g_2<Boolean> implements l_2<Event, Boolean> {

  public static final HasClubPredicate INSTANCE = new HasClubPredicate();

  HasClubPredicate() {
    super(1);
  }

  @Override
  public final Boolean d(Event event) {
    return event.getClubId() != Club.UNKNOWN_CLUB_ID;
  }
}
