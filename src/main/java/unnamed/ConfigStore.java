package unnamed;

import android.os.Bundle;

/**
 * The screen state of the measurement service: the screen now shown and the one before it, and
 * the user id. Screen changes are logged as screen_view events through the host's EventRecorder.
 * Each screen is an ExpiringValue: key the screen name, value the screen class, timestamp its id.
 */
public final class ConfigStore {
    public final AnalyticsController host;
    public String currentValue;
    public ExpiringValue currentScreen;
    public ExpiringValue previousScreen;

    public ConfigStore(AnalyticsController host) {
        this.host = host;
    }

    /** Throws unless called on the measurement worker thread. */
    public final void checkState() {
        host.repository.verify();
    }

    /** Sets the user id. */
    public final void applyValue(String value) {
        checkState();
        synchronized (this) {
            currentValue = value;
        }
        AnalyticsLogger logger = host.logger;
        AnalyticsController.checkInitialized(logger);
        logger.verboseLog.log("Setting user id", value);
    }

    /**
     * The current screen; with snapshot set and no current screen (the app is paused), the last one
     * shown.
     */
    public final ExpiringValue resolve(boolean snapshot) {
        ExpiringValue screen = currentScreen;
        if (snapshot && screen == null) {
            return previousScreen;
        }
        return screen;
    }

    /**
     * Makes current the screen shown, previous the one it replaces, and when send is set logs the
     * screen_view event with params and both screens' details.
     */
    public final void logScreenView(ExpiringValue previous, ExpiringValue current, long time, boolean send, Bundle params) {
        previousScreen = previous;
        currentScreen = current;
        if (!send) {
            return;
        }
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        putScreenInfo(current, event, true);
        if (previous != null) {
            if (previous.key != null) {
                event.putString("_pn", previous.key);
            }
            if (previous.value != null) {
                event.putString("_pc", previous.value);
            }
            event.putLong("_pi", previous.timestamp);
        }
        host.eventRecorder.logEvent("auto", "_vs", event);
    }

    /**
     * Puts screen's name (_sn), class (_sc) and id (_si) into bundle. Existing entries are replaced
     * only when overwrite is set; a null screen with overwrite removes them.
     */
    public static void putScreenInfo(ExpiringValue screen, Bundle bundle, boolean overwrite) {
        if (screen == null) {
            if (overwrite) {
                bundle.remove("_sn");
                bundle.remove("_sc");
                bundle.remove("_si");
            }
            return;
        }
        if (!overwrite && bundle.containsKey("_sc")) {
            return;
        }
        if (screen.key != null) {
            bundle.putString("_sn", screen.key);
        } else {
            bundle.remove("_sn");
        }
        if (screen.value != null) {
            bundle.putString("_sc", screen.value);
        } else {
            bundle.remove("_sc");
        }
        bundle.putLong("_si", screen.timestamp);
    }
}
