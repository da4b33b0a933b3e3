package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.manager.DefaultConnectivityMonitorFactory;

/**
 * The monitor used with the network-state permission: Glide's broadcast-based monitor, started,
 * stopped and destroyed with this one.
 */
final class ConnectivityBroadcastMonitor implements ConnectivityMonitor {
  private final com.bumptech.glide.manager.ConnectivityMonitor monitor;

  ConnectivityBroadcastMonitor(Context context, ConnectivityMonitor.Listener listener) {
    // The inner monitor comes from Glide's factory. Every lifecycle call here is forwarded to it
    // unchanged, so this class keeps no state of its own.
    monitor = new DefaultConnectivityMonitorFactory().build(context, listener);
  }

  @Override
  public void onDestroyed() {
    monitor.onDestroy();
  }

  @Override
  public void onStarted() {
    monitor.onStart();
  }

  @Override
  public void onStopped() {
    monitor.onStop();
  }
}
