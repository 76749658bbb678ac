package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base class for animating the item views of a RecyclerView.
 */
public abstract class ItemAnimator {
    /**
     * The Listener.
     */
    public RecyclerCallback listener = null;

    /**
     * Listener list.
     */
    public final ArrayList finishedListeners =
            new ArrayList<>();

    /**
     * The Remove duration.
     */
    public final long removeDuration = 120L;

    /**
     * The Add duration.
     */
    public final long addDuration = 120L;

    /**
     * The Move duration.
     */
    public final long moveDuration = 250L;

    /**
     * The Change duration.
     */
    public final long changeDuration = 250L;

    /**
     * Runs the pending animations.
     */
    public abstract void runPendingAnimations();

    /**
     * Queries the adapter position of a valid holder whose flag 4 is clear.
     *
     * @param item the item
     */
    public static void cleanupViewHolder(final ItemViewHolder item) {
        // Only bits 1 to 3 are kept. An invalid holder returns before they are tested.
        int flags = item.flags & 0xe;
        if (item.isInvalid()) {
            return;
        }

        if ((flags & 4) == 0) {
            item.getBindingAdapterPosition();
        }
    }

    /**
     * Run when an item is removed.
     *
     * @param item the ViewHolder that is being removed
     */
    public abstract void animateRemove(ItemViewHolder item);

    /**
     * Run when an item's view is replaced.
     *
     * @param oldHolder the old view holder for the change
     * @param newHolder the new view holder for the change
     * @param preInfo   the info before the change
     * @param postInfo  the info after the change
     * @return whether an animation was scheduled
     */
    public abstract boolean animateChange(ItemViewHolder oldHolder,
                                          ItemViewHolder newHolder,
                                          HolderInfo preInfo,
                                          HolderInfo postInfo);

    /**
     * Is running boolean.
     *
     * @return whether animations are running
     */
    public abstract boolean isRunning();

    /**
     * Releases a holder after its animation; a hidden, recyclable view is
     * removed from the parent and recycled.
     *
     * @param item the item
     */
    public final void endAnimation(final ItemViewHolder item) {

        RecyclerCallback listener1 =
                listener;
        // Without a listener, nothing is released.
        if (listener1 != null) {
            item.setIsRecyclable(true);
            // The shadowed link is dropped only when no holder shadows this one. The shadowing
            // link is always cleared.
            if (item.shadowedHolder != null && item.shadowingHolder == null) {
                item.shadowedHolder = null;
            }
            item.shadowingHolder = null;

            // When bit 0x10 is set, the view is left untouched.
            boolean isNotRecyclable = (item.flags & 0x10)
                    != 0;
            if (!isNotRecyclable) {

                RecyclerView parent =
                        listener1.recyclerView;
                // The steps up to d0() run after c0(). d0() receives true only when the view was a
                // visible child and was left in place.
                parent.c0();
                ChildViewHelper recycler = parent.D;
                boolean animating = true;
                RecyclerCallback callback = recycler.callback;
                View view1 = item.itemView;

                ViewGroup parent1 = callback.recyclerView;
                int viewIndex1 = parent1.indexOfChild(view1);
                // A view that is no longer a child is still unhidden and then recycled.
                if (viewIndex1 == -1) {
                    recycler.unhideView(view1);
                } else {
                    ChainedBitSet ourGlobalHiddenBits = recycler.hiddenBits;
                    // A hidden child has its bit cleared, is unhidden and removed from the parent,
                    // and then is recycled.
                    if (ourGlobalHiddenBits.getBit(viewIndex1)) {
                        ourGlobalHiddenBits.removeBit(viewIndex1);
                        recycler.unhideView(view1);
                        callback.removeViewAt(viewIndex1);
                    } else {
                        // A visible child stays attached and is not recycled.
                        animating = false;
                    }
                }
                if (animating) {
                    ItemViewHolder oldViewHolder = RecyclerView.I(view1);
                    RecycledViewPool viewRecycler = parent.A;
                    // The holder is unscrapped before it is recycled.
                    viewRecycler.unscrap(oldViewHolder);
                    viewRecycler.recycle(oldViewHolder);
                }
                parent.d0(!animating);
                // Only a temporarily detached view that was not recycled is removed as a detached
                // view.
                if (!animating && item.isTmpDetached()) {
                    parent.removeDetachedView(item.itemView, false);
                }
            }
        }
    }
}
