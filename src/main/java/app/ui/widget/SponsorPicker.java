package app.ui.widget;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.SponsorGroup;

import io.realm.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public final class SponsorPicker {

    public static final SponsorPicker instance = new SponsorPicker();

    private SponsorPicker() { }

    private final Sponsor findSponsorByTitle(String title, t_2 realm) {
        SponsorGroup group = (SponsorGroup) realm.L0(SponsorGroup.class).j("title", title).q();

        Collection<Sponsor> sponsors;

        // Fall back to all sponsors when the group is missing or has none
        if (group != null) {
            if (group.getSponsors() == null || group.getSponsors().isEmpty()) {
                sponsors = realm.L0(Sponsor.class).p();
            } else {
                sponsors = group.getSponsors();
            }
        } else {
            sponsors = realm.L0(Sponsor.class).p();
        }

        List<Sponsor> filteredSponsors = new ArrayList<>();
        for (Sponsor sponsor : sponsors) {
            if (sponsor.isValidSponsor()) {
                filteredSponsors.add(sponsor);
            }
        }

        Random random = new Random();
        switch (filteredSponsors.size()) {
            case 0:
                return null;
            case 1:
                return filteredSponsors.get(0);
            default:
                return filteredSponsors.get(random.nextInt(filteredSponsors.size()));
        }
    }

    public final Sponsor getMainSponsor(t_2 realm) {
        return findSponsorByTitle("Hauptpartner", realm);
    }

    public final Sponsor getRandomSponsor(t_2 realm) {
        Random random = new Random();
        float value = random.nextInt(14);

        String groupTitle;

        if (value == 13F) {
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
