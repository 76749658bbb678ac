/*
 * Tracks one layout pass that walks adapter positions one direction step at a time. nextView takes
 * one of two paths. When items is null, it fetches the view at position from the recycler and
 * moves position on by direction. When items holds view holders, it returns the undisplayed one
 * whose depth equals position and then uses findNearestPosition to jump position to the next such
 * item ahead.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class LayoutCursor {

    public int direction;
    public int position;
    public boolean firstPass = true;
    public int lastIndex;
    public int startOffset;
    public int endOffset;
    public int scrapCount;
    public int offset = 0;
    public int pageSize;
    public int extra = 0;
    public boolean infinite;
    public List items = null;

    // Moves position to the closest remaining item ahead in the current direction, or -1 if none.
    public final void findNearestPosition(View view) {
        View nearestView = null;
        int minDistance = Integer.MAX_VALUE;
        // items must be non-null here, and nextView calls this only on its items path.
        int count = items.size();
        for (int i = 0; i < count; i++) {
            View candidate = ((ItemViewHolder) items.get(i)).itemView;
            ChildLayoutParams params = (ChildLayoutParams) candidate.getLayoutParams();
            if (candidate == view || params.isDisplayed()) {
                continue;
            }
            // Distance is measured along direction, so items behind the cursor are negative and
            // skipped. Example: position 5, direction +1, depths 7, 6 and 4 give distances 2, 1
            // and -1, so position becomes 6.
            int distance = (params.getDepth() - position) * direction;
            if (distance < 0 || distance >= minDistance) {
                continue;
            }
            nearestView = candidate;
            // A zero distance cannot be beaten, so the search stops at once.
            if (distance == 0) {
                break;
            }
            minDistance = distance;
        }
        position = nearestView == null ? -1 : ((ChildLayoutParams) nearestView.getLayoutParams()).getDepth();
    }

    public final View nextView(RecyclerView.Recycler recycler) {
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                View candidate = ((ItemViewHolder) items.get(i)).itemView;
                ChildLayoutParams params = (ChildLayoutParams) candidate.getLayoutParams();
                if (!params.isDisplayed() && position == params.getDepth()) {
                    findNearestPosition(candidate);
                    return candidate;
                }
            }
            // Null means no undisplayed item sits exactly at position.
            return null;
        }
        // On the recycler path, every call returns a view and steps position by direction without
        // checking whether it is in range.
        View view = recycler.getViewForPosition(position);
        position = position + direction;
        return view;
    }
}
