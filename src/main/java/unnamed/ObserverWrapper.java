/*
 * Tracks whether one observer is active for its owner. setActive adds 1 to or subtracts 1 from the
 * owner's field c, repeatedly re-reads c while owner.d is held true, and calls owner.c(this)
 * whenever this wrapper ends up active.
 */
package unnamed;

import androidx.lifecycle.Observer;

public abstract class ObserverWrapper {
  public final androidx.lifecycle.b owner;
  public int lastVersion = -1;
  public boolean active = false;
  public final Observer observer;

  public abstract boolean shouldBeActive();

  public ObserverWrapper(androidx.lifecycle.b owner, Observer observer) {
    this.owner = owner;
    this.observer = observer;
  }

  public void onActive() {}

  public final void setActive(boolean newActive) {
    // Repeating the current state returns early, so c changes only on real transitions.
    if (newActive == this.active) {
      return;
    }
    this.active = newActive;
    androidx.lifecycle.b owner = this.owner;
    int prev = owner.c;
    int activeAdjustment = newActive ? 1 : -1;
    owner.c = prev + activeAdjustment;
    // The read loop runs only when d is not already set; d is reset in finally even if a read
    // throws.
    if (!owner.d) {
      owner.d = true;
      // Re-read until the active count stops changing
      try {
        while (true) {
          int curr = owner.c;
          if (prev == curr) {
            break;
          }
          prev = curr;
        }
      } finally {
        owner.d = false;
      }
    }
    if (this.active) {
      owner.c(this);
    }
  }
}
