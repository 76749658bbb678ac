/*
 * Holds the single outcome of a Request behind one lock. setResult, setException and setCanceled
 * each mark it complete under the lock, and then notifyListeners drains the queued listeners and
 * calls them outside the lock. addListener either queues a listener or, once the request is
 * complete, calls it on the calling thread.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The Request whose outcome is set from outside. Only the first outcome counts; later ones are
 * ignored. Listeners added before completion are told once it completes, listeners added after
 * at once.
 */
public class TaskImpl extends Request {
    public final Object lock = new Object();
    public final ArrayList<CompletionListener> listeners = new ArrayList<>();
    public boolean complete;
    public volatile boolean canceled;
    public Object result;
    public Exception exception;

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A canceled or failed request is complete yet not successful, while a null result
            // still counts as success.
            return complete && !canceled && exception == null;
        }
    }

    public final void addListener(CompletionListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // This runs after the lock is released, so a slow listener does not hold up other threads
        // using this request.
        listener.onComplete(this);
    }

    public final void setResult(Object value) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        notifyListeners();
    }

    public final void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        notifyListeners();
    }

    public final void setCanceled() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            canceled = true;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        ArrayList<CompletionListener> toNotify;
        synchronized (lock) {
            // Copying and clearing under the lock hands each queued listener to exactly one
            // notifying call.
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : toNotify) {
            listener.onComplete(this);
        }
    }
}
