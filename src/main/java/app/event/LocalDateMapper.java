package app.event;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import tb.l_2;

import ub.g_2;

/**
 * Drops the time of day so that events on the same day share one date value.
 */
final class LocalDateMapper extends g_2<LocalDate> implements l_2<DateTime, LocalDate> {

  public static final LocalDateMapper INSTANCE = new LocalDateMapper();

  LocalDateMapper() {
    super(1);
  }

  @Override
  public final LocalDate d(DateTime dateTime) {
    return dateTime.toLocalDate();
  }
}
