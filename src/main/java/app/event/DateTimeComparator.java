package app.event;

import java.util.Comparator;

import nb.a_2;

import org.joda.time.DateTime;

/**
 * Orders start times for the date filter options.
 */
public final class DateTimeComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return a_2.a((DateTime) a, (DateTime) b);
  }
}
