/*
 * Places a barrier widget from the edges of its member widgets. apply() makes the run's start node
 * depend on one edge of each counted member, and makes the barrier's own start and end nodes
 * depend on that start node. update() sets the start node to the smallest or largest member edge
 * plus the margin. applyToWidget() copies that value into the barrier's horizontal or vertical
 * position. anchorSide picks the axis and the edge in all three methods.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainConstraintHelper extends WidgetRun {

    public ChainConstraintHelper(ConstraintWidget widget) {
        super(widget);
    }

    @Override
    public void update(DependencyUpdate update) {

        ConstraintBarrier constrainBarrier = (ConstraintBarrier) this.widget;
        // Sides 0 and 2 take the smallest member edge and every other side takes the largest,
        // which matches the edge that apply() chose for each side.
        int ordinal = constrainBarrier.anchorSide;
        DependencyNode start = this.start;

        // Find the smallest and largest value among the dependencies.
        int max = 0;
        // min uses -1 as "not set yet", while max starts at 0. Example: edges 40, 10 and 25 with
        // margin 8 give min 10 and max 40, so side 0 resolves to 18 and side 1 to 48. With no
        // edges, side 0 resolves to the margin minus 1 and side 1 to the margin.
        int min = -1;
        for (DependencyNode node : (ArrayList<DependencyNode>) start.dependencies) {
            int value = node.value;
            if (min == -1 || value < min) {
                min = value;
            }

            if (max < value) {
                max = value;
            }
        }

        if (ordinal != 0 && ordinal != 2) {
            start.resolve(max + constrainBarrier.margin);
        } else {
            start.resolve(min + constrainBarrier.margin);
        }

    }

    @Override
    public void applyToWidget() {

        ConstraintWidget widget = this.widget;
        if (widget instanceof ConstraintBarrier) {

            ConstraintBarrier constrainBarrier = (ConstraintBarrier) widget;
            int ordinal = constrainBarrier.anchorSide;
            int anchorType = this.start.value;

            // Sides 0 and 1 set the horizontal position and every other side sets the vertical
            // one, the same axis split that apply() uses when it picks runs.
            if (ordinal != 0 && ordinal != 1) {
                widget.verticalPosition = anchorType;
            } else {
                widget.horizontalPosition = anchorType;
            }

        }

    }

    @Override
    public void clear() {
        // Only the group and start node are cleared; apply() adds the dependencies again.
        this.group = null;
        this.start.clear();
    }

    @Override
    public void apply() {

        ConstraintWidget widget = this.widget;

        if (widget instanceof ConstraintBarrier) {

            // The node leaves its value to this run: update() sets it once every member edge has resolved.
            this.start.delegateToWidgetRun = true;
            ConstraintBarrier b = (ConstraintBarrier) widget;
            int anchorType = b.anchorSide;
            boolean allowsGone = b.allowsAllWidgets;
            int i = 0;
            DependencyNode opposite;

            // Each side gives the start node its own type, from 4 to 7, and picks which member
            // edge to wait on. A side outside 0 to 3 adds no dependencies and no links.
            switch (anchorType) {
                case 0:
                    this.start.type = 4;

                    for (i = 0; i < b.widgetCount; ++i) {
                        ConstraintWidget widget2 = b.widgets[i];
                        // Members whose visibility is 8 are left out unless allowsAllWidgets is
                        // set, so they never count toward the minimum or maximum.
                        if (allowsGone || widget2.visibility != 8) {
                            opposite = widget2.horizontalRun.start;
                            // The edge is recorded in both lists, because update() walks the start
                            // node's dependencies to find the minimum and maximum.
                            opposite.dependents.add(this.start);
                            this.start.dependencies.add(opposite);
                        }
                    }

                    this.link(this.widget.horizontalRun.start);
                    this.link(this.widget.horizontalRun.end);
                    break;
                case 1:
                    this.start.type = 5;

                    for (i = 0; i < b.widgetCount; ++i) {
                        ConstraintWidget member = b.widgets[i];
                        if (allowsGone || member.visibility != 8) {
                            opposite = member.horizontalRun.end;
                            opposite.dependents.add(this.start);
                            this.start.dependencies.add(opposite);
                        }
                    }

                    this.link(this.widget.horizontalRun.start);
                    this.link(this.widget.horizontalRun.end);
                    break;
                case 2:
                    this.start.type = 6;

                    for (i = 0; i < b.widgetCount; ++i) {
                        ConstraintWidget member = b.widgets[i];
                        if (allowsGone || member.visibility != 8) {
                            opposite = member.verticalRun.start;
                            opposite.dependents.add(this.start);
                            this.start.dependencies.add(opposite);
                        }
                    }

                    this.link(this.widget.verticalRun.start);
                    this.link(this.widget.verticalRun.end);
                    break;
                case 3:
                    this.start.type = 7;

                    for (i = 0; i < b.widgetCount; ++i) {
                        ConstraintWidget member = b.widgets[i];
                        if (allowsGone || member.visibility != 8) {
                            opposite = member.verticalRun.end;
                            opposite.dependents.add(this.start);
                            this.start.dependencies.add(opposite);
                        }
                    }

                    this.link(this.widget.verticalRun.start);
                    this.link(this.widget.verticalRun.end);
            }

        }

    }

    @Override
    public final boolean supportsWrapComputation() {
        return false;
    }

    /**
     * This links in the opposite direction to the member edges, so the given node becomes a
     * dependent of the value that update() resolves.
     */
    public final void link(DependencyNode node) {
        this.start.dependents.add(node);
        node.dependencies.add(this.start);
    }
}
