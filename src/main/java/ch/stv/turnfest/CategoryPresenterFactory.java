package ch.stv.turnfest;

import app.ui.category.CategoryPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless producer for CategoryPresenter, registered as Kind.Factory. INSTANCE is the only
 * object the module uses.
 */
final class ActionFactory extends Lambda<CategoryPresenter> implements Function2<Scope, DefinitionParameters, CategoryPresenter> {

    public static final ActionFactory INSTANCE;

    ActionFactory() {
        super(2);
    }

    static {
        ActionFactory actionFactory = new ActionFactory();
        INSTANCE = actionFactory;
    }

    @Override
    public final CategoryPresenter invoke(Scope $this$factory, DefinitionParameters it) {
        // Takes no dependencies and ignores the parameters, so every request gets a new presenter.
        return new CategoryPresenter();
    }
}
