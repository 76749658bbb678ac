package unnamed;

/**
 * Further steps of a screen's life that a watcher may follow: started again, hidden, cleared.
 */
public interface LifecycleWatcher {
    void onStart2();

    void onHide();

    void onCleared();
}
