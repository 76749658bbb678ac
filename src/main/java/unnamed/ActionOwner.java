package unnamed;

/**
 * Holds the fragment an ActionRunnable acts on.
 */
public final class ActionOwner {
    public final Object target;

    public ActionOwner(Object target) {
        this.target = target;
    }
}
