package unnamed;

/**
 * Type of the filters applied to node ids; the decision method is declared by each filter kind
 * (IntFilter.accepts).
 */
public interface ValueVisitor {
}
