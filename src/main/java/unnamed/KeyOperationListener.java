package unnamed;

public interface KeyOperationListener extends CallbackBase {
    void onResult(EventType eventType, EncryptedItem encryptedItem, boolean success);
}
