/*
 * Combines the outcomes of a fixed number of tasks into one completion of completer. Each success,
 * failure or cancellation callback counts itself under lock and then checks whether all taskCount
 * outcomes have arrived. When they have, a failure wins over a cancellation, which wins over
 * success with a null result.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class TaskGroupCallback implements SuccessCallback, FailureCallback, Callback
{
    public final TaskImpl completer;
    public final int taskCount;
    public final Object lock = new Object();

    public int successCount = 0;
    public int failureCount = 0;
    public int cancelCount = 0;
    public Exception lastException = null;
    public boolean anyCancelled = false;

    public TaskGroupCallback(int taskCount, TaskImpl completer)
    {
        this.taskCount = taskCount;
        this.completer = completer;
    }

    /**
     * Reads the counters without locking, so callers must hold lock; it completes only when the
     * total equals taskCount exactly, so later callbacks do not complete it again.
     */
    public final void checkCompletion()
    {
        final int completedCount = successCount + failureCount + cancelCount;
        if (completedCount == this.taskCount)
        {
            if (this.lastException != null)
            {
                // 2 failures out of 5 give "2 out of 5 underlying tasks failed", with the most
                // recent failure as the cause.
                final String message = "" + failureCount + " out of " + this.taskCount + " underlying tasks failed";
                this.completer.setException(new ExecutionException(message, this.lastException));
            }
            else if (this.anyCancelled)
            {
                this.completer.setCanceled();
            }
            else
            {
                this.completer.setResult(null);
            }
        }
    }

    @Override
    public final void onCanceled()
    {
        synchronized (lock)
        {
            cancelCount += 1;
            anyCancelled = true;
            checkCompletion();
        }
    }

    @Override
    public final void onFailure(Exception exception)
    {
        synchronized (lock)
        {
            failureCount += 1;
            lastException = exception;
            checkCompletion();
        }
    }

    @Override
    public final void onSuccess(Object param1)
    {
        synchronized (lock)
        {
            successCount += 1;
            checkCompletion();
        }
    }
}
