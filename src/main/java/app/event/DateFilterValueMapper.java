package app.event;

import ch.stv.turnfest.data.model.FilterValue;

import org.joda.time.LocalDate;

import tb.l_2;

import ub.g_2;

/**
 * Uses the same label pattern as the date headers in the list, so a filter option reads exactly
 * like its header.
 */
final class DateFilterValueMapper extends g_2<FilterValue<LocalDate>> implements
    l_2<LocalDate, FilterValue<LocalDate>> {

  public static final DateFilterValueMapper INSTANCE = new DateFilterValueMapper();

  DateFilterValueMapper() {
    super(1);
  }

  @Override
  public final FilterValue<LocalDate> d(LocalDate date) {
    return new FilterValue<>(date, date.toString("EEEE, dd. MMMM yyyy"));
  }
}
