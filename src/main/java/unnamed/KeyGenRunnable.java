package unnamed;

import android.os.IBinder;
import android.util.Log;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ListenerHolder;

import java.lang.reflect.Method;

/**
 * One runnable class for several deferred jobs; kind picks the job and task and target hold its
 * two operands:
 * 3 stops a recreated activity (task: the activity thread, target: the activity token);
 * 5 generates the token's RSA key pair (task: the KeyGenTask, target: the progress callback);
 * 8 reports a binding outcome to the sign-in callbacks (task: SignInCallbacks2, target: the
 * ConnectionResult); 9 hands a notifier the listener of a ListenerDispatcher; 10 handles the
 * sign-in service's response (task: ApiClientCallbacks, target: ResultData); 21 and 22 run a
 * continuation that returns a Request (task: ExecutorCallbackAdapter, target: the completed
 * Request; 22 only after a success); 23 to 26 deliver a completed Request to the listener of an
 * ExecutorTaskWrapper (complete, failure, success, continuation); 29 syncs a dropdown's end icon
 * with its popup (task: DropdownTextWatcher, target: the AutoCompleteTextView).
 */
public final class KeyGenRunnable implements Runnable {
    /** RSA modulus size of the token key pair: its public part is 513 bytes long. */
    static final int RSA_KEY_BITS = 4096;

    public final int kind;
    public final Object task;
    public final Object target;

    public KeyGenRunnable(int kind, Object task, Object target) {
        this.kind = kind;
        this.task = task;
        this.target = target;
    }

