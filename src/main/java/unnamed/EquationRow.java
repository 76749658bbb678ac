package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of the linear system: variable = constantValue + sum of coefficient * term. Each term's
 * variable keeps this row in its own constraint list.
 */
public final class EquationRow {
    public ConstraintWidgetState variable;
    public float constantValue;
    public final LinkedHashMap<ConstraintWidgetState, Float> terms = new LinkedHashMap<>();

    /**
     * a >= b + margin, with the slack taking up the difference.
     */
    public void setGreaterThan(ConstraintWidgetState a, ConstraintWidgetState b, ConstraintWidgetState slack, int margin) {
        float sign = setMargin(margin);
        addTerm(a, -sign);
        addTerm(b, sign);
        addTerm(slack, sign);
    }

    /**
     * a <= b + margin, with the slack taking up the difference.
     */
    public void setLowerThan(ConstraintWidgetState a, ConstraintWidgetState b, ConstraintWidgetState slack, int margin) {
        float sign = setMargin(margin);
        addTerm(a, -sign);
        addTerm(b, sign);
        addTerm(slack, -sign);
    }

    /**
     * a = b + margin.
     */
    public void setEquals(ConstraintWidgetState a, ConstraintWidgetState b, int margin) {
        float sign = setMargin(margin);
        addTerm(a, -sign);
        addTerm(b, sign);
    }

    // The constant holds the size of the margin; a negative margin flips the signs of the terms.
    private float setMargin(int margin) {
        constantValue = Math.abs(margin);
        return margin < 0 ? -1f : 1f;
    }

    public void addTerm(ConstraintWidgetState term, float coefficient) {
        Float old = terms.get(term);
        float value = (old == null ? 0f : old) + coefficient;
        if (Math.abs(value) < 0.001f) {
            if (old != null) {
                terms.remove(term);
                term.removeConstraint(this);
            }
            return;
        }
        terms.put(term, value);
        if (old == null) {
            term.addConstraint(this);
        }
    }

    /**
     * Replaces the definition's variable in this row by the definition's own terms and constant.
     * With removeFromDefinition the definition's variable also forgets this row.
     */
    public void detach(EquationRow definition, boolean removeFromDefinition) {
        Float amount = terms.remove(definition.variable);
        if (amount == null) {
            return;
        }
        if (removeFromDefinition) {
            definition.variable.removeConstraint(this);
        }
        for (Map.Entry<ConstraintWidgetState, Float> term : definition.terms.entrySet()) {
            addTerm(term.getKey(), amount * term.getValue());
        }
        constantValue += definition.constantValue * amount;
    }
}
