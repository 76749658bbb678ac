package unnamed;

/**
 * Chooses the EffectsController made for a container. Only the default controller exists, so the
 * factory carries no choice of its own (EffectsController.getOrCreate).
 */
public interface ControllerFactory {
}
