package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives each measurement event: its time, parameters, origin and name. */
public interface EventSink {
    void onEvent(long time, Bundle params, String origin, String name) throws RemoteException;
}
