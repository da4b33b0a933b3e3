/*
 * Turns a calendar day into a date filter option labelled with weekday, two-digit day, month name
 * and year; buildViewModels uses the same pattern for its date headers, so option labels and
 * headers read alike.
 */
package app.event;

import ch.stv.turnfest.data.model.FilterValue;

import org.joda.time.LocalDate;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DateFilterValueMapper extends Lambda<FilterValue<LocalDate>> implements
    Function1<LocalDate, FilterValue<LocalDate>> {

  public static final DateFilterValueMapper INSTANCE = new DateFilterValueMapper();

  DateFilterValueMapper() {
    super(1);
  }

  @Override
  public final FilterValue<LocalDate> invoke(LocalDate date) {
    return new FilterValue<>(date, date.toString("EEEE, dd. MMMM yyyy"));
  }
}
