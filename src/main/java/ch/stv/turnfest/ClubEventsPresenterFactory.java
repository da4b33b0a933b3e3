/*
 * Koin definition lambda that builds a ClubEventsPresenter around the TurnfestSyncRepository
 * resolved in the requesting scope. The shared INSTANCE holds no state, so one object serves every
 * call.
 */
package ch.stv.turnfest;

import app.clubevents.ClubEventsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

/**
 * Stateless Kind.Factory producer. Every request gets a new ClubEventsPresenter.
 */
final class ClubEventsPresenterFactory extends Lambda<ClubEventsPresenter> implements Function2<Scope, DefinitionParameters, ClubEventsPresenter> {

    public static final ClubEventsPresenterFactory INSTANCE = new ClubEventsPresenterFactory();

    ClubEventsPresenterFactory() {
        // Arity 2 matches the scope and the parameters that invoke receives.
        super(2);
    }

    @Override
    public final ClubEventsPresenter invoke(Scope scope, DefinitionParameters it) {
        // No qualifier and no parameters are passed, so the default TurnfestSyncRepository
        // definition is used; the given parameters are ignored.
        return new ClubEventsPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
