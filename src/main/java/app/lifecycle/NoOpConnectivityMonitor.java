/*
 * Connectivity monitor that ignores every lifecycle callback; the factory returns it when network
 * state can't be read.
 */
package app.lifecycle;

class NoOpConnectivityMonitor implements ConnectivityMonitor {
  @Override
  public void onDestroyed() {
  }

  @Override
  public void onStarted() {
  }

  @Override
  public void onStopped() {
  }
}
