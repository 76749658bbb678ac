package unnamed;

/**
 * A drawable that recomputes its state before it is redrawn (DispatchRunnable3 kind 1 posts both
 * steps).
 */
public interface UpdatingDrawable {
    void update(boolean animate);

    void invalidateSelf();
}
