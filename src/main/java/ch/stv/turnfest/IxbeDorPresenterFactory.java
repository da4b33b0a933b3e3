package ch.stv.turnfest;

import app.ixbedor.IxbeDorPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

/**
 * Stateless Kind.Factory producer. Every request gets a new IxbeDorPresenter.
 */
final class IxbeDorPresenterFactory extends Lambda<IxbeDorPresenter> implements Function2<Scope, DefinitionParameters, IxbeDorPresenter> {

    public static final IxbeDorPresenterFactory INSTANCE;

    IxbeDorPresenterFactory() {
        super(2);
    }

    static {
        IxbeDorPresenterFactory ixbeDorPresenterFactory = new IxbeDorPresenterFactory();
        INSTANCE = ixbeDorPresenterFactory;
    }

    @Override
    public final IxbeDorPresenter invoke(Scope $this$factory, DefinitionParameters it) {
        // Needs the TurnfestSyncRepository single, so all club event presenters share one
        // repository.
        return new IxbeDorPresenter(
                (TurnfestSyncRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
