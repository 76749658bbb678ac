package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts event parameters between the Bundle form the app logs, the map form the event rules
 * work on and the message form that is stored.
 */
public final class EventParamsWriter {
    public final String origin;

    public EventParamsWriter(String origin) {
        this.origin = origin;
    }

    /**
     * Copies the bundle into a map. With nested true, bundle arrays and lists become lists of maps;
     * otherwise they are left out.
     */
    public final HashMap toMap(Bundle bundle, boolean nested) {
        HashMap<String, Object> map = new HashMap<>();
        if (bundle == null) return map;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle) {
                if (!nested) continue;
                List<Object> items = new ArrayList<>();
                if (value instanceof Parcelable[]) {
                    for (Parcelable item : (Parcelable[]) value) {
                        if (item instanceof Bundle) items.add(toMap((Bundle) item, false));
                    }
                } else if (value instanceof ArrayList) {
                    for (Object item : (ArrayList) value) {
                        if (item instanceof Bundle) items.add(toMap((Bundle) item, false));
                    }
                } else {
                    items.add(toMap((Bundle) value, false));
                }
                map.put(key, items);
            } else if (value != null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /** The stored request form of an event the rules produced or edited. */
    public final ParcelableRequest toEventRecord(EventTransform event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) bundle.putString(entry.getKey(), (String) value);
            else if (value instanceof Long || value instanceof Integer) bundle.putLong(entry.getKey(), ((Number) value).longValue());
            else if (value instanceof Double || value instanceof Float) bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
        }
        return new ParcelableRequest(event.name, new EventParams(bundle), origin, event.timestamp);
    }

    /**
     * Sets the value of a parameter builder by its type: text, whole number or decimal.
     */
    public final void writeParam(ValueSetter setter, Object value) {
        if (value instanceof String) {
            setter.setAltStringValue((String) value);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            setter.setLongValue(((Number) value).longValue());
        } else if (value instanceof Double || value instanceof Float) {
            setter.setDoubleValue(((Number) value).doubleValue());
        } else {
            setter.setAltStringValue(String.valueOf(value));
        }
    }
}
