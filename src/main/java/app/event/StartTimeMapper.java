package app.event;

import ch.stv.turnfest.data.model.event.Event;

import org.joda.time.DateTime;

import tb.l_2;

import ub.g_2;

/**
 * Gets an event's start time, which may be null for undated events.
 */
final class StartTimeMapper extends g_2<DateTime> implements l_2<Event, DateTime> {

  public static final StartTimeMapper INSTANCE = new StartTimeMapper();

  StartTimeMapper() {
    super(1);
  }

  @Override
  public final DateTime d(Event event) {
    return event.getStartTime();
  }
}
