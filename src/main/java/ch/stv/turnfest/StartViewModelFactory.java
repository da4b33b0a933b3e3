/*
 * Creates a StartViewModel from two singles, PreferencesStore and TurnfestDataLoader. It is
 * registered as Kind.Factory, so each lookup yields a new view model over the same shared objects.
 */
package ch.stv.turnfest;

import ch.stv.turnfest.data.TurnfestDataLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.PreferencesStore;

import start.StartViewModel;

final class StartViewModelFactory extends Lambda<StartViewModel> implements Function2<Scope, DefinitionParameters, StartViewModel> {

    public static final StartViewModelFactory INSTANCE = new StartViewModelFactory();

    StartViewModelFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final StartViewModel invoke(Scope scope, DefinitionParameters it) {
        // Resolving TurnfestDataLoader can trigger the whole chain of singles behind it:
        // TurnfestSyncRepository, TurnfestService, OkHttpClient, AuthInterceptor, FileDataHandler
        // and Context.
        return new StartViewModel(
                (PreferencesStore) scope.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null),
                (TurnfestDataLoader) scope.get(Reflection.getOrCreateKotlinClass(TurnfestDataLoader.class), null, null)
        );
    }

}
