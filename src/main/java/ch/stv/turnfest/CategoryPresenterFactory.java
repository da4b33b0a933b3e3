/*
 * Creates a new CategoryPresenter with no dependencies, reading neither the scope nor the
 * definition parameters.
 */
package ch.stv.turnfest;

import app.ui.category.CategoryPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class CategoryPresenterFactory extends Lambda<CategoryPresenter> implements Function2<Scope, DefinitionParameters, CategoryPresenter> {

    public static final CategoryPresenterFactory INSTANCE = new CategoryPresenterFactory();

    CategoryPresenterFactory() {
        // Arity 2 tells the Lambda base that invoke takes a Scope and DefinitionParameters.
        super(2);
    }

    @Override
    public final CategoryPresenter invoke(Scope scope, DefinitionParameters it) {
        // The module registers this as Kind.Factory, so each lookup returns a fresh presenter.
        return new CategoryPresenter();
    }
}
