package ch.stv.turnfest;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import schedule.ScheduleViewModel;

import app.sync.TurnfestSyncRepository;

/**
 * Stateless Kind.Factory producer. Every request gets a new ScheduleViewModel.
 */
final class ScheduleViewModelFactory extends Lambda<ScheduleViewModel> implements Function2<Scope, DefinitionParameters, ScheduleViewModel> {

    public static final ScheduleViewModelFactory INSTANCE;

    ScheduleViewModelFactory() {
        super(2);
    }

    static {
        ScheduleViewModelFactory scheduleViewModelFactory = new ScheduleViewModelFactory();
        INSTANCE = scheduleViewModelFactory;
    }

    @Override
    public final ScheduleViewModel invoke(Scope $this$factory, DefinitionParameters it) {
        // Needs the TurnfestSyncRepository single, so the schedule reads the same repository as
        // the other screens.
        return new ScheduleViewModel(
                (TurnfestSyncRepository) $this$factory.get(Reflection.getOrCreateKotlinClass(TurnfestSyncRepository.class), null, null)
        );
    }

}
