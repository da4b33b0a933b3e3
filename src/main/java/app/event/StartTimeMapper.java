/*
 * Reads an event's start time for the date option pipeline, where it runs inside mapNotNull, so
 * events without a start time add no date.
 */
package app.event;

import ch.stv.turnfest.data.model.event.Event;

import org.joda.time.DateTime;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class StartTimeMapper extends Lambda<DateTime> implements Function1<Event, DateTime> {

  public static final StartTimeMapper INSTANCE = new StartTimeMapper();

  StartTimeMapper() {
    super(1);
  }

  @Override
  public final DateTime invoke(Event event) {
    return event.getStartTime();
  }
}
