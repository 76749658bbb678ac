/*
 * Runnable that performs one of two steps on an EffectOperation for its EffectsController, chosen
 * by kind. Kind 0 applies the operation's final state to its fragment's view, but only while the
 * operation is still pending, so one already removed is skipped. Any other kind removes the
 * operation from both the pending and running collections.
 */
package unnamed;

public final class ObserverDispatchTask implements Runnable {
    public final int kind;
    public final EffectsController dispatcher;
    public final EffectOperation entry;

    public ObserverDispatchTask(EffectsController dispatcher, EffectOperation entry, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int i = this.kind;
        EffectOperation operation = this.entry;
        EffectsController controller = this.dispatcher;

        switch (i) {
            case 0:
                if (controller.pendingOperations.contains(operation)) {
                    operation.finalState.apply(operation.fragment.getView());
                }
                break;

            default:
                controller.pendingOperations.remove(operation);
                controller.runningOperations.remove(operation);
                break;
        }
    }
}
