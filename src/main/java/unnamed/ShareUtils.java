package unnamed;

import android.content.Intent;

/**
 * Hands data to other apps.
 */
public final class ShareUtils {
    private ShareUtils() {
    }

    /**
     * Opens the system chooser to send text as plain text with a subject.
     */
    public static void shareText(BaseActivity activity, String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
