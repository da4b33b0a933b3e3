/*
 * Builds the TurnfestSyncRepository single from TurnfestService, PreferencesStore and
 * FileDataHandler. Most presenters, view models and the data loader share this one repository.
 */
package ch.stv.turnfest;

import api.TurnfestService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.FileDataHandler;
import app.prefs.PreferencesStore;

import app.sync.TurnfestSyncRepository;

final class TurnfestSyncRepositoryFactory extends Lambda<TurnfestSyncRepository> implements Function2<Scope, DefinitionParameters, TurnfestSyncRepository> {

    public static final TurnfestSyncRepositoryFactory INSTANCE = new TurnfestSyncRepositoryFactory();

    TurnfestSyncRepositoryFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final TurnfestSyncRepository invoke(Scope scope, DefinitionParameters it) {
        // Runs once per Koin context. Resolving TurnfestService first also builds OkHttpClient,
        // AuthInterceptor and PreferencesStore, so the PreferencesStore lookup that follows
        // returns that existing single.
        return new TurnfestSyncRepository(
                (TurnfestService) scope.get(Reflection.getOrCreateKotlinClass(TurnfestService.class), null, null),
                (PreferencesStore) scope.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null),
                (FileDataHandler) scope.get(Reflection.getOrCreateKotlinClass(FileDataHandler.class), null, null)
        );
    }

}
