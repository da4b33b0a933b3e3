package ch.stv.turnfest;

import android.content.Context;

import overview.EventsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer. Every request gets a new EventsViewModel.
 */
final class EventsViewModelFactory extends Lambda<EventsViewModel> implements Function2<Scope, DefinitionParameters, EventsViewModel> {

    public static final EventsViewModelFactory INSTANCE;

    EventsViewModelFactory() {
        super(2);
    }

    static {
        EventsViewModelFactory eventsViewModelFactory = new EventsViewModelFactory();
        INSTANCE = eventsViewModelFactory;
    }

    @Override
    public final EventsViewModel invoke(Scope $this$factory, DefinitionParameters it) {
        // The Context here is the application context registered in onCreate, not an activity.
        return new EventsViewModel(
                (Context) $this$factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
