package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Adds nothing beyond passing the Status to ApiException.
 */
public final class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
