package unnamed;

import android.os.IInterface;

/**
 * Binder interface ILocationCallback of the Play services location client.
 */
public interface LocationCallbackInterface extends IInterface {
}
