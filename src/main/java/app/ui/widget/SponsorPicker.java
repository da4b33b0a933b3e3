/*
 * Picks a sponsor to display from Realm. Both public methods call findSponsorByTitle. It takes the
 * sponsors of the first group with the given title, or all sponsors if that group is absent or
 * empty, keeps the valid ones, and returns one at random, or null when none are valid.
 */
package app.ui.widget;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.SponsorGroup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public final class SponsorPicker {

    public static final SponsorPicker instance = new SponsorPicker();

    private SponsorPicker() { }

    /**
     * The returned object belongs to the passed Realm and can only be used on its thread while
     * that Realm is open.
     */
    private final Sponsor findSponsorByTitle(String title, Realm realm) {
        SponsorGroup group = realm.where(SponsorGroup.class).equalTo("title", title).findFirst();

        Collection<Sponsor> sponsors;

        // Fall back to all sponsors when the group is missing or has none
        if (group != null) {
            if (group.getSponsors() == null || group.getSponsors().isEmpty()) {
                sponsors = realm.where(Sponsor.class).findAll();
            } else {
                sponsors = group.getSponsors();
            }
        } else {
            sponsors = realm.where(Sponsor.class).findAll();
        }

        List<Sponsor> filteredSponsors = new ArrayList<>();
        for (Sponsor sponsor : sponsors) {
            if (sponsor.isValidSponsor()) {
                filteredSponsors.add(sponsor);
            }
        }

        Random random = new Random();
        // Zero must return null because nextInt(0) throws; the size-one case returns the only item
        // directly.
        switch (filteredSponsors.size()) {
            case 0:
                return null;
            case 1:
                return filteredSponsors.get(0);
            default:
                return filteredSponsors.get(random.nextInt(filteredSponsors.size()));
        }
    }

    public final Sponsor getMainSponsor(Realm realm) {
        return findSponsorByTitle("Hauptpartner", realm);
    }

    public final Sponsor getRandomSponsor(Realm realm) {
        Random random = new Random();
        // Draws 0 to 13 and weights the groups out of 14: Festpartner 1, Supporter 2, Co-Partner
        // 3, Hauptpartner 4 and Patronatspartner 4 (values 0 to 3).
        int value = random.nextInt(14);

        String groupTitle;

        if (value == 13) {
            groupTitle = "Festpartner";
        } else if (value >= 11) {
            groupTitle = "Supporter";
        } else if (value >= 8) {
            groupTitle = "Co-Partner";
        } else if (value >= 4) {
            groupTitle = "Hauptpartner";
        } else {
            groupTitle = "Patronatspartner";
        }

        return findSponsorByTitle(groupTitle, realm);
    }
}
