/*
 * Delivers high-accuracy fused location updates to one listener. The constructor starts connecting
 * a GoogleApiClient. startLocationUpdates registers this object for updates if the client is
 * connected, and otherwise sets the requesting flag so that onConnected registers it later.
 * stopLocationUpdates clears that flag and unregisters. Each fix that reaches onLocationChanged is
 * passed to the current listener.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

public final class LocationProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private final GoogleApiClient client;

    private final LocationRequest locationRequest;

    private OnLocationUpdateListener listener;

    /**
     * True while a start was asked for before the client connected.
     */
    private boolean requesting;

    public LocationProvider(Context context) {
        // The application context is used, so the passed context itself is not retained.
        client = new GoogleApiClient.Builder(context.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        client.connect();
        requesting = false;

        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: about two fixes per second are wanted, and up to ten per
        // second are accepted.
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(100);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Timber.i("Connection successfull");

        // Start updates that were requested before the client was connected
        if (requesting) {
            // Cleared before the call so that, if the client is no longer connected there, the
            // call can set it again.
            requesting = false;
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Timber.d("Connection suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.d("Connection failed - %d", connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.i("Location updated");

        if (listener != null) {
            listener.onLocationUpdate(location);
        }
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null drops fixes while updates
     * keep running.
     */
    public final void setListener(OnLocationUpdateListener onLocationUpdateListener) {
        listener = onLocationUpdateListener;
    }

    /**
     * No permission check is made here; the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        Timber.i("Start location update");

        if (client.isConnected()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
        } else {
            requesting = true;
        }
    }

    public final void stopLocationUpdates() {
        Timber.i("Stop location update");
        requesting = false;

        if (client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        }
    }

    public interface OnLocationUpdateListener {
        void onLocationUpdate(Location location);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        new Companion();
    }
}
