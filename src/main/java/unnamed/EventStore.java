package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import java.util.List;

/**
 * Event helpers of the measurement service: parameter values reduced to the types events carry,
 * event parameter bundles built from them, and results handed back to a waiting receiver.
 */
public final class EventStore {
    /** Longest string value an event parameter keeps. */
    public static final int MAX_STRING_LENGTH = 100;
    public final AnalyticsController host;

    public EventStore(AnalyticsController host) {
        this.host = host;
    }

    /**
     * The value as events carry it: whole numbers as Long, fractions as Double, text cut to
     * MAX_STRING_LENGTH, bundles and bundle arrays as they are; anything else is dropped (null).
     */
    public final Object sanitizeValue(String name, Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Long || value instanceof Double || value instanceof Bundle || value instanceof Bundle[]) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (value instanceof Float) {
            return Double.valueOf(((Float) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return Long.valueOf(((Boolean) value).booleanValue() ? 1L : 0L);
        }
        if (value instanceof String || value instanceof Character || value instanceof CharSequence) {
            String text = String.valueOf(value);
            return text.length() > MAX_STRING_LENGTH ? text.substring(0, MAX_STRING_LENGTH) : text;
        }
        return null;
    }

    /** Puts a sanitized value into bundle under key, by its type; null is not put. */
    public final void putSanitized(Bundle bundle, String key, Object value) {
        if (value instanceof Long) {
            bundle.putLong(key, ((Long) value).longValue());
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Bundle[]) {
            bundle.putParcelableArray(key, (Parcelable[]) value);
        }
    }

    /**
     * The parameters of event name from params: each value sanitized, values that sanitize to null
     * left out, and the values of the names in excluded put without sanitizing.
     */
    public final Bundle buildEvent(String appId, String name, Bundle params, List excluded, boolean fromApp) {
        Bundle event = new Bundle();
        if (params == null) {
            return event;
        }
        for (String key : params.keySet()) {
            if (excluded != null && excluded.contains(key)) {
                putSanitized(event, key, params.get(key));
                continue;
            }
            Object value = sanitizeValue(key, params.get(key));
            if (value != null) {
                putSanitized(event, key, value);
            }
        }
        return event;
    }

    /** Hands value back to receiver under "r"; a failed hand-over is logged. */
    public final void fetchResult(String value, ResultCallback4 receiver) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        deliver(receiver, bundle);
    }

    public final void sendBoolean(ResultCallback4 receiver, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", value);
        deliver(receiver, bundle);
    }

    private void deliver(ResultCallback4 receiver, Bundle bundle) {
        try {
            receiver.onBundle(bundle);
        } catch (RemoteException e) {
            AnalyticsLogger logger = host.logger;
            AnalyticsController.checkInitialized(logger);
            logger.warningLog.log("Error returning value to wrapper", e);
        }
    }
}
