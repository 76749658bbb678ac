/*
 * Holds a clip, its source and the optional flags, link and extras on builds without ContentInfo.
 * build wraps this builder in a ValueHolder, and ClipboardCompat.receiveContent copies these
 * fields into a ContentInfoCompat.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * ClipBuilder for releases before API 31, which have no ContentInfo: the builder itself carries
 * the content.
 */
public final class ClipDataBuilderLegacy implements ClipBuilder {
    public final ClipData clip;
    public final int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    public ClipDataBuilderLegacy(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }

    @Override
    public final void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public final void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public final void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public final ClipPayload build() {
        // Call the setters before build, because build takes this object as the payload's value.
        return new ClipPayload(new ValueHolder(this));
    }
}
