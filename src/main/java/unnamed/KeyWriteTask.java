package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;

import org.bouncycastle.util.BigIntegers;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

/**
 * Stores a generated RSA key pair on the tapped token: bundle.transientKey holds the private
 * exponent, bundle.keyData the modulus. The write runs in BackgroundOperation(24), which also
 * reserves the dynamic space it takes.
 */
public final class KeyWriteTask extends AsyncTask<Void, Integer, Void> {

    public final WeakReference<NfcMainActivity> activityRef;
    public final NfcKeyStore store;
    public final KeyBundle bundle;
    /**
     * 0 written, 5 model without RSA support, 3 any other failure.
     */
    public int result = 3;

    public KeyWriteTask(NfcMainActivity activity, KeyBundle bundle) {
        this.activityRef = new WeakReference<>(activity);
        this.store = activity.operationGuard;
        this.bundle = blobOf(bundle);
    }

    /**
     * The generated pair in the layout readSecureBlob reads back: the private exponent in 512
     * bytes (written encrypted) and the modulus in 513, both unsigned with leading zeros.
     */
    static KeyBundle blobOf(KeyBundle pair) {
        if (pair == null) {
            return null;
        }
        KeyBundle blob = new KeyBundle(1);
        blob.keyData = BigIntegers.asUnsignedByteArray(513, new BigInteger(1, (byte[]) pair.keyData));
        blob.transientKey = BigIntegers.asUnsignedByteArray(512, new BigInteger(1, (byte[]) pair.transientKey));
        return blob;
    }

    @Override
    public final void onPreExecute() {
        activityRef.get().showMessageDialog(R.string.menu_rsa_key, R.string.progressDialog_writing_message_RSA, R.string.progress_writing, 16);
    }

    @Override
    public final Void doInBackground(Void... params) {
        Thread worker = new Thread(new BackgroundOperation(24, this));
        worker.start();
        int lastBlock = 0;
        int progress = 0;
        while (worker.isAlive() & !isCancelled()) {
            int block = store.blockIndex;
            if (block != lastBlock) {
                lastBlock = block;
                publishProgress(progress++);
            }
        }
        store.setConnected(false);
        return null;
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        if (activityRef.get() != null) activityRef.get().updateProgress(values[0]);
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        if (activityRef.get() != null) activityRef.get().dismissDialogs();
        store.setConnected(false);
    }

    @Override
    public final void onPostExecute(Void unused) {
        NfcMainActivity activity = activityRef.get();
        if (activity == null) return;
        activity.dismissDialogs();
        if (result == 0) {
            DialogUtils.createSuccessDialog(0, activity.appContext, activity.appContext.getResources().getString(R.string.message_rsa_key_save)).show();
        } else if (result == 5) {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_error_no_permission)).show();
        } else {
            DialogUtils.createErrorDialog(activity.appContext, activity.appContext.getResources().getString(R.string.toast_ma_err17)).show();
        }
    }
}
