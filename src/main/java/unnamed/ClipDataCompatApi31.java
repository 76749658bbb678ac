/*
 * Implements ClipBuilder on the platform ContentInfo.Builder, which exists from Android API 31.
 * The setters pass through ContentInfoBuilderCompat to the wrapped builder, and build wraps the
 * resulting ContentInfo in a ValueHolder inside a ClipPayload.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ClipDataCompatApi31 implements ClipBuilder {
    public final ContentInfo.Builder builder;
    public ClipDataCompatApi31(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public final void setExtras(Bundle extras) {
        ContentInfoBuilderCompat.setExtras(builder, extras);
    }

    @Override
    public final void setLinkUri(Uri linkUri) {
        ContentInfoBuilderCompat.setLinkUri(builder, linkUri);
    }

    @Override
    public final ClipPayload build() {
        // Each build call makes a new ContentInfo from the builder's current settings.
        return new ClipPayload(new ValueHolder(builder.build()));
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoBuilderCompat.setFlags(builder, flags);
    }
}
