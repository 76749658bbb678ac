package unnamed;

/**
 * A view as the constraint solver sees it: its anchors, sizes and the behaviour of each dimension.
 */
public class ConstraintWidget {
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor(this, AnchorType.LEFT);
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor(this, AnchorType.RIGHT);
    public final ConstraintAnchor topAnchor = new ConstraintAnchor(this, AnchorType.TOP);
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor(this, AnchorType.BOTTOM);
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor(this, AnchorType.BASELINE);
    public final ConstraintAnchor centerAnchor = new ConstraintAnchor(this, AnchorType.CENTER);
    // Indexed by AnchorType ordinal: 0 left, 1 right, 2 top, 3 bottom, 4 baseline, 5 center.
    public final ConstraintAnchor[] anchors = {leftAnchor, rightAnchor, topAnchor, bottomAnchor, baselineAnchor, centerAnchor};
    // Horizontal and vertical dimension behaviour: 1 fixed, 2 wrap, 3 match constraint, 4 match parent.
    public final int[] dimensionBehaviours = {1, 1};
    // Match-constraint default per axis: 0 spread, 1 wrap, 2 percent, 3 ratio.
    public int horizontalBehavior;
    public int verticalBehavior;
    public ConstraintWidget parent;
    public WidgetRun horizontalRun;
    public WidgetRun verticalRun;
    public String debugName;
    // 0 visible, 4 invisible, 8 gone.
    public int visibility;
    public int x;
    public int y;
    public int height;
    public int horizontalPosition;
    public int verticalPosition;
    public int resolvedTop;
    // The height has been measured and is final.
    public boolean fixedHeight;
    public float heightPercent = 1f;
    public float dimensionRatio;
    // -1 unset, 0 the ratio is width by height, 1 height by width.
    public int dimensionRatioSide = -1;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    // The widget has a baseline, at centerOffset from its top.
    public boolean centered;
    public int centerOffset;

    public ConstraintAnchor getAnchor(AnchorType type) {
        return anchors[type.ordinal()];
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }

    /**
     * The offset of the widget from its parent's top.
     */
    public int getWrapSize() {
        return y;
    }

    /**
     * True when the top or the bottom anchor is one end of a two-way connection, as in a chain.
     */
    public boolean isInChain() {
        ConstraintAnchor top = topAnchor.target;
        ConstraintAnchor bottom = bottomAnchor.target;
        return top != null && top.target == topAnchor || bottom != null && bottom.target == bottomAnchor;
    }

    public boolean isVisible() {
        return visibility != 8;
    }
}
