package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class a {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    public a(SavedStateRegistryOwner owner) {
        a = owner;
        b = new SavedStateRegistry();
    }

    // Restores the registry from the saved bundle; allowed only while the owner is initializing.
    public final void a(Bundle savedState) {
        SavedStateRegistryOwner owner = a;
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new androidx.savedstate.Recreator(owner));

        // The registry takes its part of the bundle and watches the lifecycle from here on.
        b.performRestore(lifecycle, savedState);
    }

    // Writes the restored state and the current state of every registered provider into the bundle.
    public final void b(Bundle outBundle) {
        b.performSave(outBundle);
    }
}
