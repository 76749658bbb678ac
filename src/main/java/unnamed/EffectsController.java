/*
 * Keeps a pending list and a running list of EffectOperation objects for the fragments in one
 * container, and moves operations from one list to the other. enqueue adds a pending operation or
 * merges into an existing one. executePending cancels running work, resolves adding operations
 * from their view's visibility, promotes pending operations to running, starts them and hands them
 * to the subclass's executeOperations. forceComplete cancels everything when the container is
 * detached. pendingOperations also serves as the lock for all list changes.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

// Runs the effect operations queued for the children of a single container view.
public abstract class EffectsController {

    /**
     * Passed to executeOperations as isPop and reset to false after each run, or when the
     * container is found detached.
     */
    public boolean operationsChanged = false;
    /**
     * While true, executePending returns at once and leaves every list untouched.
     */
    public boolean isPostponed = false;
    public final ViewGroup container;
    /**
     * Also the monitor that guards both lists in enqueue, executePending, forceComplete and
     * updateFinalState.
     */
    public final ArrayList pendingOperations = new ArrayList();
    public final ArrayList runningOperations = new ArrayList();

    public EffectsController(ViewGroup container) {
        this.container = container;
    }

    public static EffectsController getOrCreate(ViewGroup container, ControllerFactory factory) {
        // One controller is cached on the container under a view tag, so repeated calls for the
        // same container share it.
        Object tag = container.getTag(R.id.special_effects_controller_view_tag);

        if (tag instanceof EffectsController) {
            return (EffectsController) tag;
        }

        // getClass here only throws NullPointerException for a null factory; a
        // DefaultEffectsController is built whatever factory is given.
        factory.getClass();
        DefaultEffectsController specialEffectsController = new DefaultEffectsController(container);
        container.setTag(R.id.special_effects_controller_view_tag, specialEffectsController);
        return specialEffectsController;
    }

    public final void enqueue(OperationState finalState, OperationImpact lifecycleImpact, Fragment fragment) {
        synchronized (this.pendingOperations) {
            final CancellationSignal cancellationSignal = new CancellationSignal();
            // A non-canceled pending operation for the same fragment takes the new state and
            // impact by merge, and no second operation or listener is added.
            final EffectOperation existingOperation = findPending(fragment);
            if (existingOperation != null) {
                existingOperation.merge(finalState, lifecycleImpact);
                return;
            }
            final EffectOperation specialEffectsOperation = new EffectOperation(finalState, lifecycleImpact, fragment, cancellationSignal);
            pendingOperations.add(specialEffectsOperation);

            // Each new operation gets two ObserverDispatchTask listeners bound to this controller,
            // told apart by 0 and 1.
            final ObserverDispatchTask completionListener0 = new ObserverDispatchTask(this, specialEffectsOperation, 0);
            specialEffectsOperation.listeners.add(completionListener0);


            final ObserverDispatchTask completionListener1 = new ObserverDispatchTask(this, specialEffectsOperation, 1);
            specialEffectsOperation.listeners.add(completionListener1);
            return;
        }
    }

    public final void executePending() {
        if (this.isPostponed) {
            return;
        }
        ViewGroup containerView = this.container;

        // Fonction permettant de vérifier si la vue est attachée au layout
        WeakHashMap tags = ClipboardCompat.viewTags;
        if (!ViewAttachHelper.isAttachedToWindow(containerView)) {
            // A detached container cannot run effects, so all pending and running operations are
            // cancelled at once.
            forceComplete();
            this.operationsChanged = false;
            return;
        }

        synchronized (this.pendingOperations) {
            // With nothing pending, running operations are left as they are.
            if (this.pendingOperations.isEmpty()) {
                return;
            } else {
                // Running operations are snapshotted and cancelled; only those still incomplete
                // after cancel stay in the running list.
                final ArrayList currentChanges = new ArrayList(this.runningOperations);
                this.runningOperations.clear();
                for (final EffectOperation operation : (ArrayList<EffectOperation>) currentChanges) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Objects.toString(operation);
                    }
                    operation.cancel();
                    if (!operation.isComplete) {
                        this.runningOperations.add(operation);
                    }
                }
                // Adding operations get their final state from the view's visibility before they
                // are promoted.
                resolveAdding();
                final ArrayList newChanges = new ArrayList(this.pendingOperations);
                this.pendingOperations.clear();
                this.runningOperations.addAll(newChanges);
                for (final EffectOperation operation : (ArrayList<EffectOperation>) newChanges) {
                    operation.onStart();
                }
                // Only the newly promoted operations go to the subclass, in enqueue order.
                executeOperations(newChanges, this.operationsChanged);
                this.operationsChanged = false;
            }
        }
    }

    /**
     * Matches by Fragment.equals and skips canceled operations; returns the first match in enqueue
     * order, or null.
     */
    public final EffectOperation findPending(Fragment fragment) {
        for (final EffectOperation operation : (ArrayList<EffectOperation>) pendingOperations) {
            if (operation.fragment.equals(fragment) && !operation.isCanceled) {
                return operation;
            }
        }
        return null;
    }

    public abstract void executeOperations(ArrayList operations, boolean isPop);

    public final void forceComplete() {
        ViewGroup containerView = container;

        WeakHashMap tags = ClipboardCompat.viewTags;
        boolean container = ViewAttachHelper.isAttachedToWindow(containerView);

        synchronized (this.pendingOperations) {
            // Adding operations are resolved and pending ones started first, so each goes through
            // onStart before it is cancelled.
            resolveAdding();
            for (EffectOperation operation : (ArrayList<EffectOperation>) this.pendingOperations) {
                operation.onStart();
            }
            // Loops run over copies of the lists, cancelling running operations first and then
            // pending ones; neither list is cleared here.
            for (final EffectOperation operation : new ArrayList<EffectOperation>(this.runningOperations)) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    if (!container) {
                        new StringBuilder().append("Container ").append(this.container).append(" is not attached to window. ");
                    }
                    Objects.toString(operation);
                }
                operation.cancel();
            }
            for (final EffectOperation operation : new ArrayList<EffectOperation>(this.pendingOperations)) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    if (!container) {
                        new StringBuilder().append("Container ").append(this.container).append(" is not attached to window. ");
                    }
                    Objects.toString(operation);
                }
                operation.cancel();
            }
        }
    }

    public final void updateFinalState() {
        synchronized (this.pendingOperations) {
            resolveAdding();
            isPostponed = false;
            // Walks pending operations from newest to oldest and stops at the first whose final
            // state is VISIBLE while its view is not yet VISIBLE; isPostponed ends false on every
            // path.
            for (int index = (pendingOperations.size() - 1); index >= 0; --index) {
                final EffectOperation operation = (EffectOperation) this.pendingOperations.get(index);
                final OperationState currentState = OperationState.fromView(operation.fragment.getView());
                final OperationState finalState = operation.finalState;
                OperationState fragmentState = OperationState.VISIBLE;
                if (finalState == fragmentState && currentState != fragmentState) {
                    final Fragment fragment = operation.fragment;
                    fragment.getClass();
                    isPostponed = false;
                    break;
                }
            }
            return;
        }
    }

    /**
     * Callers in this class hold the pendingOperations lock; requireView throws
     * IllegalStateException for a fragment with no view.
     */
    public final void resolveAdding() {
        for (final EffectOperation operation : (ArrayList<EffectOperation>) pendingOperations) {
            OperationImpact adding = OperationImpact.ADDING;
            if (operation.lifecycleImpact == adding) {
                int visibility = operation.fragment.requireView().getVisibility();
                // The final state comes from the view's current visibility through
                // OperationState.fromVisibility and is merged with impact NONE.
                operation.merge(OperationState.fromVisibility(visibility), OperationImpact.NONE);
            }
        }
    }
}
