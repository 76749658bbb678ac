package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.location.LocationResult;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Several small classes share this one; kind tells the role and target the object it works on:
 * 0 a SHA-256 digest (NonceMiner), 5 the reader of a ProviderMapCache's provider, 10 the session
 * starter of a MainHandlerHolder, 3 the connection listener of an AccountScopedClient; the other
 * kinds (24 map entry, location result) only carry their target for the class they are handed to.
 */
public final class ReedSolomonWorker implements ResultListener, Connection {
    /** Kind of the holder of a location result. */
    public static final int KIND_LOCATION_RESULT = 9;
    public final int kind;
    public final Object target;

    public ReedSolomonWorker(int kind) {
        this(kind, kind == 0 ? newSha256() : null);
    }

    public ReedSolomonWorker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ReedSolomonWorker(LocationResult result) {
        this(KIND_LOCATION_RESULT, result);
    }

    private static MessageDigest newSha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Kind 3: the client's connection listener is told the connection is suspended. */
    @Override
    public final void onResult(int cause) {
        ((ConnectionCallbacks) target).onConnectionSuspended(cause);
    }

    /** Kind 3 is told no failures: those go to the client's failure listener. */
    @Override
    public final void onResult(ConnectionResult result) {
    }

    /** Kind 3: the client's connection listener is told the client is connected. */
    @Override
    public final void close() {
        ((ConnectionCallbacks) target).onConnected(null);
    }

    /** Kind 0: hashes value as four bytes, most significant first. */
    public final void updateDigestWithInt(int value) {
        ((MessageDigest) target).update(new byte[]{
                (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    /** Kind 5: the key and value columns of the provider, as a map; empty without rows. */
    public final Object readCursorToMap() {
        ProviderMapCache cache = (ProviderMapCache) target;
        Cursor cursor = cache.resolver.query(cache.uri, ProviderMapCache.PROJECTION, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map = new HashMap(count);
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            cursor.close();
        }
    }

    /**
     * Kind 10: starts a new session (logs its _s event) when the last event is older than the
     * session timeout, or when force is set. time is the wall-clock time.
     */
    public final void startSessionIfNeeded(long time, boolean force) {
        MainHandlerHolder owner = (MainHandlerHolder) target;
        AnalyticsController controller = (AnalyticsController) owner.controller;
        SessionConfig state = controller.sessionConfig;
        long timeout = ((Long) PreferenceKeys.SESSION_TIMEOUT.read()).longValue();
        if (!force && time - state.lastEventTime.get() <= timeout) {
            return;
        }
        state.lastEventTime.set(time);
        AnalyticsLogger logger = controller.logger;
        AnalyticsController.checkInitialized(logger);
        logger.debugLog.log("Session started, time", Long.valueOf(time));
        Bundle params = new Bundle();
        params.putLong("_sid", time / 1000L);
        controller.eventRecorder.logEvent("auto", "_s", params);
    }
}
