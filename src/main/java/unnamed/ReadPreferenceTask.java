package unnamed;

import android.os.AsyncTask;

import com.lorrobex.app.preferences.PIN.AllowBiometricActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Reads the token's PIN list for the biometric unlock screen (BackgroundOperation 19 on a worker
 * thread), then closes the waiting dialog and hands the list (null when unread) to
 * prepareBiometricKey.
 */
public final class ReadPreferenceTask extends AsyncTask<Void, Void, ArrayList> {

    /** Value of result before a read. */
    public static final int defaultValue = 0;

    public final WeakReference<AllowBiometricActivity> activityRef;
    public final NfcKeyStore store;
    public ArrayList result;

    public ReadPreferenceTask(AllowBiometricActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.store = activity.session;
    }

    @Override
    protected final ArrayList doInBackground(Void... params) {
        Thread reader = new Thread(new BackgroundOperation(19, this));
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this.result;
    }

    @Override
    protected final void onPostExecute(ArrayList list) {
        AllowBiometricActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        // Releases the session and closes the waiting dialog.
        activity.cancelAuthentication();
        activity.prepareBiometricKey(list);
    }
}
