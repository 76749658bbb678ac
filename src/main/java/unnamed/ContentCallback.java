package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content received by a view: the clip, its flags and source, and the platform ContentInfo when
 * there is one.
 */
public interface ContentCallback {
    ClipData getClipData();

    int getFlags2();

    int getSource();

    ContentInfo getContentInfo();
}
