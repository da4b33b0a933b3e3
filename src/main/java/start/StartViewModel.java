package start;

import app.prefs.PreferencesStore;
import app.ui.widget.SponsorPicker;

import base.MvpPresenter;

import ch.stv.turnfest.data.TurnfestDataLoader;
import ch.stv.turnfest.data.model.Sponsor;

import io.realm.Realm;

/**
 * Runs the start-up sync of TurnfestDataLoader for the start screen: progress and the main
 * sponsor's logo while it loads, then the main screen on success or the retry dialog on failure.
 */
public final class StartViewModel extends MvpPresenter<StartView> implements TurnfestDataLoader.SyncCallback {

    private final PreferencesStore preferences;
    private final TurnfestDataLoader dataLoader;

    public StartViewModel(PreferencesStore preferences, TurnfestDataLoader dataLoader) {
        this.preferences = preferences;
        this.dataLoader = dataLoader;
    }

    public final void attachView(StartView view) {
        attach(view);
        view.showProgress();
        // The logo comes from the sponsor data stored by an earlier sync, if there is any.
        Realm realm = Realm.getDefaultInstance();
        Sponsor sponsor = SponsorPicker.instance.getMainSponsor(realm);
        // This instance serves only the lookup and is closed before the sync starts.
        realm.close();
        if (sponsor != null) {
            view.showSponsorLogo(sponsor.getLogoUrl());
        }
        // The callback is set before start so no result is missed. detach clears it so no result
        // reaches a gone view.
        dataLoader.setCallback(this);
        dataLoader.start();
    }

    public final void retry() {
        getView().showProgress();
        // The callback set in attachView is still in place.
        dataLoader.start();
    }

    @Override
    public void detach() {
        dataLoader.setCallback(null);
        super.detach();
    }

    @Override
    public void onSuccess() {
        getView().hideProgress();
        getView().scheduleMainNavigation();
    }

    @Override
    public void onFailure() {
        getView().hideProgress();
        getView().showLoadError();
    }
}
