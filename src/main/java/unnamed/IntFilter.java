/*
 * Value visitor whose subclasses decide, per integer node id, whether it is accepted.
 */
package unnamed;

public abstract class IntFilter implements ValueVisitor {

	public abstract boolean accepts(int nodeId);
}
