package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Collection info of the accessibility API 21 and later.
 */
public abstract class AccessibilityCompat {
    /** A flat (not hierarchical) collection with the given selection mode. */
    public static AccessibilityNodeInfo.CollectionInfo collectionInfo(int rowCount, int columnCount, int selectionMode) {
        return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
    }

    /** An item that is not selected; heading tells whether it heads its collection. */
    public static AccessibilityNodeInfo.CollectionItemInfo collectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading) {
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, false);
    }
}
