package unnamed;

import android.os.IInterface;

/**
 * Binder interface ILocationListener of the Play services location client.
 */
public interface LocationListenerInterface extends IInterface {
}
