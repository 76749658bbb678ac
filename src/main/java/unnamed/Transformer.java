/*
 * Single-method interface mapping a value to another value of the same type.
 */
package unnamed;

public interface Transformer<R> {
    R transform(R input);
}
