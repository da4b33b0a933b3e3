/*
 * Creates a ClubSyncRepository from the TurnfestSyncRepository and ClubRegistrar singles. The
 * module registers it as Kind.Factory, so each lookup yields a new repository over the same two
 * shared objects.
 */
package ch.stv.turnfest;

import club.ClubSyncRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

import app.ui.widget.ClubRegistrar;

final class ClubSyncRepositoryFactory extends Lambda<ClubSyncRepository> implements Function2<Scope, DefinitionParameters, ClubSyncRepository> {

    public static final ClubSyncRepositoryFactory INSTANCE = new ClubSyncRepositoryFactory();

    ClubSyncRepositoryFactory() {
        // Arity 2 matches the Scope and DefinitionParameters arguments.
        super(2);
    }

    @Override
    public final ClubSyncRepository invoke(Scope scope, DefinitionParameters it) {
        // Resolving TurnfestSyncRepository can build its own chain of singles on first use:
        // TurnfestService, PreferencesStore and FileDataHandler. Resolving ClubRegistrar builds
        // Context and AuthInterceptor in the same way.
        return new ClubSyncRepository(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null),
                (ClubRegistrar) scope.get(Reflection.getOrCreateKotlinClass(ClubRegistrar.class), null, null)
        );
    }

}
