/*
 * Runs a copy from an NFC tag as an AsyncTask and reports the outcome to the activity.
 * onPreExecute opens a progress dialog sized by the item count. doInBackground checks that the tag
 * answers, runs the copy on a separate thread and polls the reader's block index for progress.
 * onPostExecute turns result 0 into paste mode with a success message, and result 1 into wait mode
 * with an error. The activity is held weakly, so each UI step looks it up again.
 */
package unnamed;

import android.nfc.Tag;
import android.os.AsyncTask;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ClipboardCopyTask extends AsyncTask<Void, Void, Void> {

    public WeakReference<BaseActivity> activityRef;
    /**
     * 0 when the tag answered and the worker finished, 1 when no tag was found; any other value
     * makes onPostExecute show nothing.
     */
    public int result;
    public List items = new ArrayList();
    public int counter;
    public NfcKeyStore reader;

    public ClipboardCopyTask(BaseActivity activity, ArrayList items) {
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
        if (activity instanceof UserActivity) this.reader = ((UserActivity) activity).tagSession;
    }

    public final void reportProgress(int count) {
        if(this.activityRef.get() instanceof UserActivity) ((UserActivity) this.activityRef.get()).updateProgressDialog(count);
    }

    @Override
    public final Void doInBackground(Void... params){
        // Each run starts with a fresh pendingTags list on the activity.
        if (this.activityRef.get() instanceof UserActivity) ((UserActivity) this.activityRef.get()).pendingTags = new ArrayList<>();
        DataDevice device = this.reader.dataDevice;
        Tag tag;
        // the tag counts as present when it answers the probe command with more than one byte
        boolean isTagPresent = device != null && (tag = device.tag) != null
                && AesUtils.readSingleBlock(tag, new byte[]{0, 0}, device).length > 1;

        Thread thread;
        int count;
        if (isTagPresent){
            thread = new Thread(new BackgroundOperation(25, this));
            thread.start();

            int lastProgress = 0;
            count = 0;
            // Busy-waits on this thread until the worker ends or the task is cancelled; cancelling
            // only leaves this loop, and the worker thread is not stopped here.
            do {
                int current =  this.reader.blockIndex;
                if (current != lastProgress) {
                    // Progress is the count of block-index changes seen, not the index itself: if
                    // blockIndex moves 0, 4, 9, the reports are 0 then 1.
                    reportProgress(count);
                    count++;
                    lastProgress = current;
                }
            } while(thread.isAlive() & !this.isCancelled());
            // The reader is disconnected whether the worker finished or the loop was left through
            // cancellation.
            this.reader.setConnected(false);
            this.result = 0;
        } else {
            this.result = 1;
        }
        return null;
    }

    @Override
    public final void onCancelled(){
        super.onCancelled();
        if (this.activityRef.get() instanceof UserActivity) {
            ((UserActivity) this.activityRef.get()).setState(ActivityMode.NONE);
            ((UserActivity) this.activityRef.get()).dismissProgressDialog();
        }
        this.reader.setConnected(false);
    }

    @Override
    public final void onPostExecute(Void params){
        if (this.activityRef.get() instanceof UserActivity) ((UserActivity) this.activityRef.get()).dismissProgressDialog();
        MessageDialog toast;
        BaseActivity activity = this.activityRef.get();
        // When the activity is gone, this returns after the progress dialog step but before any
        // state change or message.
        if (activity == null) return;

        switch (this.result){
            case 0:
                // Only on success does the activity switch to paste mode and remember the id of
                // the token the labels were copied from.
                if (this.activityRef.get() instanceof UserActivity) {
                    ((UserActivity) this.activityRef.get()).setState(ActivityMode.PASTE);
                    ((UserActivity) this.activityRef.get()).pendingData = ((UserActivity) this.activityRef.get()).dataDevice.tag.getId();
                    ((UserActivity) this.activityRef.get()).showPasteLabelDialog(0);
                }
                toast = DialogUtils.createSuccessDialog(0, activity, activity.getString(R.string.toast_lla_copyConfirm));

                break;
            case 1:
                if (this.activityRef.get() instanceof UserActivity) ((UserActivity) this.activityRef.get()).setState(ActivityMode.WAIT);
                toast = DialogUtils.createErrorDialog(activity, activity.getString(R.string.toast_lla_copyErr));
                break;
            default:
                return;
        }
        toast.show();
    }

    @Override
    public final void onPreExecute(){
        super.onPreExecute();

        try {
            if (this.activityRef.get() instanceof UserActivity) ((UserActivity) this.activityRef.get()).showReadInformationCopyDialog(this.items.size());
        }catch (Exception e){
            this.result = 1;
        }
    }
}
