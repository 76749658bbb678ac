package unnamed;

import com.lorrobex.app.EviFile.EviFileActivity;

/**
 * Callback of the DecryptTask of the EviFile screen: advances the progress bar, and when the file
 * name has been decrypted shows it (FileShareTask) or, on failure, returns the screen to its idle
 * state with an error.
 */
public final class FileResultCallback implements EncryptTask.ProgressSink {
    public final EviFileActivity activity;
    public final String fileName;
    public final int kind;

    public FileResultCallback(EviFileActivity activity, String fileName, int kind) {
        this.activity = activity;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public final void onProgress(final int blocks) {
        final EviFileActivity activity = this.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(blocks);
            }
        });
    }

    public final void onComplete(long elapsed) {
        this.activity.runOnUiThread(new FileShareTask(this, elapsed, this.fileName));
    }

    public final void onError() {
        this.activity.runOnUiThread(new BackgroundOperation(4, this));
    }
}
