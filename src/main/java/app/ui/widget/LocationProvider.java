package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import ld.a_2;

public final class LocationProvider implements GoogleApiClient.b_2,
        GoogleApiClient.c_2,
        y6.c_2 {

    private final GoogleApiClient client;

    private final LocationRequest locationRequest;

    private OnLocationUpdateListener listener;

    private boolean requesting;

    public LocationProvider(Context context) {
        client = new GoogleApiClient.a_2(context.getApplicationContext())
                .b(this)
                .c(this)
                .a(y6.d_2.a)
                .d();
        client.connect();
        requesting = false;

        locationRequest = new LocationRequest();
        locationRequest.m1(500);
        locationRequest.l1(100);
        locationRequest.o1(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void E(Bundle bundle) {
        a_2.c("Connection successfull");

        // Start updates that were requested before the client was connected
        if (requesting) {
            requesting = false;
            startLocationUpdates();
        }
    }

    @Override
    public void m(int i) {
        a_2.a("Connection suspended");
    }

    @Override
    public void s(d6.a_2 connectionResult) {
        a_2.a("Connection failed - %d", connectionResult.j1());
    }

    @Override
    public void a(Location location) {
        a_2.c("Location updated");

        if (listener != null) {
            listener.onLocationUpdate(location);
        }
    }

    public final void setListener(OnLocationUpdateListener onLocationUpdateListener) {
        listener = onLocationUpdateListener;
    }

    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        a_2.c("Start location update");

        if (client.i()) {
            y6.d_2.b.b(client, locationRequest, this);
        } else {
            requesting = true;
        }
    }

    public final void stopLocationUpdates() {
        a_2.c("Stop location update");

        if (client.i()) {
            y6.d_2.b.c(client, this);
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
