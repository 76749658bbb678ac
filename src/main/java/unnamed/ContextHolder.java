package unnamed;

import android.content.Context;

/**
 * The context a StorageBase of kind 0 registers its receiver with.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
