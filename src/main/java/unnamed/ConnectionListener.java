/*
 * Callbacks for a device search: one found device, an error, or cancellation.
 */
package unnamed;

public interface ConnectionListener {
    void onDeviceFound(BaseConfig device);

    void onError();

    void onCancel();
}
