package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Content an input method commits to an editor: its uri, description and optional link (held by
 * InputContentInfoCompat).
 */
public final class ContentSource {
    public final InputContentInfoCompat info;

    public ContentSource(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfoCompat(contentUri, description, linkUri);
    }

    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    /** The platform InputContentInfo, or null before API 25. */
    public final Object getInputContentInfo() {
        return this.info.unwrap();
    }

    /** Asks for a temporary read permission on the content uri. */
    public final void requestPermission() {
        this.info.requestPermission();
    }
}
