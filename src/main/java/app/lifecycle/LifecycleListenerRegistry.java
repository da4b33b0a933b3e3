package app.lifecycle;

/**
 * Where lifecycle listeners register (Glide's Lifecycle).
 */
interface LifecycleListenerRegistry {
  /**
   * Registered listeners receive the onStarted, onStopped and onDestroyed calls.
   */
  void addListener(LifecycleListener listener);

  void removeListener(LifecycleListener listener);
}
