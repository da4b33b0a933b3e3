package ch.stv.turnfest;

import app.talvotia.TalvoTiaPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

/**
 * Stateless Kind.Factory producer. Every request gets a new TalvoTiaPresenter.
 */
final class TalvoTiaPresenterFactory extends Lambda<TalvoTiaPresenter> implements Function2<Scope, DefinitionParameters, TalvoTiaPresenter> {

    public static final TalvoTiaPresenterFactory INSTANCE;

    TalvoTiaPresenterFactory() {
        super(2);
    }

    static {
        TalvoTiaPresenterFactory talvoTiaPresenterFactory = new TalvoTiaPresenterFactory();
        INSTANCE = talvoTiaPresenterFactory;
    }

    @Override
    public final TalvoTiaPresenter invoke(Scope $this$factory, DefinitionParameters it) {
        // Needs the TurnfestSyncRepository single, so every TalvoTiaPresenter shares one
        // repository.
        return new TalvoTiaPresenter(
                (TurnfestSyncRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }
}
