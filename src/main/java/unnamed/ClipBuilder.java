package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the payload of content received by a view: clip, source and optional flags, link and
 * extras.
 */
public interface ClipBuilder {
    void setExtras(Bundle extras);

    void setLinkUri(Uri linkUri);

    void setFlags(int flags);

    ClipPayload build();
}
