package unnamed;

/**
 * A map whose segments and entries are made by its strategy.
 */
public class BackingMap {
    public final ReferenceStrategy strategy;

    public BackingMap(ReferenceStrategy strategy) {
        this.strategy = strategy;
    }
}
