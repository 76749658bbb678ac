package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** Receives a result bundle from the measurement service (IBundleReceiver). */
public interface ResultCallback4 {
    void onBundle(Bundle args) throws RemoteException;
}
