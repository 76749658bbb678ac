package unnamed;

/**
 * What one draw pass over a tree of DrawableNodes shares; every node of the pass is handed the
 * same instance.
 */
public final class DrawContext {
}
