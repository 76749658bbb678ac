/*
 * Callbacks for each lifecycle step of a view host: create, start, resume, pause, stop, destroy
 * and detach.
 */
package unnamed;

public interface ViewLifecycleListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onCreate();

    void onDestroy();

    void onDetach();
}
