/*
 * Creates a new EventListPresenter with no dependencies, ignoring both the scope and the
 * parameters.
 */
package ch.stv.turnfest;

import app.event.EventListPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class EventListPresenterFactory extends Lambda<EventListPresenter> implements Function2<Scope, DefinitionParameters, EventListPresenter> {

    public static final EventListPresenterFactory INSTANCE = new EventListPresenterFactory();

    EventListPresenterFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final EventListPresenter invoke(Scope scope, DefinitionParameters it) {
        // Kind.Factory in the module means every lookup gets its own presenter.
        return new EventListPresenter();
    }

}
