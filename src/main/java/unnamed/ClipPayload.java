package unnamed;

/**
 * Content handed to a view, such as a paste or a drop. The holder keeps the platform ContentInfo
 * it was built as.
 */
public final class ClipPayload {
    public final ValueHolder compat;

    public ClipPayload(ValueHolder compat) {
        this.compat = compat;
    }
}
