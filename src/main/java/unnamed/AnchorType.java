package unnamed;

/**
 * The side of a widget an anchor stands for, in the order of ConstraintWidget.anchors.
 */
public enum AnchorType {
    LEFT, RIGHT, TOP, BOTTOM, BASELINE, CENTER
}
