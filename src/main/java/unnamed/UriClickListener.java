/*
 * Handles a click for the file on the EviFile screen. Action 1 hands the URI to another app. Any
 * other action deletes the file through the content resolver and reports the result in a toast.
 * Only after a successful delete does it hide the file controls and clear the activity's file
 * fields.
 */
package unnamed;

import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;

/**
 * Acts on the file shown by the EviFile screen: 1 (path) opens it in another app, any other value
 * (delete) deletes it and clears the screen.
 */
public final class UriClickListener implements View.OnClickListener {
    public final EviFileActivity activity;
    public final Uri uri;
    public final int action;

    public UriClickListener(EviFileActivity activity, Uri uri, int action) {
        this.activity = activity;
        this.uri = uri;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        EviFileActivity activity = this.activity;
        // Opening leaves the screen as it is.
        if (this.action == 1) {
            AesUtils.openUri(activity.activityRef, this.uri);
            return;
        }
        try {
            boolean deleted;
            // A document URI is deleted through DocumentsContract. Any other URI goes through
            // ContentResolver.delete, which counts as success only if at least one row was
            // removed.
            if (DocumentsContract.isDocumentUri(activity, this.uri)) {
                deleted = DocumentsContract.deleteDocument(activity.getContentResolver(), this.uri);
            } else {
                deleted = activity.getContentResolver().delete(this.uri, null, null) > 0;
            }
            // After a failed delete, the screen keeps showing the file.
            if (!deleted) {
                DialogUtils.makeErrorToast(activity.activityContext, activity.getResources().getString(R.string.error)).show();
                return;
            }
            DialogUtils.makeToast(0, activity.activityContext, activity.getResources().getString(R.string.file_deleted)).show();
        } catch (Exception e) {
            DialogUtils.makeErrorToast(activity.activityContext, activity.getResources().getString(R.string.error)).show();
            return;
        }
        // The controls are hidden and the path and URI cleared, so no later click acts on the
        // deleted file.
        activity.deleteButton.setVisibility(View.GONE);
        activity.deleteFrame.setVisibility(View.GONE);
        activity.pathButton.setVisibility(View.GONE);
        activity.pathFrame.setVisibility(View.GONE);
        activity.sendFrame.setVisibility(View.GONE);
        activity.sendButton.setVisibility(View.GONE);
        activity.imageView.setVisibility(View.GONE);
        activity.pdfView.setVisibility(View.GONE);
        activity.lockLayout.setVisibility(View.GONE);
        activity.filePath = null;
        activity.selectedUri = null;
        activity.titleView.setText("");
    }
}
