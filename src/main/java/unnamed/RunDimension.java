package unnamed;

/**
 * The size of a widget run on its axis. Resolving it also makes it ready to solve.
 */
public class RunDimension extends DependencyNode {
    // Upper bound used when the size is capped by the available space.
    public int maxValue;

    public RunDimension(WidgetRun run) {
        super(run);
        // 3 marks a vertical dimension, 2 a horizontal one.
        type = run instanceof VerticalRun ? 3 : 2;
    }

    @Override
    public void resolve(int value) {
        if (resolved) {
            return;
        }
        readyToSolve = true;
        resolved = true;
        this.value = value;
        for (DependencyUpdate dependent : dependents) {
            dependent.update(dependent);
        }
    }
}
