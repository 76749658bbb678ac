package unnamed;

/**
 * A widget that works on a group of other widgets, such as a barrier.
 */
public abstract class HelperLayoutWidget extends ConstraintWidget {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount;

    public abstract void applyConstraints(LinearSolver solver);
}
