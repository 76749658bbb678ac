package unnamed;

/**
 * A component of the analytics controller that must be initialized once before its values are
 * read. updateLocaleInfo does the work of initialize; returning false lets initialize mark the
 * component as initialized.
 */
public abstract class TimeInfoBase {
    public final AnalyticsController controller;
    public boolean initialized;

    public TimeInfoBase(AnalyticsController controller) {
        this.controller = controller;
    }

    public abstract boolean updateLocaleInfo();

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!updateLocaleInfo()) {
            initialized = true;
        }
    }

    /** Values filled by initialize may only be read once it has run. */
    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** The component must have been set up by a controller before it is used. */
    public final void checkState() {
        if (controller == null) {
            throw new IllegalStateException("No controller");
        }
    }
}
