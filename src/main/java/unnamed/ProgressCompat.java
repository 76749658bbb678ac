package unnamed;

import android.widget.ProgressBar;

/**
 * Progress updates that animate to the new value (API 24 and up).
 */
public abstract class ProgressCompat {

    public static void setProgress(ProgressBar progressBar, int progress) {
        progressBar.setProgress(progress, true);
    }

    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        setProgress(progressBar, progress);
    }
}
