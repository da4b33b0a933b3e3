/*
 * Creates a ResultPresenter over the shared TurnfestSyncRepository single. The module registers it
 * as Kind.Factory, so each lookup builds a new presenter.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import ui.result.ResultPresenter;

import app.sync.TurnfestSyncRepository;

final class ResultPresenterFactory extends Lambda<ResultPresenter> implements Function2<Scope, DefinitionParameters, ResultPresenter> {

    public static final ResultPresenterFactory INSTANCE = new ResultPresenterFactory();

    ResultPresenterFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final ResultPresenter invoke(Scope scope, DefinitionParameters it) {
        // The lookup is by class alone, so every ResultPresenter reads from the same repository
        // instance and builds it on first use.
        return new ResultPresenter(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
