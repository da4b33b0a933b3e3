/*
 * attachView opens a Realm, flattens the groups into a title row followed by one row per sponsor,
 * and hands that list to the view; detach closes the Realm. selectSponsor needs an attached view.
 */
package sponsors;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.turnfest.data.model.SponsorGroup;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored sponsor groups, in their order, as titled sections of their sponsors; a chosen
 * sponsor opens its website.
 */
public final class SponsorsViewModel extends MvpPresenter<SponsorsView> {

    private Realm realm;

    public final void attachView(SponsorsView view) {
        attach(view);
        realm = Realm.getDefaultInstance();
        List<SponsorItem> items = new ArrayList<>();
        // Sorted by the stored order field; for example, groups with order 2 and 1 appear as group
        // 1's title and sponsors, then group 2's.
        for (SponsorGroup group : realm.where(SponsorGroup.class).sort("order").findAll()) {
            items.add(SponsorItem.fromTitle(group.getTitle()));
            // A group whose sponsor list is null still gets its title row.
            if (group.getSponsors() != null) {
                for (Sponsor sponsor : group.getSponsors()) {
                    items.add(SponsorItem.fromSponsor(sponsor));
                }
            }
        }
        view.showSponsors(items);
    }

    public final void selectSponsor(Sponsor sponsor) {
        getView().openUrl(sponsor.getWebsite());
    }

    @Override
    public void detach() {
        super.detach();
        realm.close();
    }
}
