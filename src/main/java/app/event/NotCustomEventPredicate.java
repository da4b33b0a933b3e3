package app.event;

import ch.stv.turnfest.data.model.event.Event;

import tb.l_2;

import ub.g_2;

/**
 * Keeps only non-custom events, which buildViewModels also leaves out of the list.
 */
final class NotCustomEventPredicate extends g_2<Boolean> implements l_2<Event, Boolean> {

  public static final NotCustomEventPredicate INSTANCE = new NotCustomEventPredicate();

  NotCustomEventPredicate() {
    super(1);
  }

  @Override
  public final Boolean d(Event event) {
    return !event.isCustomEvent();
  }
}
