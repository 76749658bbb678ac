package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Adds nothing beyond passing the Status to BaseApiException.
 */
public final class StatusException extends BaseApiException {
    public StatusException(Status status) {
        super(status);
    }
}