    public KeyGenRunnable(Object task, Object target, int kind) {
        this.kind = kind;
        this.task = task;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                stopActivity(task, target);
                return;
            case 5:
                // The key pair is generated on this thread; the ChainedBitSet reports the outcome
                // to the screen of the KeyGenTask, the one the progress callback was made for.
                ((KeyGenTask) task).activity = ((ProgressCallback) target).activity;
                new CallbackTask(task, RSA_KEY_BITS, new ChainedBitSet(this, System.currentTimeMillis(), 4), 6).run();
                return;
            case 8:
                reportBinding((SignInCallbacks2) task, (ConnectionResult) target);
                return;
            case 9:
                notifyListener((ListenerDispatcher) task, (ListenerHolder.Notifier) target);
                return;
            case 10:
                handleSignInResponse((ApiClientCallbacks) task, (ResultData) target);
                return;
            case 21:
            case 22:
                continueWithRequest((ExecutorCallbackAdapter) task, (TaskImpl) target, kind == 22);
                return;
            case 23: {
                ExecutorTaskWrapper wrapper = (ExecutorTaskWrapper) task;
                synchronized (wrapper.lock) {
                    if (wrapper.delegate != null) {
                        ((CompleteCallback) wrapper.delegate).onComplete((Request) target);
                    }
                }
                return;
            }
            case 24: {
                ExecutorTaskWrapper wrapper = (ExecutorTaskWrapper) task;
                synchronized (wrapper.lock) {
                    if (wrapper.delegate != null) {
                        ((FailureCallback) wrapper.delegate).onFailure(((TaskImpl) target).exception);
                    }
                }
                return;
            }
            case 25: {
                ExecutorTaskWrapper wrapper = (ExecutorTaskWrapper) task;
                synchronized (wrapper.lock) {
                    if (wrapper.delegate != null) {
                        ((SuccessCallback) wrapper.delegate).onSuccess(((TaskImpl) target).result);
                    }
                }
                return;
            }
            case 26: {
                ExecutorTaskWrapper wrapper = (ExecutorTaskWrapper) task;
                TaskImpl completed = (TaskImpl) target;
                TaskImpl output = (TaskImpl) wrapper.delegate;
                if (completed.canceled) {
                    output.setCanceled();
                    return;
                }
                try {
                    output.setResult(((ThrowingTask) wrapper.lock).execute(completed));
                } catch (Exception e) {
                    output.setException(e);
                }
                return;
            }
            case 29: {
                AutoCompleteTextView dropdown = (AutoCompleteTextView) target;
                DropdownHelper helper = (DropdownHelper) ((DropdownTextWatcher) task).host;
                helper.endIconView.setChecked(dropdown.isPopupShowing());
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    /**
     * Runs performStopActivity on the activity thread for token, so a recreated activity that was
     * never started is stopped before it is destroyed. Failures are only logged, except the
     * framework's own "Unable to stop" error.
     */
    static void stopActivity(Object activityThread, Object token) {
        try {
            Method stop3 = findMethod(activityThread.getClass(), IBinder.class, boolean.class, String.class);
            if (stop3 != null) {
                stop3.invoke(activityThread, token, false, "AppCompat recreation");
            } else {
                Method stop2 = findMethod(activityThread.getClass(), IBinder.class, boolean.class);
                if (stop2 != null) {
                    stop2.invoke(activityThread, token, false);
                }
            }
        } catch (RuntimeException e) {
            if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                throw e;
            }
        } catch (Throwable t) {
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
        }
    }

    private static Method findMethod(Class<?> type, Class<?>... parameterTypes) {
        try {
            Method method = type.getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /** A successful binding starts signing in; a failure is recorded on the client's entry. */
    static void reportBinding(SignInCallbacks2 callbacks, ConnectionResult result) {
        entry connection = callbacks.host.clients.get(callbacks.listenerKey);
        if (connection == null) {
            return;
        }
        if (result.isSuccess()) {
            callbacks.signingIn = true;
        } else {
            connection.handleConnectionFailure(result, null);
        }
    }

    /** The notifier gets the listener, or is told it failed when the listener was cleared. */
    static void notifyListener(ListenerDispatcher dispatcher, ListenerHolder.Notifier notifier) {
        Object listener = dispatcher.holder.listener;
        if (listener == null) {
            notifier.onNotifyListenerFailed();
            return;
        }
        try {
            notifier.notifyListener(listener);
        } catch (RuntimeException e) {
            notifier.onNotifyListenerFailed();
            throw e;
        }
    }

    /**
     * On success the accessor of the resolved account and the requested scopes go to the state
     * listener; a failure of the connection or of the account resolution is reported to it. The
     * sign-in client is disconnected either way.
     */
    static void handleSignInResponse(ApiClientCallbacks callbacks, ResultData response) {
        ConnectionResult result = response.connectionResult;
        if (result.isSuccess()) {
            ExtraRef account = Checks.checkNotNull(response.accountResponse);
            ConnectionResult accountResult = account.connectionResult;
            if (!accountResult.isSuccess()) {
                Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + accountResult, new Exception());
                callbacks.stateListener.onSignInFailed(accountResult);
            } else {
                SignInCallbacks2 listener = callbacks.stateListener;
                IBinder binder = account.accountAccessor;
                listener.client = binder == null ? null : new AccountAccessorProxy(binder);
                listener.pendingScopes = callbacks.scopes;
            }
        } else {
            callbacks.stateListener.onSignInFailed(result);
        }
        callbacks.client.disconnect();
    }

    /**
     * Runs the continuation on the completed request and passes the outcome of the request it
     * returns on to the adapter. With successOnly, a failed or cancelled request is passed on
     * without running the continuation.
     */
    static void continueWithRequest(final ExecutorCallbackAdapter adapter, TaskImpl completed, boolean successOnly) {
        if (successOnly && !completed.isSuccessful()) {
            forward(completed, adapter);
            return;
        }
        try {
            Request next = (Request) adapter.callback.execute(completed);
            if (next == null) {
                adapter.onFailure(new NullPointerException("Continuation returned null"));
                return;
            }
            ((TaskImpl) next).addListener(new CompletionListener() {
                @Override
                public void onComplete(Request done) {
                    forward((TaskImpl) done, adapter);
                }
            });
        } catch (Exception e) {
            adapter.onFailure(e);
        }
    }

    static void forward(TaskImpl done, ExecutorCallbackAdapter adapter) {
        if (done.canceled) {
            adapter.onCanceled();
        } else if (done.exception != null) {
            adapter.onFailure(done.exception);
        } else {
            adapter.onSuccess(done.result);
        }
    }
}
