/*
 * Runs a key read as a background task while a progress dialog is shown, in one of two variants
 * chosen by the constructor: taskKind 0 for any BaseActivity and 1 for an NfcMainActivity.
 * onPreExecute shows the dialog, doInBackground starts a worker thread and polls it until it ends,
 * and onPostExecute maps status and result to an error toast or to the host's onKeyRead. When the
 * task is cancelled, onCancelled runs instead of onPostExecute and only drops the card connection.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

public final class ReadKeyTask extends AsyncTask<Void, Void, Void> {
    /**
     * Filled by the worker; kind 1 treats a null result after the worker ends as a failure.
     */
    public KeyBundle result;
    public final int taskKind;
    /**
     * 0 means success; showResult maps 1 and 3 to a read error, 2 to a general error and 5 to a
     * missing permission.
     */
    public int status;
    public final BaseActivity host;
    public final Context context;

    public ReadKeyTask(NfcMainActivity nfcMainActivity) {
        this.taskKind = 1;
        this.status = 0;
        this.host = nfcMainActivity;
        this.context = nfcMainActivity.appContext;
    }

    public ReadKeyTask(BaseActivity baseActivity) {
        this.taskKind = 0;
        this.status = 0;
        this.host = baseActivity;
        this.context = baseActivity.getApplicationContext();
    }

    // Runs the card operation on a worker thread and reports progress while it is alive.
    public final void runWorker() {
        switch (this.taskKind) {
            case 0:
                // Kind 0 works only with an NfcMainActivity host that has an operation guard;
                // every other host ends with status 2.
                if (this.host instanceof NfcMainActivity) {
                    NfcMainActivity activity = (NfcMainActivity) this.host;
                    if (activity.operationGuard != null) {
                        Thread thread = new Thread(new TaskRunnable(22, this));
                        thread.start();
                        int lastIndex = 0;
                        int step = 0;
                        // Busy-polls the guard's block index and advances the step by one per
                        // change, whatever the size of the jump: an index going 0, 3, 4 gives
                        // updateProgress(0) and then updateProgress(1).
                        do {
                            int index = activity.operationGuard.blockIndex;
                            if (index != lastIndex) {
                                activity.updateProgress(step);
                                step++;
                                lastIndex = index;
                            }
                        } while (thread.isAlive() & (!isCancelled()));
                        activity.operationGuard.setConnected(false);
                        return;
                    }
                }
                this.status = 2;
                return;
            default: {
                NfcMainActivity activity = (NfcMainActivity) this.host;
                // Ends as 2 when there is no guard and 3 when the worker finished without a
                // result.
                int failStatus = 2;
                if (activity.operationGuard != null) {
                    Thread thread = new Thread(new TaskRunnable(23, this));
                    thread.start();
                    int lastIndex = 0;
                    int step = 0;
                    do {
                        int index = activity.operationGuard.blockIndex;
                        if (index != lastIndex) {
                            activity.updateProgress(step);
                            step++;
                            lastIndex = index;
                        }
                    } while (thread.isAlive() & (!isCancelled()));
                    activity.operationGuard.setConnected(false);
                    if (this.result != null) {
                        return;
                    }
                    failStatus = 3;
                }
                this.status = failStatus;
                return;
            }
        }
    }

    public final void showResult() {
        // Default message, used for status 2.
        int messageId = R.string.toast_ma_err9;
        switch (this.taskKind) {
            case 0: {
                boolean isNfcHost = this.host instanceof NfcMainActivity;
                if (isNfcHost) {
                    ((NfcMainActivity) this.host).dismissDialogs();
                }
                Resources resources;
                if (this.status == 2) {
                    resources = this.host.getResources();
                } else if (this.status == 1) {
                    resources = this.host.getResources();
                    messageId = R.string.toast_error_while_reading;
                } else {
                    // Every status other than 1, 2 and 5 counts as success, and only an
                    // NfcMainActivity host receives the result.
                    if (this.status != 5) {
                        if (isNfcHost) {
                            ((NfcMainActivity) this.host).onKeyRead(this.result);
                        }
                        return;
                    }
                    // Status 5 reads its message through the application context rather than the
                    // host.
                    resources = this.context.getResources();
                    messageId = R.string.toast_error_no_permission;
                }
                DialogUtils.errorToast(this.context, resources.getString(messageId)).show();
                return;
            }
            default: {
                NfcMainActivity activity = (NfcMainActivity) this.host;
                // Disconnects again here; runWorker does so too when the guard exists.
                if (activity.operationGuard != null) {
                    activity.operationGuard.setConnected(false);
                }
                activity.dismissDialogs();
                String string;
                if (this.status == 2) {
                    string = activity.getResources().getString(messageId);
                } else if (this.status == 1 || this.status == 3) {
                    string = activity.getResources().getString(R.string.toast_error_while_reading);
                } else if (this.status == 5) {
                    string = this.context.getResources().getString(R.string.toast_error_no_permission);
                } else {
                    // A success status with a null result shows nothing.
                    if (this.result != null) {
                        KeyBundle keyBundle = this.result;
                        // The transient fields are cleared before the bundle is handed to the
                        // activity.
                        keyBundle.transientData = null;
                        keyBundle.transientKey = null;
                        DialogUtils.successToast(0, this.context, activity.getResources().getString(R.string.toast_data_successfully_Loaded)).show();
                        activity.onKeyRead(this.result);
                        activity.showKeyQrCode(this.result);
                    }
                    return;
                }
                DialogUtils.errorToast(this.context, string).show();
                return;
            }
        }
    }

    @Override // android.os.AsyncTask
    public final Void doInBackground(Void[] voids) {
        switch (this.taskKind) {
            case 0:
                runWorker();
                return null;
            default:
                runWorker();
                return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onCancelled() {
        switch (this.taskKind) {
            case 0: {
                super.onCancelled();
                NfcKeyStore store;
                // The session comes from whichever host type is present; other hosts return
                // without disconnecting.
                if (this.host instanceof NfcMainActivity) {
                    store = ((NfcMainActivity) this.host).operationGuard;
                } else {
                    if (!(this.host instanceof EviCryptActivity)) {
                        return;
                    }
                    store = ((EviCryptActivity) this.host).nfcSession;
                }
                store.setConnected(false);
                return;
            }
            default:
                super.onCancelled();
                ((NfcMainActivity) this.host).operationGuard.setConnected(false);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Void unused) {
        switch (this.taskKind) {
            case 0:
                showResult();
                return;
            default:
                showResult();
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        switch (this.taskKind) {
            case 0: {
                OperationMode none = OperationMode.NONE;
                if (this.host instanceof NfcMainActivity) {
                    NfcMainActivity activity = (NfcMainActivity) this.host;
                    activity.dismissDialogs();
                    // Kind 0 resets the host state to NONE before the progress dialog appears.
                    activity.currentState = none;
                    activity.showMessageDialog(R.string.menu_ama_read_private_rsa, R.string.ama_read_private_rsa, R.string.progress_reading, 10);
                } else if (this.host instanceof EviCryptActivity) {
                    EviCryptActivity activity = (EviCryptActivity) this.host;
                    activity.dismissProgressDialog();
                    activity.mode = OperationMode.READ_PUBLIC_RSA;
                    // The cancel listener receives OperationMode.NONE, while the mode is set to
                    // READ_PUBLIC_RSA for the read.
                    activity.showProgressDialog(true, new ActivityCancelListener(3, activity, none), activity.activity.getResources().getString(R.string.menu_ama_read_private_rsa), activity.activity.getResources().getString(R.string.ama_read_private_rsa), "reading", 10);
                }
                return;
            }
            default:
                ((NfcMainActivity) this.host).showMessageDialog(R.string.menu_ama_read_rsa, R.string.progress_ama_read_rsa, R.string.progress_reading, 7);
                return;
        }
    }
}
