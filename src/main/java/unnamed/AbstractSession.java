/*
 * Abstract base whose one state field holds a different object per constructor: a new
 * AtomicReference, any given object, or an AnalyticsController passed through
 * CryptoUtil.checkNotNull. matchesAt reads state as a SequenceMatcher and release reads it as an
 * AnalyticsController, so each works only on sessions built with a state of that type. Subclasses
 * supply the validity, matrix, row and handler logic.
 */
package unnamed;

import android.content.Context;
import com.google.android.gms.common.api.Response;
import com.google.zxing.common.BitMatrix;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractSession implements AppComponents {

    public final Object state;

    public AbstractSession() {
        state = new AtomicReference<>();
    }

    @Override
    public final Repository getSettings() {
        throw null;
    }

    @Override
    public final Context getContext()
    {
        throw null;
    }

    @Override
    public final AnalyticsLogger getPreferences()
    {
        throw null;
    }

    @Override
    public final com.google.android.gms.common.util.Clock getAnalytics()
    {
        throw null;
    }

    @Override
    public final BarcodeWriter getLogger()
    {
        throw null;
    }

    /**
     * Index n may equal cs.length() but not exceed it. A check result of 0 means a match and 1
     * means no match. Any other result, like a null state, defers to isValid.
     */
    public final boolean matchesAt(final CharSequence cs, final int n)
    {
        if (cs == null || n < 0 || cs.length() - n < 0) {
            throw new IllegalArgumentException();
        }
        SequenceMatcher state = (SequenceMatcher) this.state;
        if (state == null) {
            return this.isValid();
        }
        switch (state.check(cs, n)) {
            case 0: {
                return true;
            }
            case 1: {
                return false;
            }
            default: {
                return this.isValid();
            }
        }
    }

    public void release() {
        AnalyticsController analyticscontroller;
        Repository repository;
        analyticscontroller = (AnalyticsController)(state);
        repository = analyticscontroller.repository;
        // The repository passes checkInitialized before verify runs on it.
        AnalyticsController.checkInitialized(repository);
        repository.verify();
    }

    public AbstractSession(Object o) {
        state = o;
    }

    public AbstractSession(AnalyticsController controller) {
        CryptoUtil.checkNotNull(controller);
        this.state = controller;
    }

    public abstract void attach(EventHandler handler);

    public abstract Response handle(Request request);

    public abstract boolean isValid();

    public abstract BitMatrix getMatrix();

    public abstract BitRow getRow(int y, BitRow row);

    public abstract void detach(EventHandler handler);
}
