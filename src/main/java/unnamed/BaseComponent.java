package unnamed;

/**
 * Classe abstraite pour généraliser les composants.
 */
public abstract class BaseComponent extends BaseFragment2 {
}
