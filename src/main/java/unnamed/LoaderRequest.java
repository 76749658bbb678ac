/*
 * Base class for a request registered with an EventOwner. It holds the request id, a Bundle of
 * arguments and a data slot that starts as Boolean.TRUE. Subclasses handle a ConnectionResult and
 * report whether they are valid. destroy clears data while holding this object's lock, then
 * removes the request from the owner's requests collection while holding that collection's lock.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class LoaderRequest {
    public final EventOwner owner;
    public Object data;
    public boolean hasLoaded;
    public final int requestId;
    public final EventOwner manager;
    public final Bundle args;

    public LoaderRequest(final EventOwner owner, final int requestId, final Bundle bundle) {
        this.owner = owner;
        // owner and manager always refer to the same object.
        this.manager = owner;
        this.data = Boolean.TRUE;
        this.hasLoaded = false;
        this.requestId = requestId;
        this.args = bundle;
    }

    public final void clearData() {
        synchronized (this) {
            this.data = null;
        }
    }

    /**
     * Clears data first, so once the request has been removed from the owner's collection its data
     * is already null.
     */
    public final void destroy() {
        this.clearData();
        final EventOwner manager = this.manager;
        synchronized (manager.requests) {
            manager.requests.remove(this);
        }
    }

    public abstract void handleResult(final ConnectionResult p0);

    public abstract boolean checkValid();
}
