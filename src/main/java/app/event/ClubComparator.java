/*
 * Orders club filter options alphabetically by display name, casting both compared objects to a
 * FilterValue of Club; EventListPresenter sorts its club option list with it.
 */
package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ClubComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((FilterValue<Club>) a).getName(), ((FilterValue<Club>) b).getName());
  }
}
