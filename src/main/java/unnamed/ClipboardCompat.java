package unnamed;

import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/**
 * View helpers that hand on to ViewCompat.
 */
public final class ClipboardCompat {
    /** Per-view tags kept while the views live. */
    public static final WeakHashMap<View, Object> viewTags = new WeakHashMap<>();

    private ClipboardCompat() {
    }

    public static boolean fitsSystemWindows(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void requestApplyInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    public static void requestInsets(View view) {
        ViewCompat.requestApplyInsets(view);
    }

    /** Moves the view horizontally by offset pixels. */
    public static void setTranslation(View view, int offset) {
        ViewCompat.offsetLeftAndRight(view, offset);
    }

    /**
     * Hands the content to the view's receive-content listener (ViewCompat.performReceiveContent).
     * Returns the part that was not consumed, or null when all of it was.
     */
    public static ContentInfoCompat receiveContent(View view, ClipPayload payload) {
        Object value = payload.compat.value;
        ContentInfoCompat.Builder builder;
        if (value instanceof ClipDataBuilderLegacy) {
            ClipDataBuilderLegacy legacy = (ClipDataBuilderLegacy) value;
            builder = new ContentInfoCompat.Builder(legacy.clip, legacy.source).setFlags(legacy.flags)
                    .setLinkUri(legacy.linkUri).setExtras(legacy.extras);
        } else {
            ContentInfo info = (ContentInfo) value;
            builder = new ContentInfoCompat.Builder(info.getClip(), info.getSource()).setFlags(info.getFlags())
                    .setLinkUri(info.getLinkUri()).setExtras(info.getExtras());
        }
        return ViewCompat.performReceiveContent(view, builder.build());
    }
}
