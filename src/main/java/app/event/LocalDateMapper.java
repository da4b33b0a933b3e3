/*
 * Reduces a start time to its calendar day, so events at different hours of one day collapse into
 * a single date option after deduplication.
 */
package app.event;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class LocalDateMapper extends Lambda<LocalDate> implements Function1<DateTime, LocalDate> {

  public static final LocalDateMapper INSTANCE = new LocalDateMapper();

  LocalDateMapper() {
    super(1);
  }

  @Override
  public final LocalDate invoke(DateTime dateTime) {
    return dateTime.toLocalDate();
  }
}
