package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;

import java.util.Comparator;

import nb.a_2;

/**
 * Sorts club filter values by their display name.
 */
public final class ClubComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return a_2.a(((FilterValue<Club>) a).getName(), ((FilterValue<Club>) b).getName());
  }
}
