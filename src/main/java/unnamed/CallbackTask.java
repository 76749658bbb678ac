package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

/**
 * A {@link Runnable} that performs one of several deferred actions.
 * <p>
 * The action is selected by {@link #mode} and works on {@link #target},
 * {@link #payload} and the integer argument {@link #cmdType}.
 */
public final class CallbackTask implements Runnable {

    /**
     * Selects the action performed by {@link #run()}.
     */
    public int mode;

    /**
     * Secondary operand of the action (bundle, permissions, callback list, future, ...).
     */
    public final Object payload;

    /**
     * The object the action is performed on.
     */
    public final Object target;

    /**
     * Integer argument of the action (request code, state, index, ...).
     */
    public final int cmdType;

    // region Constructors

    /**
     * Constructs a task that reports the current permission states to the activity.
     *
     * @param requestCode the permission request code
     * @param activity    the activity receiving the result
     * @param permissions the requested permissions
     */
    public CallbackTask(int requestCode, Activity activity, String[] permissions) {
        // Mode 3 reports the current permission states to the activity.
        this.mode = 3;
        this.payload = permissions;
        this.target = activity;
        this.cmdType = requestCode;
    }

    /**
     * Constructor for a list of callbacks.
     *
     * @param cmd            the state passed to the callbacks
     * @param initCallbacks  the callbacks to notify
     */
    public CallbackTask(int cmd, ArrayList initCallbacks) {
        // Delegates with a null error. A null list throws NullPointerException in the list
        // constructor.
        this(initCallbacks, cmd, null);
        this.mode = 5;
    }

    /**
     * Convenience constructor that wraps a single {@link UnloadWork} into a list.
     *
     * @param initCallback the single callback to wrap
     * @param cmd          the state passed to the callback
     */
    public CallbackTask(UnloadWork initCallback, int cmd) {
        // Validate and wrap non-null work into a single-element list.
        this(Arrays.asList(UnloadWork.class.cast((Object) Objects.requireNonNull(initCallback, (String) "initCallback cannot be null"))), cmd, null);
        // A single work item is null-checked with its own message and wrapped as a one-element
        // list before the copy.
        this.mode = 5;
    }

    /**
     * Constructs a task with all fields and an explicit mode.
     *
     * @param target   the target object
     * @param cmdType  the integer argument
     * @param payload  the secondary operand
     * @param mode     the action to perform
     */
    public CallbackTask(Object target, int cmdType, Object payload, int mode) {
        // Differs from the next constructor only in parameter order; overload choice depends on
        // whether the second argument is an int or an Object.
        this.mode = mode;
        this.target = target;
        this.cmdType = cmdType;
        this.payload = payload;
    }

    /**
     * Alternative constructor with reordered signature for the same logical fields.
     *
     * @param target   the target object
     * @param payload  the secondary operand
     * @param cmdType  the integer argument
     * @param mode     the action to perform
     */
    public CallbackTask(Object target, Object payload, int cmdType, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.cmdType = cmdType;
    }

    /**
     * Core constructor for callback lists.
     * <p>
     * Copies the provided list into a new {@link ArrayList}, stores the state
     * and keeps the error as the target.
     *
     * @param initCallbacks the callbacks to notify
     * @param cmdType       the state passed to the callbacks
     * @param error         an optional error
     */
    public CallbackTask(List initCallbacks, int cmdType, Throwable error) {
        this.mode = 5;
        // The list is copied, so later changes to the caller's list do not change which handlers
        // run. The error kept in target is never read by mode 5.
        if (initCallbacks != null) {
            // Create a defensive copy of the provided list to avoid external modifications.
            ArrayList<UnloadWork> iCallbacks = new ArrayList<UnloadWork>(initCallbacks);

            this.payload = iCallbacks;
            this.cmdType = cmdType;
            this.target = error;
        } else {
            throw new NullPointerException("initCallbacks cannot be null");
        }
    }

    // endregion

    // region Execution dispatcher

