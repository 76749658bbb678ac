package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object of the crash reporting settings. A required value that is missing or of the
 * wrong type throws IllegalArgumentException.
 */
public final class SettingsJson {
    public final JSONObject json;

    public SettingsJson(JSONObject json) {
        this.json = json;
    }

    public SettingsJson(String text) {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final boolean has(String name) {
        return json.has(name);
    }

    public final int getInt(String name) {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final String getString(String name) {
        try {
            return json.getString(name);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public final SettingsJson getObject(String name) {
        try {
            return new SettingsJson(json.getJSONObject(name));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The value as a number, or null when it is missing or not a number. */
    public final Number getNumber(String name) {
        Object value = json.opt(name);
        return value instanceof Number ? (Number) value : null;
    }

    public final boolean optBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    public final int optInt(int fallback, String name) {
        return json.optInt(name, fallback);
    }
}
