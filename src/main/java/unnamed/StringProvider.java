package unnamed;

import android.os.IInterface;

/**
 * The remote interface of a string provider of the measurement service.
 */
public interface StringProvider extends IInterface {
}
