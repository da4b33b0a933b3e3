package schedule;

import app.sync.TurnfestSyncRepository;

/**
 * Registered in Koin; nothing asks for it yet.
 */
public final class ScheduleViewModel {

    private final TurnfestSyncRepository repository;

    public ScheduleViewModel(TurnfestSyncRepository repository) {
        this.repository = repository;
    }
}
