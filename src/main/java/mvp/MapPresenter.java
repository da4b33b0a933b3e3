package mvp;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Location;

import com.google.android.gms.maps.model.LatLng;

import io.realm.Realm;

/**
 * Gives the map the published locations from Realm, and stores the user's own locations.
 */
public final class MapPresenter extends MvpPresenter<MapView> {

    private Realm realm;

    public final void attachView(MapView view) {
        attach(view);
        // Opened after attach and closed in detachView; loadLocations and addLocation need it
        // open.
        realm = Realm.getDefaultInstance();
    }

    public final void detachView() {
        detach();
        realm.close();
    }

    public final void loadLocations() {
        // Only rows whose published equals 1. The result is read through this Realm, so it is
        // valid only while that stays open.
        getView().setLocations(realm.where(Location.class).equalTo("published", 1).findAll());
    }

    /** A user location: published, at the given position, its id from the time of day. */
    public final void addLocation(LatLng latLng, String name) {
        Location location = new Location(name, latLng.latitude, latLng.longitude);
        // executeTransaction is synchronous, so the reload below already sees the new row.
        realm.executeTransaction(transactionRealm -> transactionRealm.copyToRealm(location));
        loadLocations();
    }
}
