package unnamed;

/**
 * Local stub of IFusedLocationProviderCallback, the callback the location service reports the
 * result of a request to. Subclasses handle the calls.
 */
public abstract class FusedCallbackBinder extends BinderStub {
    public FusedCallbackBinder() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback", 3);
    }
}
