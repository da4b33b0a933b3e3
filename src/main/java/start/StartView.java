package start;

import base.MvpView;

/**
 * The start screen: progress, the sponsor logo, the retry dialog and the way on to the main
 * screen.
 */
public interface StartView extends MvpView {
    void showSponsorLogo(String sponsorLogoUrl);

    void hideProgress();

    void showProgress();

    void showLoadError();

    /**
     * Called only after a successful sync.
     */
    void scheduleMainNavigation();
}
