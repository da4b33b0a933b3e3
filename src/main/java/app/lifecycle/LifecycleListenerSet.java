/*
 * Tracks the current lifecycle state and passes each transition on to registered listeners.
 * Listeners are held weakly, so one that is no longer referenced elsewhere drops out without
 * removeListener.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;

class LifecycleListenerSet implements LifecycleListenerRegistry {
  private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
  private boolean stopped;
  private boolean started;

  // A newly added listener is told the current state right away
  @Override
  public void addListener(LifecycleListener listener) {
    this.listeners.add(listener);
    // started is checked first because notifyStarted leaves stopped set; a set that was never
    // started or stopped reports destroyed.
    if (this.started) {
      listener.onStarted();
    } else if (this.stopped) {
      listener.onStopped();
    } else {
      listener.onDestroyed();
    }
  }

  @Override
  public void removeListener(LifecycleListener listener) {
    this.listeners.remove(listener);
  }

  void notifyStarted() {
    this.started = true;

    // Looping over a snapshot lets a listener add or remove listeners from inside its callback
    // without disturbing this loop.
    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      it.next().onStarted();
    }
  }

  void notifyStopped() {
    this.stopped = true;
    this.started = false;

    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      it.next().onStopped();
    }
  }

  void notifyDestroyed() {
    this.stopped = false;
    this.started = false;

    Iterator<LifecycleListener> it = Util.getSnapshot(this.listeners).iterator();
    while (it.hasNext()) {
      it.next().onDestroyed();
    }
  }

}
