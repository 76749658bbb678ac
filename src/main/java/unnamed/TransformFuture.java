/*
 * Subclasses supply doTransform, which applies the stored function to the input's value, and
 * setTransformResult, which completes this future. run links the two steps. Both fields are nulled
 * as the work proceeds, so a second run does nothing.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Future of a function applied to the value of another future (island copy of Guava's
 * AbstractTransformFuture). It runs as the input's listener once the input is done; failures and
 * cancellation of the input pass through.
 */
public abstract class TransformFuture extends AbstractFuture implements Runnable {
    public ListenableFuture inputFuture;
    public Object function;

    public TransformFuture(ListenableFuture inputFuture, Object function) {
        // getClass throws NullPointerException for a null input or function before any state is
        // stored.
        inputFuture.getClass();
        function.getClass();
        this.inputFuture = inputFuture;
        this.function = function;
        // With the direct executor, run executes on the thread that completes the input, or at
        // once here if the input is already done.
        inputFuture.addListener(this, MoreExecutors.directExecutor());
    }

    public abstract Object doTransform(Object function, Object input) throws Exception;

    public abstract void setTransformResult(Object result);

    @Override
    public final void run() {
        ListenableFuture input = inputFuture;
        Object function = this.function;
        if (isCancelled() || input == null || function == null) {
            return;
        }
        // Cleared before any outcome is set, so a repeated run stops at the check above.
        inputFuture = null;
        if (input.isCancelled()) {
            setFuture(input);
            return;
        }
        Object sourceResult;
        try {
            sourceResult = Futures.getDone(input);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            setException(e);
            return;
        }
        Object transformResult;
        try {
            transformResult = doTransform(function, sourceResult);
        } catch (Throwable t) {
            setException(t);
            return;
        } finally {
            // The function is dropped whether doTransform succeeds or throws.
            this.function = null;
        }
        setTransformResult(transformResult);
    }
}
