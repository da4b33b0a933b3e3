package app.event;

import ch.stv.turnfest.data.model.FilterValue;
import ch.stv.turnfest.data.model.Location;

import java.util.Comparator;

import nb.a_2;

/**
 * Sorts location filter values by their display title.
 */
public final class LocationComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return a_2.a(((FilterValue<Location>) a).getName(), ((FilterValue<Location>) b).getName());
  }
}
