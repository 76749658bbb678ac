package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;

public final class FileShareTask implements Runnable {

	public final ActivityHolder holder;
	public final long duration;
	public final String fileName;

	public FileShareTask(ActivityHolder holder, long duration, String fileName) {
		this.holder = holder;
		this.duration = duration;
		this.fileName = fileName;
	}

	@Override
	public final void run() {
		String fileName = this.fileName;
		ActivityHolder holder = this.holder;
		((EviFileActivity) holder.activity).showDuration(this.duration);
		// Failures opening the file or updating the delete button are swallowed so the send
		// controls are still hidden; any other failure shows an error toast.
		try {
			Uri fileUri = FileProvider.b(((EviFileActivity) holder.activity).activityContext, AesUtils.resolveFile(ThemeUtils.getStorageDir(((EviFileActivity) holder.activity).activityContext), fileName), "com.freemindtronic.EviPro.fileprovider");
			try {
				((EviFileActivity) holder.activity).openFile(fileUri);
			} catch (Exception ignored) {
			}
			try {
				EviFileActivity.updateDeleteButton(((EviFileActivity) holder.activity), AesUtils.resolveFile(ThemeUtils.getStorageDir(((EviFileActivity) holder.activity).activityContext), fileName));
			} catch (Exception ignored) {
			}
			((EviFileActivity) holder.activity).sendFrame.setVisibility(View.GONE);
			((EviFileActivity) holder.activity).sendButton.setVisibility(View.GONE);
			((EviFileActivity) holder.activity).pendingRunnable = null;
		} catch (Exception e) {
			EviFileActivity activity = (EviFileActivity) holder.activity;
			ToastHelper.makeToast(activity.activityContext, activity.getResources().getString(R.string.toast_error_druring_operation)).show();
		}
		((EviFileActivity) holder.activity).hideProgressBar();
	}

}
