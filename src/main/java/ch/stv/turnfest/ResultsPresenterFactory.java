/*
 * Creates a new ResultsPresenter with no dependencies, reading neither the scope nor the
 * parameters.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.results.ui.ResultsPresenter;

final class ResultsPresenterFactory extends Lambda<ResultsPresenter> implements Function2<Scope, DefinitionParameters, ResultsPresenter> {

    public static final ResultsPresenterFactory INSTANCE = new ResultsPresenterFactory();

    ResultsPresenterFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final ResultsPresenter invoke(Scope scope, DefinitionParameters it) {
        // Kind.Factory in the module means each lookup gets its own presenter.
        return new ResultsPresenter();
    }

}
