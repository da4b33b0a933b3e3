package ch.stv.turnfest;

import android.content.Context;

import api.TurnfestService;

import ch.stv.turnfest.data.TurnfestDataLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

/**
 * Producer for the TurnfestDataLoader single. It runs at most once, on the first request.
 */
final class DataSourceSingleFactory extends Lambda<TurnfestDataLoader> implements Function2<Scope, DefinitionParameters, TurnfestDataLoader> {

    public static final DataSourceSingleFactory INSTANCE;

    DataSourceSingleFactory() {
        super(2);
    }

    static {
        DataSourceSingleFactory dataSourceSingleFactory = new DataSourceSingleFactory();
        INSTANCE = dataSourceSingleFactory;
    }

    @Override
    public final TurnfestDataLoader invoke(Scope $this$single, DefinitionParameters it) {
        // Needs Context, TurnfestSyncRepository and TurnfestService definitions. A first request
        // here can therefore build the whole chain from PreferencesStore through TurnfestService.
        return new TurnfestDataLoader(
                (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (TurnfestSyncRepository) $this$single.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null),
                (TurnfestService) $this$single.get(Reflection.getOrCreateKotlinClass(TurnfestService.class), null, null)
        );
    }

}
