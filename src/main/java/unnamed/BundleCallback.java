package unnamed;

import android.os.Bundle;

/**
 * Receives a result code and its bundle, delivered on the thread a CallbackTask (mode 0) runs on.
 */
public interface BundleCallback {
    void deliver(int code, Bundle data);
}
