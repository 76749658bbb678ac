/*
 * A helper widget that turns a barrier into linear-solver rows. One of its sides is tied to the
 * same side of each widget it references. applyConstraints first creates solver variables for its
 * four anchors. It then adds an inequality and a weighted equality for each referenced widget,
 * using every widget when allowsAllWidgets is true and only visible ones otherwise. Last, it
 * collapses the barrier onto that side and ties it to the parent. anchorSide picks the side by the
 * order in which anchors is filled: 0 left, 1 right, 2 top, 3 bottom.
 */
package unnamed;

public final class ConstraintBarrier extends HelperLayoutWidget
{
    /**
     * Index into anchors (0 left, 1 right, 2 top, 3 bottom). A value outside 0..3 makes
     * applyConstraints stop once the anchor variables exist, so no rows are added.
     */
    public int anchorSide;
    public boolean allowsAllWidgets;
    public int margin;
    
    public ConstraintBarrier() {
        this.anchorSide = 0;
        this.allowsAllWidgets = true;
        this.margin = 0;
    }
    
    @Override
    public final void applyConstraints(final LinearSolver solver) {
        final ConstraintAnchor[] anchors = this.anchors;
        final ConstraintAnchor left = this.leftAnchor;
        // This fixed order is what anchorSide indexes, both here and in each referenced widget's
        // anchors array.
        anchors[0] = left;
        final ConstraintAnchor top = this.topAnchor;
        anchors[2] = top;
        final ConstraintAnchor right = this.rightAnchor;
        anchors[1] = right;
        final ConstraintAnchor bottom = this.bottomAnchor;
        anchors[3] = bottom;
        int i = 0;
        while (i < anchors.length) {
            final ConstraintAnchor anchor = anchors[i];
            anchor.variable = solver.createVariable(anchor);
            ++i;
        }
        final int anchorSide = this.anchorSide;
        // Variables have already been created at this point, so an out-of-range side leaves them
        // in the solver with no rows attached.
        if (anchorSide < 0 || anchorSide >= 4) {
            return;
        }
        final ConstraintAnchor barrierAnchor = anchors[anchorSide];
        // Looks for a referenced widget whose dimension on the barrier axis has behaviour 3
        // and is anchored on both sides
        boolean hasMatchConstraintWidget = false;
        for (int n = 0; n < this.widgetCount; ++n) {
            final ConstraintWidget widget = this.widgets[n];
            if (this.allowsAllWidgets || widget.isVisible()) {
                final int side = this.anchorSide;
                if ((side == 0 || side == 1) && widget.dimensionBehaviours[0] == 3
                        && widget.leftAnchor.target != null && widget.rightAnchor.target != null
                        || (side == 2 || side == 3) && widget.dimensionBehaviours[1] == 3
                        && widget.topAnchor.target != null && widget.bottomAnchor.target != null) {
                    hasMatchConstraintWidget = true;
                    // One matching widget is enough, so the search stops at the first.
                    break;
                }
            }
        }
        final boolean horizontalConnected = left.isConnected() || right.isConnected();
        final boolean verticalConnected = top.isConnected() || bottom.isConnected();
        boolean strongerEquality = false;
        // The equality strength is 5 only when no such widget was found and the barrier has a
        // connection on its own axis; otherwise it is 4. For example, with side 1, a connected
        // left anchor and no match-constraint widget, the strength is 5.
        if (!hasMatchConstraintWidget) {
            final int side = this.anchorSide;
            strongerEquality = side == 0 && horizontalConnected || side == 2 && verticalConnected
                    || side == 1 && horizontalConnected || side == 3 && verticalConnected;
        }
        final int strength = strongerEquality ? 5 : 4;
        for (int j = 0; j < this.widgetCount; ++j) {
            final ConstraintWidget widget = this.widgets[j];
            if (this.allowsAllWidgets || widget.isVisible()) {
                // The new variable is stored on the widget's anchor, so later rows for that anchor
                // use it.
                final ConstraintWidgetState variable = solver.createVariable(widget.anchors[this.anchorSide]);
                final int side = this.anchorSide;
                final ConstraintAnchor widgetAnchor = widget.anchors[side];
                widgetAnchor.variable = variable;
                final ConstraintAnchor target = widgetAnchor.target;
                int anchorMargin;
                // The widget's own margin counts only when its anchor on this side is connected to
                // this barrier; otherwise it is 0.
                if (target != null && target.owner == this) {
                    anchorMargin = widgetAnchor.margin;
                }
                else {
                    anchorMargin = 0;
                }
                // Right and bottom (1, 3) build a setGreaterThan row with margin plus
                // anchorMargin. Left and top (0, 2) build a setLowerThan row with margin minus
                // anchorMargin. For example, margin 8 and anchorMargin 2 give 10 for side 1 and 6
                // for side 0.
                if (side != 0 && side != 2) {
                    final ConstraintWidgetState barrierVariable = barrierAnchor.variable;
                    final int totalMargin = this.margin + anchorMargin;
                    final EquationRow row = solver.createRow();
                    final ConstraintWidgetState slack = solver.createSlackVariable();
                    slack.mode = 0;
                    row.setGreaterThan(barrierVariable, variable, slack, totalMargin);
                    solver.addRow(row);
                }
                else {
                    final ConstraintWidgetState barrierVariable = barrierAnchor.variable;
                    final int totalMargin = this.margin - anchorMargin;
                    final EquationRow row = solver.createRow();
                    final ConstraintWidgetState slack = solver.createSlackVariable();
                    slack.mode = 0;
                    row.setLowerThan(barrierVariable, variable, slack, totalMargin);
                    solver.addRow(row);
                }
                // The weighted equality uses margin plus anchorMargin for every side, which is 10
                // in the example above.
                solver.addEquality(barrierAnchor.variable, variable, this.margin + anchorMargin, strength);
            }
        }
        final int barrierSide = this.anchorSide;
        ConstraintWidgetState ownVariable;
        ConstraintAnchor parentAnchor;
        // Each branch makes three ties. A strength-8 equality joins the two anchors on the
        // barrier's axis. A strength-4 equality ties the barrier to the parent's opposite side.
        // After the branches, a strength-0 equality ties it to the parent's matching side.
        if (barrierSide == 0) {
            solver.addEquality(right.variable, left.variable, 0, 8);
            solver.addEquality(left.variable, this.parent.rightAnchor.variable, 0, 4);
            ownVariable = left.variable;
            parentAnchor = this.parent.leftAnchor;
        }
        else if (barrierSide == 1) {
            solver.addEquality(left.variable, right.variable, 0, 8);
            solver.addEquality(left.variable, this.parent.leftAnchor.variable, 0, 4);
            ownVariable = left.variable;
            parentAnchor = this.parent.rightAnchor;
        }
        else if (barrierSide == 2) {
            solver.addEquality(bottom.variable, top.variable, 0, 8);
            solver.addEquality(top.variable, this.parent.bottomAnchor.variable, 0, 4);
            ownVariable = top.variable;
            parentAnchor = this.parent.topAnchor;
        }
        else {
            if (barrierSide != 3) {
                return;
            }
            solver.addEquality(top.variable, bottom.variable, 0, 8);
            solver.addEquality(top.variable, this.parent.topAnchor.variable, 0, 4);
            ownVariable = top.variable;
            parentAnchor = this.parent.bottomAnchor;
        }
        solver.addEquality(ownVariable, parentAnchor.variable, 0, 0);
    }
    
    @Override
    public final boolean isVisible() {
        // Always reports visible, whatever the widget's own state.
        return true;
    }
    
    @Override
    public final String toString() {
        // Builds the debug text from the barrier's debug name and the debug names of the
        // referenced widgets. A ", " separator is added only before the second and later names.
        String string = WindowUtils.appendTwo(new StringBuilder("[Barrier] "), this.debugName, " {");
        int i = 0;
        while (i < this.widgetCount) {
            final ConstraintWidget widget = this.widgets[i];
            String s = string;
            if (i > 0) {
                s = WindowUtils.concat(string, ", ");
            }
            string = TextBuilders.newBuilder(s).append(widget.debugName).toString();
            ++i;
        }
        return WindowUtils.concat(string, "}");
    }
}
