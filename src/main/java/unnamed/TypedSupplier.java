/*
 * A shared supplier whose get returns the value of a memoized InstanceSupplier built over new
 * Parameters, cast to Payload.
 */
package unnamed;

public final class TypedSupplier implements ValueSupplier2 {

    public static final TypedSupplier INSTANCE = new TypedSupplier();

    public final ValueSupplier2 delegate =
            ByteToNatCodec.memoize(new InstanceSupplier(new Parameters()));

    @Override
    public final Object get() {
        return (Payload) delegate.get();
    }

}
