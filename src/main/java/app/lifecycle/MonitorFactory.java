package app.lifecycle;

import android.content.Context;

/**
 * Builds the connectivity monitor for a context (Glide's ConnectivityMonitorFactory).
 */
public interface MonitorFactory {
  /**
   * The given listener hears every change the built monitor reports.
   */
  ConnectivityMonitor build(Context context, ConnectivityMonitor.Listener listener);
}
