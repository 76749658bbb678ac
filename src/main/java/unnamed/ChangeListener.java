package unnamed;

/**
 * Implementers supply both overloads, one carrying an int value and one carrying none.
 */
public interface ChangeListener {
    void onChange(int value);
    void onChange();
}
