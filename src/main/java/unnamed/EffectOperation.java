package unnamed;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One queued change of a fragment's view in its container: the state the view should end in and
 * the impact on the fragment's place. The effects running for it hold cancel signals in
 * effectSignals; the listeners run once, when it completes.
 */
public class EffectOperation {
    public OperationState finalState;
    public OperationImpact lifecycleImpact;
    public final Fragment fragment;
    public final ArrayList listeners = new ArrayList();
    public final HashSet effectSignals = new HashSet();
    public boolean isCanceled = false;
    public boolean isComplete = false;

    /**
     * Cancelling signal cancels the operation.
     */
    public EffectOperation(OperationState finalState, OperationImpact lifecycleImpact, Fragment fragment, CancellationSignal signal) {
        this.finalState = finalState;
        this.lifecycleImpact = lifecycleImpact;
        this.fragment = fragment;
        signal.setOnCancelListener(this::cancel);
    }

    /**
     * Cancels the running effects; with none running, the operation completes at once.
     */
    public final void cancel() {
        if (isCanceled) {
            return;
        }
        isCanceled = true;
        if (effectSignals.isEmpty()) {
            complete();
        } else {
            for (Object signal : new ArrayList(effectSignals)) {
                ((CancellationSignal) signal).cancel();
            }
        }
    }

    /**
     * Folds a later request for the same fragment into this one. Adding brings back a removed
     * view as visible; removing always wins; NONE changes the state unless the view is being
     * removed.
     */
    public final void merge(OperationState finalState, OperationImpact lifecycleImpact) {
        switch (lifecycleImpact) {
            case ADDING:
                if (this.finalState == OperationState.REMOVED) {
                    this.finalState = OperationState.VISIBLE;
                    this.lifecycleImpact = OperationImpact.ADDING;
                }
                break;
            case REMOVING:
                this.finalState = OperationState.REMOVED;
                this.lifecycleImpact = OperationImpact.REMOVING;
                break;
            case NONE:
                if (this.finalState != OperationState.REMOVED) {
                    this.finalState = finalState;
                }
                break;
        }
    }

    /** Called when the operation moves from pending to running; nothing to prepare here. */
    public void onStart() {
    }

    /**
     * Marks the operation complete and runs its listeners, once.
     */
    public final void complete() {
        if (isComplete) {
            return;
        }
        isComplete = true;
        for (Object listener : listeners) {
            ((Runnable) listener).run();
        }
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {mFinalState = "
                + finalState + "} {mLifecycleImpact = " + lifecycleImpact + "} {mFragment = " + fragment + "}";
    }
}
