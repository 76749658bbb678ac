/*
 * Forwards connection callbacks from one of two clients to a shared CompositeClient: kind 0 stands
 * for the first client and any other value for the second. Each handler holds the owner's lock
 * while it changes firstResult, secondResult, pendingBundle or suspending, then lets
 * CompositeClient.onStateChanged react to the new results. Suspension takes two steps. On a first
 * report, kind 1 always asks the first client to suspend, while kind 0 asks the second client only
 * when that client has a successful result. The owner's callbacks hear onSuspended only on the
 * report that finds suspending already set, or when kind 0 finds no successful second result.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;

public final class ResultCallbackAdapter extends ClientCallbacks {
    public final int kind;
    public final CompositeClient owner;

    public ResultCallbackAdapter(CompositeClient connector, int kind) {
        this.kind = kind;
        this.owner = connector;
    }

    @Override
    public final void onBundle(Bundle bundle) {
        // A bundle callback counts as a successful connection, so RESULT_SUCCESS is recorded for
        // that client.
        ConnectionResult ref = ConnectionResult.RESULT_SUCCESS;
        if (kind == 0) {
            Lock lock = owner.lock;
            lock.lock();
            try {
                Bundle cached = owner.pendingBundle;
                // The first bundle is kept as is, and later ones are merged into it with putAll,
                // so newer keys overwrite older ones. A null bundle is ignored once one is cached.
                // Bundles arriving with kind 1 are not kept.
                if (cached == null) {
                    owner.pendingBundle = bundle;
                } else if (bundle != null) {
                    cached.putAll(bundle);
                }
                owner.firstResult = ref;
                CompositeClient.onStateChanged(owner);
            } finally {
                lock.unlock();
            }
        } else {
            Lock lock = owner.lock;
            lock.lock();
            try {
                owner.secondResult = ref;
                CompositeClient.onStateChanged(owner);
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public final void onStatus(int status) {
        if (kind == 0) {
            Lock lock = owner.lock;
            lock.lock();
            try {
                if (!owner.suspending) {
                    ConnectionResult ref = owner.secondResult;
                    if (ref != null && ref.isSuccess()) {
                        // The flag is set before asking the second client to suspend, so that
                        // client's own onStatus sees it and reports onSuspended.
                        owner.suspending = true;
                        owner.secondClient.suspend(status);
                        return;
                    }
                }
                owner.suspending = false;
                owner.callbacks.onSuspended(status);
                // Both results are cleared after reporting, so a later connection starts from
                // empty state.
                owner.secondResult = null;
                owner.firstResult = null;
            } finally {
                lock.unlock();
            }
        } else {
            Lock lock = owner.lock;
            lock.lock();
            try {
                if (owner.suspending) {
                    owner.suspending = false;
                    owner.callbacks.onSuspended(status);
                    owner.secondResult = null;
                    owner.firstResult = null;
                } else {
                    // The first suspension comes from the second client; the first client is asked
                    // to suspend, and its onStatus completes the report.
                    owner.suspending = true;
                    owner.firstClient.suspend(status);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public final void onPayload(ConnectionResult ref) {
        if (kind == 0) {
            Lock lock = owner.lock;
            lock.lock();
            try {
                owner.firstResult = ref;
                CompositeClient.onStateChanged(owner);
            } finally {
                lock.unlock();
            }
        } else {
            Lock lock = owner.lock;
            lock.lock();
            try {
                owner.secondResult = ref;
                CompositeClient.onStateChanged(owner);
            } finally {
                lock.unlock();
            }
        }
    }
}
