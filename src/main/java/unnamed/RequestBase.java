package unnamed;

/** Base of requests: their flags, code and the entry they resolve to. */
public abstract class RequestBase {
    public final int flags;
    public final int code;
    public final SearchEntry outcome;

    protected RequestBase(int flags, int code, SearchEntry outcome) {
        this.flags = flags;
        this.code = code;
        this.outcome = outcome;
    }
}
