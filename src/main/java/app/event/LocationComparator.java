/*
 * Orders location filter options alphabetically by label, which is the location's title; both
 * compared objects must be FilterValue instances of Location.
 */
package app.event;

import ch.stv.turnfest.data.model.FilterValue;
import ch.stv.turnfest.data.model.Location;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LocationComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((FilterValue<Location>) a).getName(), ((FilterValue<Location>) b).getName());
  }
}
