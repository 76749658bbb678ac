package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTransformFuture extends TransformFuture {

    public AsyncTransformFuture(ListenableFuture future, AsyncTransformer function) {
        super(future,function);
    }

    @Override
    public final Object doTransform(Object obj, Object input) {
        AsyncTransformer function = (AsyncTransformer) obj;
        ListenableFuture apply = function.apply(input);
        // A null Future from the function is rejected here, with the function named in the
        // message.
        Checks.checkNotNull(apply, function, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s");
        return apply;
    }

    @Override
    public final void setTransformResult(Object obj) {
        setFuture((ListenableFuture) obj);
    }
}
