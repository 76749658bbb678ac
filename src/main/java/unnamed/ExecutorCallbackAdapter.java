/*
 * Adapter that a request pipeline calls back on. Completion is posted to the executor as a
 * KeyGenRunnable that carries this adapter and the request, with 21 or 22 picked by mode. Cancel,
 * failure and success are written directly to consumer on the caller's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Forwards cancellation, errors and results straight to consumer. Only onComplete goes through
 * the executor.
 */
public final class ExecutorCallbackAdapter implements CompletionListener, SuccessCallback, FailureCallback, Callback {
    public final int mode;

    @Override
    public void onComplete(Request request) {
        Executor executor = this.executor;
        // Mode 0 picks 21; any other mode, including negatives, picks 22.
        switch (this.mode) {
            case 0:
                executor.execute(new KeyGenRunnable(21, this, request));
                return;
            default:
                executor.execute(new KeyGenRunnable(22, this, request));
                return;
        }
    }

    @Override
    public void onCanceled() {
        this.consumer.setCanceled();
    }

    @Override
    public void onFailure(Exception e) {
        this.consumer.setException(e);
    }

    @Override
    public void onSuccess(Object data) {
        this.consumer.setResult(data);
    }


    public final Executor executor;
    /**
     * callback is only stored here; the posted KeyGenRunnable receives this adapter and can reach
     * it through it.
     */
    public final ThrowingTask callback;
    public final ResultSink consumer;

    public ExecutorCallbackAdapter(Executor executor, ThrowingTask callback, ResultSink consumer, int mode) {
        this.mode = mode;
        this.executor = executor;
        this.callback = callback;
        this.consumer = consumer;
    }
}
