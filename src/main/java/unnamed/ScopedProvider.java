/*
 * Wraps a Provider so its value is computed once and then reused. The get method uses
 * double-checked locking on the volatile cachedValue, caches the first result and then drops the
 * delegate.
 */
package unnamed;

import javax.inject.Provider;

/**
 * A provider that caches the value supplied by a delegate.
 */
public final class ScopedProvider implements Provider, Supplier2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object cachedValue = UNINITIALIZED;
    public volatile Provider delegate;

    /**
     * An already scoped provider is returned as is, so it never gets a second caching layer.
     */
    public static Provider of(Provider delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    public ScopedProvider( Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Object res = this.cachedValue;
        Object obj = UNINITIALIZED;
        if (res == obj) {
            synchronized (this) {
                res =  this.cachedValue;
                if (res == obj) {
                    res = this.delegate.get();
                     // The lock is reentrant, so a recursive get on the same thread may already
                     // have stored a value. The same value is accepted, but a different one means
                     // a circular dependency.
                     Object cycleDetected = this.cachedValue;
                    if (cycleDetected != obj) {
                        if (cycleDetected != res) {
                            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + cycleDetected + " & " + res + ". This is likely due to a circular dependency.");
                        }
                    }
                    this.cachedValue = res;
                    // The delegate is cleared only after the value is cached, so later calls
                    // return at the first check.
                    this.delegate = null;
                }
            }
        }
        return res;
    }
}
