package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The event rules loaded for one app. apply runs every rule over the event in order; holder keeps
 * the original and the resulting event so the caller can see whether it changed.
 */
public final class TransformerBundle {
    public final TransformState holder;
    public final List<UnaryOperator<EventTransform>> rules = new ArrayList<>();

    public TransformerBundle(TransformState holder) {
        this.holder = holder;
    }

    /**
     * Returns true when at least one rule ran. A rule that fails stops the evaluation.
     */
    public final boolean apply(EventTransform event) throws EvaluationException {
        holder.original = event;
        EventTransform current = event;
        for (UnaryOperator<EventTransform> rule : rules) {
            try {
                current = rule.apply(current);
            } catch (RuntimeException e) {
                throw new EvaluationException(e.getMessage());
            }
            if (current == null) throw new EvaluationException("rule dropped the event " + event.name);
        }
        holder.modified = current;
        return !rules.isEmpty();
    }
}
