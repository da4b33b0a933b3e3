/*
 * Creates an EventEditPresenter that depends only on the shared TurnfestSyncRepository single. The
 * module registers it as Kind.Factory, so each lookup gets a fresh instance.
 */
package ch.stv.turnfest;

import eventedit.EventEditPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

final class EventEditPresenterFactory extends Lambda<EventEditPresenter> implements Function2<Scope, DefinitionParameters, EventEditPresenter> {

    public static final EventEditPresenterFactory INSTANCE = new EventEditPresenterFactory();

    EventEditPresenterFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final EventEditPresenter invoke(Scope scope, DefinitionParameters it) {
        // The repository lookup is by class alone. It returns the same TurnfestSyncRepository to
        // every presenter, building it on first use.
        return new EventEditPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }
}
