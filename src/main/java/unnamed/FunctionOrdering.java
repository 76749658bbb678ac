/*
 * Comparator that orders objects by the value EntryFunction.VALUE takes from each one, handing
 * that pair to a wrapped BaseComparator. Two instances are equal when both the key function and
 * the wrapped ordering are equal, and hashCode hashes that same pair so the two stay consistent.
 */
package unnamed;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.Arrays;

public final class FunctionOrdering extends BaseComparator implements Serializable {
    public final Function keyFunction;
    public final BaseComparator ordering;

    /**
     * The key function is always EntryFunction.VALUE; only the wrapped ordering varies between
     * instances.
     */
    public FunctionOrdering(BaseComparator ordering) {
        this.keyFunction = EntryFunction.VALUE;
        this.ordering = ordering;
    }

    public int compare(Object left, Object right) {
        return this.ordering.compare(this.keyFunction.apply(left), this.keyFunction.apply(right));
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof FunctionOrdering) {
                FunctionOrdering that = (FunctionOrdering)obj;
                return this.keyFunction.equals(that.keyFunction) && this.ordering.equals(that.ordering);
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.keyFunction, this.ordering});
    }

    public String toString() {
        // Renders as "<ordering>.onResultOf(<function>)".
        return this.ordering + ".onResultOf(" + this.keyFunction + ")";
    }
}
