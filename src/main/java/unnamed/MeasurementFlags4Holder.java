package unnamed;

/**
 * Holds the one MeasurementFlags4 group; get (or supplier.get) yields it.
 */
public final class MeasurementFlags4Holder {
    public static final MeasurementFlags4Holder INSTANCE = new MeasurementFlags4Holder();
    public final ValueSupplier2 supplier = ByteToNatCodec.memoize(new InstanceSupplier(new MeasurementFlags4()));

    public final Object get() {
        return supplier.get();
    }
}
