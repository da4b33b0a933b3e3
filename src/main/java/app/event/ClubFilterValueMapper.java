/*
 * Wraps a club as a filter option labelled with the club's name; the shared instance is the
 * wrapping step of EventListPresenter's club option pipeline.
 */
package app.event;

import ch.stv.turnfest.data.model.Club;
import ch.stv.turnfest.data.model.FilterValue;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ClubFilterValueMapper extends Lambda<FilterValue<Club>> implements Function1<Club, FilterValue<Club>> {

  public static final ClubFilterValueMapper INSTANCE = new ClubFilterValueMapper();

  ClubFilterValueMapper() {
    super(1);
  }

  @Override
  public final FilterValue<Club> invoke(Club club) {
    return new FilterValue<>(club, club.getName());
  }
}
