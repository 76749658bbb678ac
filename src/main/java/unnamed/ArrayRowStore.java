/*
 * Contract for a row of float coefficients keyed by ConstraintWidgetState variables, read by
 * variable or by index, and changed by adding to a variable, scaling, clearing or merging in
 * another EquationRow.
 */
package unnamed;

public interface ArrayRowStore {
    float getVariableWeight(ConstraintWidgetState variable);

    boolean containsVariable(ConstraintWidgetState variable);

    void clear();

    int getSize();

    float getVariableCoefficient(ConstraintWidgetState variable, boolean removeFromDefinition);

    ConstraintWidgetState getVariableAt(int index);

    void addVariable(ConstraintWidgetState variable, float value, boolean removeFromDefinition);

    float updateFromRow(EquationRow row, boolean removeFromDefinition);

    void scale(float amount);

    void addToVariable(ConstraintWidgetState variable, float value);

    float getColumnValue(int index);

    void invalidate();
}
