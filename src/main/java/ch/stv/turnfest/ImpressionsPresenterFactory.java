/*
 * Koin definition lambda that builds an ImpressionsPresenter around the TurnfestSyncRepository
 * resolved in the requesting scope. The shared INSTANCE holds no state.
 */
package ch.stv.turnfest;

import app.sync.TurnfestSyncRepository;

import impressions.ImpressionsPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer. Every request gets a new ImpressionsPresenter.
 */
final class ImpressionsPresenterFactory extends Lambda<ImpressionsPresenter> implements Function2<Scope, DefinitionParameters, ImpressionsPresenter> {

    public static final ImpressionsPresenterFactory INSTANCE = new ImpressionsPresenterFactory();

    ImpressionsPresenterFactory() {
        // Arity 2 matches the scope and the parameters.
        super(2);
    }

    @Override
    public final ImpressionsPresenter invoke(Scope scope, DefinitionParameters it) {
        // No qualifier and no parameters are passed, so the default repository definition is used;
        // the given parameters are ignored.
        return new ImpressionsPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
