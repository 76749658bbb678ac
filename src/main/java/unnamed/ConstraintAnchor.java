package unnamed;

/**
 * One side of a widget that can be connected to a side of another widget, with a margin.
 */
public final class ConstraintAnchor {
    public final ConstraintWidget owner;
    public final AnchorType type;
    public ConstraintAnchor target;
    public int margin;
    public ConstraintWidgetState variable;

    public ConstraintAnchor(ConstraintWidget owner, AnchorType type) {
        this.owner = owner;
        this.type = type;
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * A gone widget (visibility 8) keeps no margin.
     */
    public int getMargin() {
        if (owner.visibility == 8) {
            return 0;
        }
        return margin;
    }
}
