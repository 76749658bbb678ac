/*
 * Holds two values of independent types in final fields. It keeps Object's equals and hashCode, so
 * two pairs are equal only when they are the same instance.
 */
package unnamed;

public final class ValuePair<F, S> {
    public final F first;
    public final S second;

    public ValuePair(F first, S second2) {
        this.first = first;
        this.second = second2;
    }
}
