/*
 * Holds the sync repository handed in at construction and does nothing else with it.
 */
package teams;

import app.sync.TurnfestSyncRepository;

/**
 * Registered in Koin.
 */
public final class TeamsViewModel {

    private final TurnfestSyncRepository repository;

    public TeamsViewModel(TurnfestSyncRepository repository) {
        this.repository = repository;
    }
}
