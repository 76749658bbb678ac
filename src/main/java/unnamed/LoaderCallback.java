package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes the emoji font load result on to callback and then shuts down the executor the load ran
 * on.
 */
public final class LoaderCallback extends ColorMatrices {
    public final ColorMatrices callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(ColorMatrices callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface typeface, ByteBuffer metadata) {
        try {
            this.callback.onLoaded(typeface, metadata);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        try {
            this.callback.onFailed(throwable);
        } finally {
            this.executor.shutdown();
        }
    }
}
