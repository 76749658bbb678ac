package unnamed;

/**
 * A listener of a label loading run; the same callbacks as StateListener.
 */
public interface ItemListener extends StateListener {
}
