package ch.stv.turnfest;

import ch.stv.turnfest.data.TurnfestDataLoader;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.PreferencesStore;

import start.StartViewModel;

/**
 * Stateless Kind.Factory producer. Every request gets a new StartViewModel.
 */
final class StartViewModelFactory extends Lambda<StartViewModel> implements Function2<Scope, DefinitionParameters, StartViewModel> {

    public static final StartViewModelFactory INSTANCE;

    StartViewModelFactory() {
        super(2);
    }

    static {
        StartViewModelFactory startViewModelFactory = new StartViewModelFactory();
        INSTANCE = startViewModelFactory;
    }

    @Override
    public final StartViewModel invoke(Scope $this$factory, DefinitionParameters it) {
        // Needs the PreferencesStore and TurnfestDataLoader singles. The first start screen can
        // trigger creation of the whole network and sync chain.
        return new StartViewModel(
                (PreferencesStore) $this$factory.get(Reflection.getOrCreateKotlinClass(PreferencesStore.class), null, null),
                (TurnfestDataLoader) $this$factory.get(Reflection.getOrCreateKotlinClass(TurnfestDataLoader.class), null, null)
        );
    }

}
