package unnamed;

/**
 * Holds the measurement controller whose loggers record the analytics messages.
 */
public final class ControllerHolder {
    public final Object controller;

    public ControllerHolder(Object controller) {
        this.controller = controller;
    }
}
