package unnamed;

/** Base of the event channel handlers; type tells which kind of channel a handler serves. */
public abstract class BaseHandler {
    public final int type;

    protected BaseHandler(int type) {
        this.type = type;
    }
}
