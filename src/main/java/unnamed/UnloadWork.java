package unnamed;

/**
 * Work told when its owner comes up (start) or goes down (stop); CallbackTask (mode 5) tells a
 * list of them in order.
 */
public interface UnloadWork {
    void start();

    void stop();
}
