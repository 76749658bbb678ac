package unnamed;

/**
 * Shadow command for a straight edge of a shape path.
 */
public abstract class EdgeShadowOp extends ShadowOperation {
}
