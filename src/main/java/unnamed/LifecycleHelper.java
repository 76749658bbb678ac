package unnamed;

/**
 * A LifecycleDispatcher for locks with a declared order. Stack traces of the order records stop
 * at its frames.
 */
public class LifecycleHelper extends LifecycleDispatcher {
}
