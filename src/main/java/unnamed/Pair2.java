/*
 * Holds two final references and compares pairs element by element with CryptoUtil.areEqual,
 * hashing and printing them consistently.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {

    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance is always equal; a null or non-Pair2 argument never is.
        if (this != other) {
            if (other instanceof Pair2) {
                Pair2 pair = (Pair2) other;
                if (!CryptoUtil.areEqual(this.first, pair.first) || !CryptoUtil.areEqual(this.second, pair.second)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object value = this.first;
        int firstHash = value != null ? value.hashCode() : 0;

        value = this.second;
        // A null element hashes as 0; first hash 2 and second hash 5 give 2 * 31 + 5 = 67.
        return firstHash * 31 + (value != null ? value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String firstText = String.valueOf(this.first);
        String secondText = String.valueOf(this.second);
        // Capacity 4 covers "(", ", " and ")"; String.valueOf prints null as "null", e.g. "(null,
        // a)".
        return new StringBuilder(4 + firstText.length() + secondText.length()).append("(").append(firstText).append(", ").append(secondText).append(")").toString();
    }
}
