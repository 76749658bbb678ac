package unnamed;

import android.os.Build;
import android.view.View;

/**
 * An accessibility property of a view. From frameworkMinimumSdk on, the framework holds it;
 * before that it is kept in the view's tag under tagKey.
 */
public abstract class ViewProperty {
    public final int tagKey;
    public final Class type;
    public final int contentChangeType;
    public final int frameworkMinimumSdk;

    public ViewProperty(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk) {
        this.tagKey = tagKey;
        this.type = type;
        this.contentChangeType = contentChangeType;
        this.frameworkMinimumSdk = frameworkMinimumSdk;
    }

    /** Reads the property from the framework. */
    public abstract Object getViewValue(View view);

    public final Object get(View view) {
        if (Build.VERSION.SDK_INT >= frameworkMinimumSdk) {
            return getViewValue(view);
        }
        Object value = view.getTag(tagKey);
        return type.isInstance(value) ? value : null;
    }
}
