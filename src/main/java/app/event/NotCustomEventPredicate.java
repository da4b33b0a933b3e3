/*
 * Rejects custom events as the first step of the date option pipeline, in line with
 * buildViewModels, which also leaves custom events out of the list.
 */
package app.event;

import ch.stv.turnfest.data.model.event.Event;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class NotCustomEventPredicate extends Lambda<Boolean> implements Function1<Event, Boolean> {

  public static final NotCustomEventPredicate INSTANCE = new NotCustomEventPredicate();

  NotCustomEventPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(Event event) {
    return !event.isCustomEvent();
  }
}
