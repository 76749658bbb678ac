package unnamed;

import java.util.ArrayList;

/**
 * Collects the variables and rows of a layout's linear system. Each variable gets the next id,
 * kept in its position.
 */
public final class LinearSolver {
    public final ArrayList<EquationRow> rows = new ArrayList<>();
    public int variableCount;

    /**
     * The anchor's variable, created on first use.
     */
    public ConstraintWidgetState createVariable(ConstraintAnchor anchor) {
        if (anchor.variable == null) {
            anchor.variable = newVariable(5);
        }
        return anchor.variable;
    }

    public ConstraintWidgetState createSlackVariable() {
        return newVariable(5);
    }

    public EquationRow createRow() {
        return new EquationRow();
    }

    public void addRow(EquationRow row) {
        rows.add(row);
    }

    /**
     * a = b + margin. Below strength 8 (fixed) the equality may give way: a pair of error
     * variables of that strength takes up any difference.
     */
    public EquationRow addEquality(ConstraintWidgetState a, ConstraintWidgetState b, int margin, int strength) {
        EquationRow row = createRow();
        row.setEquals(a, b, margin);
        if (strength != 8) {
            row.addTerm(newVariable(strength), 1f);
            row.addTerm(newVariable(strength), -1f);
        }
        addRow(row);
        return row;
    }

    private ConstraintWidgetState newVariable(int strength) {
        ConstraintWidgetState variable = new ConstraintWidgetState(strength);
        variable.position = ++variableCount;
        return variable;
    }
}
