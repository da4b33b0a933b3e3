package app.lifecycle;

/**
 * Watches network connectivity while started (Glide's ConnectivityMonitor); the listener hears of
 * each change.
 */
public interface ConnectivityMonitor extends LifecycleListener {
  /**
   * Adds no methods; Glide's connectivity callback is the whole contract.
   */
  interface Listener extends com.bumptech.glide.manager.ConnectivityMonitor.ConnectivityListener {
  }
}
