/*
 * Serializable ValueSupplier2 that always returns the one object it was built with, with equality
 * and hashing based on that object.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Serializable, ValueSupplier2 {
    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InstanceSupplier) {
            InstanceSupplier that = (InstanceSupplier)obj;
            return this.instance == that.instance || this.instance.equals(that.instance);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the instance's hash code.
        Object[] values = new Object[]{this.instance};
        return Arrays.hashCode(values);
    }

    @Override
    public final String toString() {
        String text = this.instance.toString();
        // The builder is sized to the text plus 22: the 21 characters of the prefix and the
        // closing parenthesis.
        return WindowUtils.concat(new StringBuilder(text.length() + 22), "Suppliers.ofInstance(", text, ")");
    }
}
