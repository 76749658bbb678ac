package unnamed;

public interface KeyOperationListener extends CallbackBase {
    void onConnectionFailed(ParcelRef connectionResult, EncryptedItem api, boolean optional);
}
