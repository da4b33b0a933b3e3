/*
 * Callbacks for the started, stopped and destroyed lifecycle states.
 */
package app.lifecycle;

public interface LifecycleListener {
  void onDestroyed();

  void onStarted();

  void onStopped();
}
