/*
 * After a file operation finishes, shows its duration on the file activity and opens the decrypted
 * copy of the named file through a content URI. It then refreshes the delete button for that file,
 * hides the send controls and clears the activity's pending URI. It hides the progress bar on both
 * the success and error paths.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;

public final class FileShareTask implements Runnable {

	public final FileResultCallback holder;
	public final long duration;
	public final String fileName;

	public FileShareTask(FileResultCallback holder, long duration, String fileName) {
		this.holder = holder;
		this.duration = duration;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		String fileName = this.fileName;
		FileResultCallback holder = this.holder;
		((EviFileActivity) holder.activity).showDuration(this.duration);
		// Failures opening the file show an error toast and failures updating the delete button
		// are swallowed, so the send controls are still hidden; any other failure shows an error toast.
		try {
			// getUriForFile fails when the authority or the file location doesn't match a
			// configured FileProvider, and the outer catch turns that into an error toast.
			Uri fileUri = FileProvider.getUriForFile(((EviFileActivity) holder.activity).activityContext, "com.freemindtronic.EviPro.fileprovider", AesUtils.resolveFile(ThemeUtils.getDecryptDirectory(((EviFileActivity) holder.activity).activityContext), fileName));
			try {
				((EviFileActivity) holder.activity).openFile(fileUri);
			} catch (Exception openError) {
				EviFileActivity openActivity = (EviFileActivity) holder.activity;
				DialogUtils.makeErrorToast(openActivity.activityContext, openActivity.getResources().getString(R.string.toast_error_druring_operation)).show();
			}
			try {
				// The file is resolved again from the decrypt directory rather than reused from
				// the URI step.
				EviFileActivity.updateDeleteButton(((EviFileActivity) holder.activity), AesUtils.resolveFile(ThemeUtils.getDecryptDirectory(((EviFileActivity) holder.activity).activityContext), fileName));
			} catch (Exception ignored) {
			}
			((EviFileActivity) holder.activity).sendFrame.setVisibility(View.GONE);
			((EviFileActivity) holder.activity).sendButton.setVisibility(View.GONE);
			((EviFileActivity) holder.activity).fileUri = null;
		} catch (Exception e) {
			// On this path the send controls stay visible and fileUri is left unchanged.
			EviFileActivity activity = (EviFileActivity) holder.activity;
			DialogUtils.makeErrorToast(activity.activityContext, activity.getResources().getString(R.string.toast_error_druring_operation)).show();
		}
		((EviFileActivity) holder.activity).hideProgressBar();
	}

}
