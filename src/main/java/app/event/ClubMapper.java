/*
 * Extracts an event's club for EventListPresenter's club options; it runs inside mapNotNull after
 * the known-club check, so a null club is dropped there.
 */
package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.event.Event;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ClubMapper extends Lambda<Club> implements Function1<Event, Club> {

  public static final ClubMapper INSTANCE = new ClubMapper();

  ClubMapper() {
    super(1);
  }

  @Override
  public final Club invoke(Event event) {
    return event.getClub();
  }
}