    /**
     * Performs the action selected by {@link #mode}.
     */
    @Override
    public final void run() {
        // The casts in each case must match what the constructor stored for that mode; otherwise a
        // ClassCastException is thrown here.
        switch (mode) {
            case 0: {
                ((BundleCallback) target).deliver(cmdType, (Bundle) payload);
                break;
            }
            case 1: {
                ResultRegistry registry = (ResultRegistry) target;
                Object result = ((BarcodeCallback) payload).target;

                // Look up the key associated with this request code.
                String key = (String) registry.codeToKey.get(cmdType);
                if (key == null) {
                    // No pending request for this code; nothing to dispatch.
                } else {
                    // The key is removed from pendingKeys whether or not a listener is present.
                    registry.pendingKeys.remove(key);

                    // Deliver the result to the registered listener if there is one;
                    // otherwise keep it for later delivery.
                    LauncherInfo launcherInfo = (LauncherInfo) registry.launchers.get(key);
                    if (launcherInfo != null && launcherInfo.listener != null) {
                        ActivityResultCallback listener = launcherInfo.listener;
                        listener.onActivityResult(result);
                    } else {
                        registry.pendingResults.remove(key);
                        registry.unclaimedResults.put(key, result);
                    }
                }
                break;
            }
            // Delivers result code 0 (Activity.RESULT_CANCELED) with an intent carrying the
            // SendIntentException under the intent-sender request action.
            case 2: {
                ((ResultRegistry) target).dispatchResult(
                        this.cmdType,
                        0,
                        new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.payload)
                );
                break;
            }
            case 3: {
                String[] permissions = (String[]) payload;
                int[] grantResults = new int[permissions.length];

                Activity target = (Activity) this.target;
                PackageManager packageManager = target.getPackageManager();
                String packageName = target.getPackageName();

                // Grant results come from checkPermission for this package, index for index with
                // permissions. An empty array is still delivered as an empty result.
                int permissionCount = permissions.length;

                for (int i = 0; i < permissionCount; i++) {
                    grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                }

                ((ActivityCompat.OnRequestPermissionsResultCallback) target).onRequestPermissionsResult(cmdType, permissions, grantResults);
                break;
            }
            case 4: {
                ApplicationBase2 obj = (ApplicationBase2) ((BarcodeCallback) payload).target;
                // When the callback's target is null, onCode is skipped without error.
                if (obj != null) {
                    obj.onCode(cmdType);
                }
                break;
            }
            case 5: {
                // cmdType == 1 means stop; otherwise start.
                List<UnloadWork> handlers = (List<UnloadWork>) payload;
                int total = handlers.size();
                int index = 0;

                // Any cmdType other than 1 starts every handler; 1 stops them. Both go in list
                // order.
                if (cmdType != 1) {
                    while (index < total) {
                        handlers.get(index).start();
                        index++;
                    }
                    return;
                }

                while (index < total) {
                    handlers.get(index).stop();
                    index++;
                }

                break;
            }
            case 6: {
                try {
                    KeyBundle rt = ProxyHandler.createRsaKeyPair(cmdType);
                    if (rt == null) {
                        ((ChainedBitSet) payload).onError(new Exception("Encrypt return null, it normally occurs when you send a null data"));
                    } else {
                        ((ChainedBitSet) payload).onFinished(rt);
                    }
                } catch (Exception e) {
                    ((ChainedBitSet) payload).onError(e);
                }
                break;
            }
            case 7: {
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                // Settles the sheet (payload) into state cmdType, now that its layout is done.
                behavior.setState(cmdType);
                break;
            }
            default: {
                try {
                    // Mode 8 and any unlisted mode land here. If the input future was cancelled,
                    // delegate is cleared and then the target is cancelled without interrupting.
                    if (((ListenableFuture) this.payload).isCancelled()) {
                        ((FutureState) this.target).delegate = null;
                        ((FutureState) this.target).cancel(false);
                    } else {
                        FutureState futureState = (FutureState) this.target;
                        ListenableFuture future = (ListenableFuture) this.payload;

                        Logger logger = FutureState.LOG;
                        futureState.getClass();

                        Throwable cause;
                        try {
                            // Throws if the future is not done; that failure is caught below and
                            // treated as the cause.
                            Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
                            Object value = Futures.getDone(future);
                            // The value is stored at position cmdType. When values is null, the
                            // value is dropped.
                            AbstractCollection values = futureState.values;
                            if (values != null) {
                                ((List) values).set(this.cmdType, new ValueHolder(value));
                            }
                            return;
                        } catch (ExecutionException e) {
                            cause = e.getCause();
                        } catch (Throwable e) {
                            cause = e;
                        }

                        cause.getClass();

                        futureState.handleFailure(cause);
                    }
                } finally {
                    // Runs after every outcome, including the early return after a successful
                    // value.
                    FutureState.completeWith((FutureState) this.target, null);
                }
                break;
            }
        }
    }

    // endregion
}
