package unnamed;

import android.os.IInterface;

/**
 * The remote interface that hands out the account a client acts for.
 */
public interface AccountAccessor extends IInterface {
}
