package unnamed;

/**
 * A sequence of bytes read by index.
 */
public interface StreamHandler {
    byte byteAt(int index);

    int size();
}
