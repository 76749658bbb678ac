/*
 * A function object that returns its argument unchanged and throws NullPointerException for null,
 * with a message steering callers to orNull instead. Equality is by identity, and ABSENT is a
 * shared instance.
 */
package unnamed;

public final class Absent extends OpFunction {

    public static final Absent ABSENT;

    public Absent() {
        super(0);
    }

    @Override
    public final Object apply(Object obj) {
        if (obj == null) {
            throw new NullPointerException(
                    "use Optional.orNull() instead of Optional.or(null)");
        } else
            return obj;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 0x79a31aac;
    }

    @Override
    public final String toString() {
        return "Optional.absent()";
    }

    static {
        ABSENT = new Absent();
    }
}
