package club;

import java.util.ArrayList;
import java.util.List;

import app.sync.TurnfestSyncRepository;
import app.ui.widget.ClubRegistrar;

/**
 * Keeps the ids of the clubs the user follows and registers them for push messages.
 */
public final class ClubSyncRepository {

    private final TurnfestSyncRepository repository;
    private final ClubRegistrar clubRegistrar;

    public ClubSyncRepository(TurnfestSyncRepository repository, ClubRegistrar clubRegistrar) {
        this.repository = repository;
        this.clubRegistrar = clubRegistrar;
    }

    /**
     * The followed club ids; empty when none were stored yet.
     */
    public List<Integer> getClubIds() {
        List<Integer> clubIds = repository.getClubIds();
        // Never returns null, so callers can copy or test the list directly.
        return clubIds == null ? new ArrayList<>() : clubIds;
    }

    /**
     * Stores the followed club ids and registers them for push.
     */
    public void setClubIds(List<Integer> clubIds) {
        // A copy is stored, so later changes to the caller's list do not reach the stored ids.
        repository.setClubIds(new ArrayList<>(clubIds));
        clubRegistrar.registerClubs(clubIds);
    }
}
