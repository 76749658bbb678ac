package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * Content committed from a keyboard, before API 25: just the URIs and the description.
 */
public class ContentInfoBase implements ContentSource {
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

    @Override
    public Uri getContentUri() {
        return this.contentUri;
    }

    @Override
    public ClipDescription getDescription() {
        return this.description;
    }

    @Override
    public Uri getLinkUri() {
        return this.linkUri;
    }

    /**
     * No platform object exists before API 25.
     */
    @Override
    public Object getInputContentInfo() {
        return null;
    }

    /**
     * Nothing to grant before API 25: the URI permission comes with the commit.
     */
    @Override
    public void requestPermission() {
    }
}
