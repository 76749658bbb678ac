package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler bound to a given looper.
 */
public class Handler3 extends Handler {
    public Handler3(Looper looper) {
        super(looper);
    }
}
