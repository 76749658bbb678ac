/*
 * One listener type that covers five roles, fixed by which constructor set kind. In onComplete,
 * kind 0 acts only on a canceled task, 1 on any completion, 2 on a failure that was not a
 * cancellation and 3 on success. Each of these first checks delegate under lock, then hands a
 * runnable to executor. Kind 4 posts without that check, and through onSuccess, onFailure and
 * onCanceled it forwards outcomes to the TaskImpl stored as delegate.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorTaskWrapper implements CompletionListener, SuccessCallback, FailureCallback, Callback {
    public final int kind;
    public final Executor executor;
    public final Object delegate;
    /**
     * For kind 4 this is the ThrowingTask passed in; the other constructors create a private lock
     * object.
     */
    public final Object lock;

    public ExecutorTaskWrapper(TaskExecutor futuresTaskWrapper, SuccessCallback executionSequencer) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = futuresTaskWrapper;
        this.delegate = executionSequencer;
    }

    public ExecutorTaskWrapper(Executor executor, CompleteCallback continuation) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.delegate = continuation;
    }

    public ExecutorTaskWrapper(Executor executor, ThrowingTask taskCompletionSource, TaskImpl task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = taskCompletionSource;
        this.delegate = task;
    }

    public ExecutorTaskWrapper(TaskExecutor futuresTaskWrapper, Callback callback) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = futuresTaskWrapper;
        this.delegate = callback;
    }

    public ExecutorTaskWrapper(TaskExecutor futuresTaskWrapper, FailureCallback bleAndroidNetworkFactory) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = futuresTaskWrapper;
        this.delegate = bleAndroidNetworkFactory;
    }

    /**
     * Kind 1 posts for every completed task, successful or not.
     */
    private final void dispatchComplete(Request task) {
        synchronized (this.lock) {
            if (this.delegate
                    == null) {
                return;
            }
        }
        KeyGenRunnable task2 = new KeyGenRunnable(23, this, task);

        this.executor.execute(task2);
    }

    private final void dispatchFailure(Request task) {
        // Kind 2 skips successful and canceled tasks, so only real failures reach the delegate.
        if (task.isSuccessful() || ((TaskImpl) task).canceled) {
            return;
        }

        synchronized (this.lock) {
            if (this.delegate
                    == null) {
                return;
            }
        }
        KeyGenRunnable task2 = new KeyGenRunnable(24, this, task);

        this.executor.execute(task2);
    }

    private final void dispatchSuccess(Request task) {
        // Kind 3 posts only for successful tasks.
        if (!task.isSuccessful()) {
            return;
        }

        synchronized (this.lock) {
            if (this.delegate
                    == null) {
                return;
            }
        }
        KeyGenRunnable task2 = new KeyGenRunnable(25, this, task);

        this.executor.execute(task2);
    }

    @Override
    public final void onComplete(Request task) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                TaskImpl task2 = (TaskImpl) task;
                // Kind 0 reacts to cancellation only; any other outcome returns at once.
                if (!task2.canceled) {
                    return;
                }

                synchronized (this.lock) {
                    if (this.delegate
                            == null) {
                        return;
                    }
                }
                DispatchRunnable3 task3 = new DispatchRunnable3(15, this);

                this.executor.execute(task3);
                break;
            case 1:
                dispatchComplete(task);
                break;
            case 2:
                dispatchFailure(task);
                break;
            case 3:
                dispatchSuccess(task);
                break;
            default:
                // Kind 4 posts for every completion without the delegate check.
                KeyGenRunnable task4 = new KeyGenRunnable(26, this, task);

                this.executor.execute(task4);
                break;
        }
    }

    /**
     * Used by kind 4, whose delegate is the TaskImpl that receives the cancellation.
     */
    @Override
    public final void onCanceled() {
        ((TaskImpl) this.delegate).setCanceled();
    }

    /**
     * Used by kind 4: the failure is forwarded to the delegate TaskImpl.
     */
    @Override
    public final void onFailure(Exception exception) {
        ((TaskImpl) this.delegate).setException(exception);
    }

    /**
     * Used by kind 4: the result is forwarded to the delegate TaskImpl.
     */
    @Override
    public final void onSuccess(Object object) {
        ((TaskImpl) this.delegate).setResult(object);
    }
}
