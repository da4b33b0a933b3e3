package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.event.Event;

import tb.l_2;

import ub.g_2;

/**
 * Gets the event's club for building club filter options.
 */
final class ClubMapper extends g_2<Club> implements l_2<Event, Club> {

  public static final ClubMapper INSTANCE = new ClubMapper();

  ClubMapper() {
    super(1);
  }

  @Override
  public final Club d(Event event) {
    return event.getClub();
  }
}
