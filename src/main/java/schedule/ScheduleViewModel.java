/*
 * Holds the sync repository handed in at construction and does nothing else with it.
 */
package schedule;

import app.sync.TurnfestSyncRepository;

/**
 * Registered in Koin.
 */
public final class ScheduleViewModel {

    private final TurnfestSyncRepository repository;

    public ScheduleViewModel(TurnfestSyncRepository repository) {
        this.repository = repository;
    }
}
