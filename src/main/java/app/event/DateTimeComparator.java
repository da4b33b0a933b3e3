/*
 * Orders event start times chronologically, so the date options are in time order before they are
 * reduced to days and deduplicated.
 */
package app.event;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import org.joda.time.DateTime;

public final class DateTimeComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues((DateTime) a, (DateTime) b);
  }
}
