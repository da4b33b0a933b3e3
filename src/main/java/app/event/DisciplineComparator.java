/*
 * Orders discipline filter options alphabetically by label, which equals the discipline string
 * itself.
 */
package app.event;

import ch.stv.turnfest.data.model.FilterValue;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class DisciplineComparator<T extends Object> implements Comparator {

  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(((FilterValue<String>) a).getName(), ((FilterValue<String>) b).getName());
  }
}
