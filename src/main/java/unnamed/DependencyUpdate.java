package unnamed;

/**
 * Something in the layout dependency graph that is told when a node it waits on has changed.
 */
public interface DependencyUpdate {
    void update(DependencyUpdate dependency);
}
