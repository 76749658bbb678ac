package unnamed;

/**
 * The part of a widget's layout on one axis: its start and end nodes and its dimension.
 */
public abstract class WidgetRun implements DependencyUpdate {
    public final ConstraintWidget widget;
    public final DependencyNode start = new DependencyNode(this);
    public final DependencyNode end = new DependencyNode(this);
    public final RunDimension dimension = new RunDimension(this);
    // Dimension behaviour on this axis: 1 fixed, 2 wrap, 3 match constraint, 4 match parent.
    public int state;
    // 1 none, 2 start, 3 end, 4 center.
    public int type = 1;
    public int matchMode;
    // 0 horizontal, 1 vertical.
    public int orientation;
    public Object group;
    public boolean done;

    public WidgetRun(ConstraintWidget widget) {
        this.widget = widget;
    }

    // Connects the nodes this run depends on.
    public abstract void apply();

    // Copies the resolved values back onto the widget.
    public abstract void applyToWidget();

    public abstract void clear();

    public abstract boolean supportsWrapComputation();

    /**
     * node sits at target's value plus margin.
     */
    public final void connect(DependencyNode node, DependencyNode target, int margin) {
        node.dependencies.add(target);
        node.margin = margin;
        target.dependents.add(node);
    }

    /**
     * node sits at target's value plus marginFactor times the value of the given dimension.
     */
    public final void addTarget(DependencyNode node, DependencyNode target, int marginFactor, RunDimension marginDimension) {
        node.dependencies.add(target);
        node.dependencies.add(this.dimension);
        node.marginFactor = marginFactor;
        node.marginDependency = marginDimension;
        target.dependents.add(node);
        marginDimension.dependents.add(node);
    }

    /**
     * The node of the run that owns the anchor's target, or null when the anchor is not connected.
     */
    public final DependencyNode getTargetNode(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget owner = target.owner;
        switch (target.type) {
            case LEFT:
                return owner.horizontalRun.start;
            case RIGHT:
                return owner.horizontalRun.end;
            case TOP:
                return owner.verticalRun.start;
            case BOTTOM:
                return owner.verticalRun.end;
            case BASELINE:
                return ((VerticalRun) owner.verticalRun).centerDependency;
            default:
                return null;
        }
    }

    /**
     * Places the run between the targets of both anchors once they have resolved, using the
     * widget's bias on this axis for the space left over.
     */
    public final void update(ConstraintAnchor startAnchor, ConstraintAnchor endAnchor, int orientation) {
        DependencyNode startTarget = getTargetNode(startAnchor);
        DependencyNode endTarget = getTargetNode(endAnchor);
        if (startTarget == null || endTarget == null || !startTarget.resolved || !endTarget.resolved) {
            return;
        }
        int startPos = startTarget.value + startAnchor.getMargin();
        int endPos = endTarget.value - endAnchor.getMargin();
        int distance = endPos - startPos;
        // A match-constraint size spreads over the whole distance.
        if (!dimension.resolved && state == 3) {
            dimension.resolve(distance);
        }
        if (!dimension.resolved) {
            return;
        }
        if (dimension.value == distance) {
            start.resolve(startPos);
            end.resolve(endPos);
            return;
        }
        float bias = orientation == 1 ? widget.verticalBias : widget.horizontalBias;
        if (startTarget == endTarget) {
            startPos = startTarget.value;
            endPos = endTarget.value;
            bias = 0.5f;
        }
        start.resolve((int) (0.5f + startPos + (endPos - startPos - dimension.value) * bias));
        end.resolve(start.value + dimension.value);
    }
}
