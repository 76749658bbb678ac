package unnamed;

/**
 * Work that DispatchingCallbacks runs when an animation it watches finishes (onFinish, any kind
 * but 1).
 */
public interface ViewPoster {
    void dispatch();
}
