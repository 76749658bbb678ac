package unnamed;

/**
 * Dimension that stands for the baseline distance of a vertical run: when told, it moves the
 * run's baseline node by the widget's baseline offset.
 */
public final class DependencyGuard extends RunDimension {
    public DependencyGuard(VerticalRun run) {
        super(run);
    }

    @Override
    public void update(DependencyUpdate dependency) {
        VerticalRun verticalRun = (VerticalRun) run;
        verticalRun.centerDependency.margin = run.widget.centerOffset;
        resolved = true;
    }
}
