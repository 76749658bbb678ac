package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Runs effect operations without animations: each fragment view is put straight into its final
 * state and the operation completes.
 */
public final class DefaultEffectsController extends EffectsController {

    public DefaultEffectsController(ViewGroup container) {
        super(container);
    }

    @Override
    public void executeOperations(ArrayList operations, boolean isPop) {
        for (Object item : new ArrayList(operations)) {
            EffectOperation operation = (EffectOperation) item;
            operation.finalState.apply(operation.fragment.requireView());
            operation.complete();
        }
    }
}
