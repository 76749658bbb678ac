package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content committed from a keyboard, before API 25: just the URIs and the description.
 */
public class ContentInfoBase {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;
    public final int kind;

    public ContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
        this.kind = kind;
    }

    public Uri getContentUri() {
        return this.contentUri;
    }

    public ClipDescription getDescription() {
        return this.description;
    }

    public Uri getLinkUri() {
        return this.linkUri;
    }

    /**
     * No platform object exists before API 25.
     */
    public Object getInputContentInfo() {
        return null;
    }

    /**
     * Nothing to grant before API 25: the URI permission comes with the commit.
     */
    public void requestPermission() {
    }
}
