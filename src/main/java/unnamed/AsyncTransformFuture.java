/*
 * Adapts an asynchronous function to the transform base: doTransform casts the stored function to
 * AsyncFunction, applies it to the input and returns its ListenableFuture, and setTransformResult
 * hands that future to setFuture so this future completes with it.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTransformFuture extends TransformFuture {

    public AsyncTransformFuture(ListenableFuture future, AsyncFunction function) {
        super(future,function);
    }

    @Override
    public final Object doTransform(Object obj, Object input) throws Exception {
        AsyncFunction function = (AsyncFunction) obj;
        ListenableFuture apply = function.apply(input);
        // A null return is rejected with a NullPointerException whose message embeds the function
        // through %s.
        Preconditions.checkNotNull(apply, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", function);
        return apply;
    }

    @Override
    public final void setTransformResult(Object obj) {
        setFuture((ListenableFuture) obj);
    }
}
