package unnamed;

import android.os.Bundle;

/**
 * Receives a result in one of three forms: a payload, a Bundle or an integer status.
 */
public interface ResultCallback {

    void onPayload(EventType payload);

    void onBundle(Bundle data);

    void onStatus(int status);
}
