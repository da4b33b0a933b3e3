/*
 * Creates an EventsViewModel bound to the application Context from the Koin scope. It is
 * registered as Kind.Factory, so each lookup gets a new view model.
 */
package ch.stv.turnfest;

import android.content.Context;

import overview.EventsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class EventsViewModelFactory extends Lambda<EventsViewModel> implements Function2<Scope, DefinitionParameters, EventsViewModel> {

    public static final EventsViewModelFactory INSTANCE = new EventsViewModelFactory();

    EventsViewModelFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final EventsViewModel invoke(Scope scope, DefinitionParameters it) {
        // Context is resolved by class alone, so this takes whatever Context TurnfestApplication
        // registered through androidContext.
        return new EventsViewModel(
                (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }

}
