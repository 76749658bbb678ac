package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface Transformer {
    Result2 transform(Result2 input);
}
