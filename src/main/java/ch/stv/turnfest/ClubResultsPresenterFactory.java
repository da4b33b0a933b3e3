/*
 * Koin definition lambda that builds a ClubResultsPresenter around the TurnfestSyncRepository
 * looked up in the requesting scope. INSTANCE carries no state and serves each request.
 */
package ch.stv.turnfest;

import app.clubresults.ClubResultsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

/**
 * Stateless Kind.Factory producer. Every request gets a new ClubResultsPresenter.
 */
final class ClubResultsPresenterFactory extends Lambda<ClubResultsPresenter> implements Function2<Scope, DefinitionParameters, ClubResultsPresenter> {

    public static final ClubResultsPresenterFactory INSTANCE = new ClubResultsPresenterFactory();

    ClubResultsPresenterFactory() {
        // Arity 2 matches the scope and the parameters.
        super(2);
    }

    /**
     * The parameters argument is ignored, and the lookup uses no qualifier.
     */
    @Override
    public final ClubResultsPresenter invoke(Scope scope, DefinitionParameters it) {
        // Needs the TurnfestSyncRepository single, so every ClubResultsPresenter shares one
        // repository.
        return new ClubResultsPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }
}
