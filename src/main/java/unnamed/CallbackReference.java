/*
 * Sets up a synchronized, weak-keyed static cache. At class load it checks that CallbackProxy has
 * a callback(Object[]) method and then calls CallbackRegistry.init(). Subclasses are weak
 * references built with a null referent.
 */
package unnamed;

import com.sun.jna.CallbackProxy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The base class for references to a callback.
 */
public abstract class CallbackReference extends WeakReference {
    public static final Map cache;

    static {
        new WeakHashMap<>();
        new WeakHashMap<>();
        new WeakHashMap<>();
        Collections.synchronizedMap(new WeakHashMap<>());
        cache = Collections.synchronizedMap(new WeakHashMap<>());
        try {
            CallbackProxy.class.getMethod("callback", Object[].class);
        } catch (final Exception e) {
            throw new Error("Error looking up CallbackProxy.callback() method");
        }
        CallbackRegistry.init();
        new WeakHashMap<>();
    }

    protected CallbackReference() {
        // With a null referent, get() returns null from the start.
        super(null);
    }
}
