package unnamed;

/**
 * Identifies a registered listener: the listener object itself (compared by identity) and the
 * kind of listener it was registered as.
 */
public final class CallbackInfo {
    public final String type;
    public final Object listener;

    public CallbackInfo(String type, Object listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallbackInfo)) {
            return false;
        }
        CallbackInfo other = (CallbackInfo) o;
        return listener == other.listener && type.equals(other.type);
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
