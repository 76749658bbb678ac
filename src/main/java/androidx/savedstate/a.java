package androidx.savedstate;

import android.os.Bundle;

import java.util.Map;

import unnamed.bq1;
import unnamed.cq1;
import unnamed.dq1;
import unnamed.gy0;
import unnamed.sp1;
import unnamed.vp1;
import unnamed.yx0;

public final class a {
    public final dq1 a;
    public final cq1 b;

    public a(dq1 owner) {
        a = owner;
        b = new cq1();
    }

    // Restores the registry from the saved bundle; allowed only while the owner is initializing.
    public final void a(Bundle savedState) {
        dq1 owner = a;
        gy0 lifecycle = owner.p();
        if (lifecycle.B != yx0.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.g(new androidx.savedstate.Recreator(owner));

        cq1 registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.g(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    // Writes the restored state and the current state of every registered provider into the bundle.
    public final void b(Bundle outBundle) {
        cq1 registry = b;
        Bundle state = new Bundle();
        Bundle restored = registry.b;
        if (restored != null) {
            state.putAll(restored);
        }
        vp1 providers = registry.a;
        sp1 iterator = new sp1(providers);
        providers.B.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            state.putBundle((String) entry.getKey(), ((bq1) entry.getValue()).a());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
    }
}
