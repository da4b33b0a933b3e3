/*
 * Screen side of the sponsors list: receives the rows and opens a sponsor's website.
 */
package sponsors;

import base.MvpView;

import java.util.List;

public interface SponsorsView extends MvpView {
    void showSponsors(List<SponsorItem> viewModels);

    void openUrl(String url);
}
