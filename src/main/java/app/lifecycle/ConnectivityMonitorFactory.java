/*
 * Picks a connectivity monitor based on whether the app holds the ACCESS_NETWORK_STATE permission.
 * With the permission it builds a ConnectivityBroadcastMonitor from the context and listener.
 * Without it, it returns a monitor whose lifecycle callbacks do nothing, so callers can handle
 * either result the same way.
 */
package app.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class ConnectivityMonitorFactory implements MonitorFactory {
  @Override
  public ConnectivityMonitor build(Context context, ConnectivityMonitor.Listener listener) {
    boolean connectivityPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    // The message is built only when debug logging is enabled for the tag.
    if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
        Log.d("ConnectivityMonitor", connectivityPermissionGranted ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor" : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor");
    }
    return connectivityPermissionGranted ? new ConnectivityBroadcastMonitor(context, listener) : new NoOpConnectivityMonitor();
  }
}
