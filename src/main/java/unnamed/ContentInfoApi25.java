/*
 * Wraps a platform InputContentInfo built from the three arguments and forwards every getter and
 * requestPermission to it, with the same methods as ContentInfoBase, where getInputContentInfo
 * gives null instead.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Content committed from a keyboard on API 25 and above, backed by the platform InputContentInfo.
 */
public final class ContentInfoApi25 {
    public final InputContentInfo info;

    public ContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public Uri getContentUri() {
        return this.info.getContentUri();
    }

    public ClipDescription getDescription() {
        return this.info.getDescription();
    }

    public Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    /**
     * Typed as Object so it has the same signature as ContentInfoBase.
     */
    public Object getInputContentInfo() {
        return this.info;
    }

    public void requestPermission() {
        this.info.requestPermission();
    }
}
