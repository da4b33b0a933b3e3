/*
 * Creates a TeamsViewModel over the shared TurnfestSyncRepository single. It is registered as
 * Kind.Factory, so each lookup builds a new view model.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.sync.TurnfestSyncRepository;

import teams.TeamsViewModel;

final class TeamsViewModelFactory extends Lambda<TeamsViewModel> implements Function2<Scope, DefinitionParameters, TeamsViewModel> {

    public static final TeamsViewModelFactory INSTANCE = new TeamsViewModelFactory();

    TeamsViewModelFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final TeamsViewModel invoke(Scope scope, DefinitionParameters it) {
        // The repository is found by class alone and shared with the other screens that read
        // synced data.
        return new TeamsViewModel(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
