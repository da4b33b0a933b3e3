package ch.stv.turnfest;

import app.quasarel.QuasaRelPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Stateless Kind.Factory producer for QuasaRelPresenter. INSTANCE is the only object the module
 * uses.
 */
final class QuasaRelPresenterFactory extends Lambda<QuasaRelPresenter> implements Function2<Scope, DefinitionParameters, QuasaRelPresenter> {

    public static final QuasaRelPresenterFactory INSTANCE;

    QuasaRelPresenterFactory() {
        super(2);
    }

    static {
        QuasaRelPresenterFactory quasaRelPresenterFactory = new QuasaRelPresenterFactory();
        INSTANCE = quasaRelPresenterFactory;
    }

    @Override
    public final QuasaRelPresenter invoke(Scope $this$factory, DefinitionParameters it) {
        // Takes no dependencies and ignores the parameters. Every request gets a new presenter.
        return new QuasaRelPresenter();
    }

}
