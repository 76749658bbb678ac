package unnamed;

import java.util.ArrayList;

/**
 * One position (an edge, a baseline or a dimension) of a widget run in the dependency graph.
 * dependencies are the nodes this one is computed from; dependents are told when it resolves.
 */
public class DependencyNode implements DependencyUpdate {
    public final WidgetRun run;
    public final ArrayList<DependencyNode> dependencies = new ArrayList<>();
    public final ArrayList<DependencyUpdate> dependents = new ArrayList<>();
    // Told before and after this node tries to resolve itself.
    public DependencyUpdate owner;
    // The widget run computes the value instead of this node.
    public boolean delegateToWidgetRun;
    public boolean readyToSolve;
    public boolean resolved;
    public int type;
    public int value;
    public int margin;
    public int marginFactor = 1;
    // When set, the margin is marginFactor times this dimension's value.
    public RunDimension marginDependency;

    public DependencyNode(WidgetRun run) {
        this.run = run;
    }

    public void resolve(int value) {
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        for (DependencyUpdate dependent : dependents) {
            dependent.update(dependent);
        }
    }

    @Override
    public void update(DependencyUpdate dependency) {
        for (DependencyNode node : dependencies) {
            if (!node.resolved) {
                return;
            }
        }
        readyToSolve = true;
        if (owner != null) {
            owner.update(this);
        }
        if (delegateToWidgetRun) {
            run.update(this);
            return;
        }
        // A node with exactly one positional dependency sits at its value plus the margin.
        DependencyNode target = null;
        int count = 0;
        for (DependencyNode node : dependencies) {
            if (!(node instanceof RunDimension)) {
                target = node;
                count++;
            }
        }
        if (target != null && count == 1) {
            if (marginDependency != null) {
                if (!marginDependency.resolved) {
                    return;
                }
                margin = marginFactor * marginDependency.value;
            }
            resolve(target.value + margin);
        }
        if (owner != null) {
            owner.update(this);
        }
    }

    /**
     * Adds a dependent; one added after this node has resolved is told at once.
     */
    public void addDependency(DependencyUpdate dependent) {
        dependents.add(dependent);
        if (resolved) {
            dependent.update(dependent);
        }
    }

    public void clear() {
        dependencies.clear();
        dependents.clear();
        resolved = false;
        value = 0;
        readyToSolve = false;
        delegateToWidgetRun = false;
    }
}
