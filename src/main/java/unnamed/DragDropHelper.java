/*
 * Handles a drop by first requesting the activity's drag-and-drop permissions for the event, then
 * passing the event's clip data to the target view's receive-content pipeline. The text variant
 * first moves the caret to the point under the drop, so inserted content lands there. It wraps
 * that change in a batch edit.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public abstract class DragDropHelper {

    public static boolean handleDropIntoText(DragEvent dropEvent, TextView textView, Activity activity) {
        // This comes before the clip data is read, so URIs in the clip can be opened under the
        // permissions this grants.
        activity.requestDragAndDropPermissions(dropEvent);
        // Converts the drop's x/y into a character offset in the laid-out text; that offset
        // becomes the caret position.
        int dropPosition = textView.getOffsetForPosition(dropEvent.getX(), dropEvent.getY());
        textView.beginBatchEdit();
        try {
            // getText() must return a Spannable, otherwise this cast throws.
            Selection.setSelection((Spannable) textView.getText(), dropPosition);
            final ClipData clip = dropEvent.getClipData();
            // The payload builder picks the API 31 or the older form itself. Both paths always
            // report the drop as consumed.
            ViewCompat.performReceiveContent(textView, new ContentInfoCompat.Builder(clip, 3).build());
        } finally {
            // Running in finally keeps beginBatchEdit and endBatchEdit balanced even when
            // receiving the content throws.
            textView.endBatchEdit();
        }
        return true;
    }

    public static boolean handleDrop(DragEvent dropEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dropEvent);
        final ClipData clip = dropEvent.getClipData();
        ViewCompat.performReceiveContent(view, new ContentInfoCompat.Builder(clip, 3).build());
        return true;
    }
}
