/*
 * Runs a tag-formatting job in the background, then cleans up the stored record for that tag.
 * onPreExecute resets the activity and shows its writing dialog. doInBackground starts a
 * BackgroundTask writer thread over the activity's NfcKeyStore and polls the store's blockIndex,
 * pushing a progress step to the dialog on each change until the thread ends or the task is
 * cancelled. onPostExecute shows a toast chosen by resultCode, deletes or resets the
 * CredentialStore entry for the tag's id, and finishes the activity. All steps reach the activity
 * through one weak reference.
 */
package unnamed;

import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.DeleteData.FormatTagActivity;

import java.lang.ref.WeakReference;

public final class FormatTagTask extends AsyncTask
{
    public static final int stateCode = 0;
    /**
     * The weak reference lets the activity be collected even while the task still runs.
     */
    public final WeakReference<FormatTagActivity> activityRef;
    public final boolean useSimpleTag;
    /**
     * Read in onPostExecute: 0 shows the info toast, 1 shows the error toast, and any other value
     * shows neither.
     */
    public int resultCode = 0;
    /**
     * lastProgress is the blockIndex seen on the previous poll. progressCount counts the changes
     * already reported and is the value sent to the dialog.
     */
    public int lastProgress = 0;
    public int progressCount = 0;

    public FormatTagTask(FormatTagActivity activity, boolean useSimpleTag)
    {
        activityRef = new WeakReference(activity);
        this.useSimpleTag = useSimpleTag;
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        FormatTagActivity activity = (FormatTagActivity)activityRef.get();
        activity.resetState();
        activity.showWritingDialog(8);
    }

    @Override
    public final void onPostExecute(Object result)
    {
        super.onPostExecute((Void) result);
        if (resultCode == 0)
        {
            DialogUtils.makeInfoToast(0,
                    activityRef.get().getBaseContext(),
                    activityRef.get().getResources().getString(R.string.tag_format))
                    .show();
        }
        else if (resultCode == 1)
        {
            DialogUtils.makeErrorToast(activityRef.get().getBaseContext(),
                    activityRef.get().getResources().getString(R.string.error))
                    .show();
            activityRef.get().getResources().getString(R.string.error);
        }
        CredentialStore store = new CredentialStore(activityRef.get().getApplicationContext(), 3);
        // A simple tag has its key entry deleted outright. Otherwise the entry stays, but both try
        // counters and the hasGeo and hasBSSID columns are set to 0.
        if (useSimpleTag)
        {
            store.deleteKey(activityRef.get().keyStore.tag.getId());
        }
        else
        {
            byte[] tag = activityRef.get().keyStore.tag.getId();
            store.setTryA(0, tag);
            store.setTry(0, tag);
            store.updateKeyColumn(0, "hasGeo", tag);
            store.updateKeyColumn(0, "hasBSSID", tag);
        }
        activityRef.get().resetState();
        activityRef.get().finish();
    }

    @Override
    public final Object doInBackground(Object[] voids)
    {
        // Cleared before the writer thread starts, which receives this task.
        resultCode = 0;

        FormatTagActivity activity = (FormatTagActivity)activityRef.get();
        NfcKeyStore keyStore = activity.keyStore;

        // The write runs on its own thread so this background thread can poll its progress.
        Thread writingThread = new Thread(new BackgroundTask(5, this, keyStore));
        writingThread.start();
        boolean isThreadRunning;
        // poll the writer thread and report each block change as progress
        do {
            // Example: blockIndex moves from 0 to 4, then to 5. The dialog gets 0 and then 1,
            // because the post-increment sends the number of earlier changes, not the block index.
            int progress = keyStore.blockIndex;

            if (progress != lastProgress)
            {
                lastProgress = progress;

                int progressToUpdate = progressCount++;
                activityRef.get().progressDialog.updateProgress(progressToUpdate);
            }
            // The loop ends once the writer thread has died or the task is cancelled. A cancel
            // ends only the polling; the writer thread is not interrupted here.
            isThreadRunning = writingThread.isAlive();
        }while (isThreadRunning & !isCancelled());

        // The store is disconnected once polling ends, both after a normal finish and after a
        // cancel.
        keyStore.setConnected(false);
        return null;
    }

    @Override
    public final void onCancelled()
    {
        super.onCancelled();
        // AsyncTask calls onCancelled instead of onPostExecute, so a cancelled run shows no toast
        // and leaves the stored entry untouched.
        activityRef.get().state = ActivityState.NONE;
    }
}
