package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;

import tb.l_2;

import ub.g_2;

/**
 * Wraps a club as a filter value labelled with its name, which is also the key for sorting.
 */
final class QuasaRelValueMapper extends g_2<FilterValue<Club>> implements l_2<Club, FilterValue<Club>> {

  public static final QuasaRelValueMapper INSTANCE = new QuasaRelValueMapper();

  QuasaRelValueMapper() {
    super(1);
  }

  @Override
  public final FilterValue<Club> d(Club club) {
    return new FilterValue<>(club, club.getName());
  }
}
