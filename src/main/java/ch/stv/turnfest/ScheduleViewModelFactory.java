/*
 * Creates a ScheduleViewModel over the shared TurnfestSyncRepository single. It is registered as
 * Kind.Factory, so each lookup yields a new view model.
 */
package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import schedule.ScheduleViewModel;

import app.sync.TurnfestSyncRepository;

final class ScheduleViewModelFactory extends Lambda<ScheduleViewModel> implements Function2<Scope, DefinitionParameters, ScheduleViewModel> {

    public static final ScheduleViewModelFactory INSTANCE = new ScheduleViewModelFactory();

    ScheduleViewModelFactory() {
        // Arity 2 matches the two invoke arguments.
        super(2);
    }

    @Override
    public final ScheduleViewModel invoke(Scope scope, DefinitionParameters it) {
        // The lookup is by class alone, so every schedule view model shares one repository, which
        // is built on first use.
        return new ScheduleViewModel(
                (TurnfestSyncRepository) scope.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
