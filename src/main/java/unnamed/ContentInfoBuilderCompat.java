/*
 * Static pass-throughs that set extras, flags and the link URI on an Android ContentInfo.Builder.
 * ContentInfo exists only from API level 31, so callers must reach these only on such devices.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderCompat {
    public static void setExtras(ContentInfo.Builder builder2, Bundle extras) {
        builder2.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder2, int flags) {
        builder2.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder2, Uri linkUri) {
        builder2.setLinkUri(linkUri);
    }
}
