/*
 * An AsyncTask that sets or deletes a PIN on a tag through a ChangePinCodeActivity. onPreExecute
 * resets the activity and checks the input (set mode) or loads AndroidKeyStore (delete mode), then
 * shows a progress dialog. doInBackground starts a thread running BackgroundOperation and polls
 * the session's blockIndex to advance the progress until the thread ends, then closes the session
 * and chooses resultCode. onPostExecute shows a toast for that code, clears the stored PIN after a
 * successful delete, resets the try counter after success, and finishes the activity. The activity
 * is held through a WeakReference and fetched with get() on each use.
 */
package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.PIN.ChangePinCodeActivity;

import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.util.ArrayList;

public final class PinChangeTask extends AsyncTask<Void, Integer, Void> {



    /**
     * Read by onPostExecute: 0 shows a success toast, 2 asks to present the tag, 3 and 4 show
     * error toasts, and any other value shows nothing.
     */
    public int resultCode;

    public boolean cancelRequested;
    public final WeakReference<ChangePinCodeActivity> activityRef;
    public ArrayList pinDigits;
    public boolean deleteMode;
    public KeyStore keyStore;



    /**
     * Delete-mode constructor: deleteMode ends true and pinDigits stays null.
     */
    public PinChangeTask(final ChangePinCodeActivity activity) {
        this.resultCode = 0;
        this.deleteMode = false;
        this.activityRef = new WeakReference<>(activity);
        this.deleteMode = true;
    }



    @Override
    public final Void doInBackground(Void... params) {

        // With no tag session, no thread is started and resultCode becomes 2.
        if (this.activityRef.get().session != null) {

            // Call the operation in background
            final Thread backgroundThread = new Thread(new BackgroundOperation(20, this));
            backgroundThread.start();

            // Update the progress until the background operation has finished
            int currentEvent = 0;

            int progress = 0;
            // A busy loop with no sleep. Each change of blockIndex advances progress by one,
            // whatever the new value: for example, blockIndex going 0, 3, 5 sends updates 0 and
            // then 1.
            while (true) {
                if (this.activityRef.get().session.blockIndex != currentEvent) {
                    currentEvent = this.activityRef.get().session.blockIndex;
                    this.activityRef.get().progressDialog.updateProgress(progress);
                    progress++;
                }
                if (!backgroundThread.isAlive()) {
                    break;
                }
            }

            // Close the tag session
            this.activityRef.get().session.setConnected(false);

            // Result
            if (this.cancelRequested) {
                this.resultCode = 0;
            } else {
                this.resultCode = 3;
            }


        } else {
            this.resultCode = 2;
        }
        return null;
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        // AsyncTask calls this instead of onPostExecute after cancel, so a cancelled task only
        // sets operation to NONE and does not finish the activity.
        this.activityRef.get().operation = ActivityState.NONE;
    }

    @Override
    public final void onPostExecute(Void result) {

        super.onPostExecute(result);

        if (this.resultCode == 0) { // Success

            // In delete mode a success also clears the stored PIN for this tag's id. Both modes
            // then reset the try counter for that id to 0.
            if (this.deleteMode) {

                final CredentialStore credentials = new CredentialStore(this.activityRef.get(), 3);

                credentials.clearPin(this.activityRef.get().session.tag.getId());


                DialogUtils.successToast(0, this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.set_pin_success_delete)).show();

            } else {

                DialogUtils.successToast(0, this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.set_pin_success)).show();
            }

            CredentialStore cs = new CredentialStore(this.activityRef.get(), 3);
            cs.setTry(0, this.activityRef.get().session.tag.getId());

        } else if (this.resultCode == 3) { // Error
            DialogUtils.errorToast(this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.error_set_password)).show();

        } else if (this.resultCode == 4) { // Error
            DialogUtils.errorToast(this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.set_password_no_match)).show();

        } else if (this.resultCode == 2) { // No tag session
            DialogUtils.errorToast(this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.present_tag)).show();
        }

        // Every path that reaches onPostExecute ends by resetting and finishing the activity,
        // whatever the result code.
        this.activityRef.get().resetState();
        this.activityRef.get().finish();
    }

    @Override
    public final void onPreExecute() {

        super.onPreExecute();

        // Reset persistent objects
        this.activityRef.get().resetState();


        // Set mode needs between 4 and 8 digits. A null list cancels the task, and so does a size
        // such as 3 or 9; a cancelled task shows no progress dialog.
        if (!this.deleteMode) {

            if (this.pinDigits == null) {
                DialogUtils.warningToast(0, this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.error)).show();
                this.cancel(true);
            } else if (this.pinDigits.size() > 8 || this.pinDigits.size() < 4) {
                DialogUtils.warningToast(0, this.activityRef.get().getBaseContext(), this.activityRef.get().getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                this.cancel(true);
            }
        } else {
            try {
                // The keystore is loaded only when available. Any exception is swallowed, which
                // may leave keyStore null or unloaded without stopping the task.
                if (DialogUtils.isKeystoreAvailable()) {
                    this.keyStore = KeyStore.getInstance("AndroidKeyStore");
                    this.keyStore.load(null);
                }
            } catch (Exception e) {
                //ignore
            }
        }

        if (this.isCancelled()) return;
        // Display a progress dialog while the tag is (re)set
        this.activityRef.get().progressDialog = this.activityRef.get().progressDialog.createProgressDialog(this.activityRef.get(), false, this.activityRef.get().callback,
                this.activityRef.get().context.getResources().getString(R.string.menu_ama_update_information),
                this.activityRef.get().context.getResources().getString(R.string.progress_ama_update_information),
                this.activityRef.get().context.getResources().getString(R.string.progress_writing),
                2);
        // doInBackground later calls updateProgress on this dialog through the activity's
        // progressDialog field.
        this.activityRef.get().progressDialog.show(this.activityRef.get().getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Set-mode constructor: keeps the digit list and leaves deleteMode false.
     */
    public PinChangeTask(final ChangePinCodeActivity activity, final ArrayList pinDigits) {
        this.resultCode = 0;
        this.deleteMode = false;
        this.activityRef = new WeakReference<>(activity);
        this.pinDigits = pinDigits;
        this.deleteMode = false;
    }
}
