/*
 * Holds per-item bookkeeping for a RecyclerView item view: current, old and pre-layout positions,
 * the item id, a bit set of state flags, the scrap container it sits in, and change payloads.
 * offsetPosition moves positions while remembering where the holder started, and resetInternal
 * returns the fields it touches to their initial values. toString renders the state as text.
 * Payloads accumulate until flag 1024 is set, after which they are reported as empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** @noinspection rawtypes*/
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shared empty list returned whenever there are no usable payloads.
     */
    public static final List EMPTY_LIST = Collections.emptyList();
    /**
     * Weak link to a view that resetInternal keeps only while that view is nested inside this
     * holder's item view.
     */
    public WeakReference ownerRef;
    public int position = -1;
    public int oldPosition = -1;
    public long itemId = -1;
    public int viewType = -1;
    public int preLayoutPosition = -1;
    public ItemViewHolder shadowedHolder = null;
    public ItemViewHolder shadowingHolder = null;
    public ArrayList payloads = null;
    public List unmodifiablePayloads = null;
    /**
     * Bit set read by the is* methods: 1 bound, 4 invalid, 8 removed, 32 returned from scrap, 128
     * ignored, 256 temporarily detached; 2, 512 and 1024 are tested directly.
     */
    public int flags;
    public int recyclableCount = 0;
    /**
     * isScrap reports true exactly when this is non-null.
     */
    public RecyclerView.Recycler scrapContainer = null;
    public boolean inChangeScrap = false;
    public int pendingBindCount = 0;
    /** @noinspection unused*/
    public int globalPosition = -1;
    public RecyclerView recyclerView;

    /**
     * A null itemView is rejected at construction (by RecyclerView.ViewHolder).
     */
    public ItemViewHolder(View view) {
        super(view);
    }

    /**
     * A null payload sets flag 1024, after which further payloads are dropped and
     * getUnmodifiedPayloads returns the empty list.
     */
    public final void addChangePayload(Object obj) {
        if (obj == null) {
            addFlags(1024);
        } else if ((1024 & flags) == 0) {
            // The read-only view wraps the same list, so it shows later additions without being
            // rebuilt.
            if (payloads == null) {
                ArrayList arrayList = new ArrayList();
                payloads = arrayList;
                unmodifiablePayloads = Collections.unmodifiableList(arrayList);
            }
            payloads.add(obj);
        }
    }

    public final void addFlags(int i) {
        flags = i | flags;
    }

    /**
     * Returns the shared empty list when flag 1024 is set or nothing was added, otherwise the
     * read-only view of the collected payloads.
     */
    public final List getUnmodifiedPayloads() {
        if ((flags & 1024) != 0) {
            return EMPTY_LIST;
        }
        ArrayList arrayList = payloads;
        if (arrayList == null || arrayList.size() == 0) {
            return EMPTY_LIST;
        }
        return unmodifiablePayloads;
    }

    /** @noinspection BooleanMethodIsAlwaysInverted*/
    public final boolean isAttachedElsewhere() {
        // A parentless item view counts as not attached elsewhere.
        View view = itemView;
        return view.getParent() != null && view.getParent() != recyclerView;
    }

    public final boolean isBound() {
        return (flags & 1) != 0;
    }

    public final boolean isInvalid() {
        return (flags & 4) != 0;
    }

    public final boolean isRemoved() {
        return (flags & 8) != 0;
    }

    public final boolean isScrap() {
        return scrapContainer != null;
    }

    public final boolean isTmpDetached() {
        return (flags & 256) != 0;
    }

    /**
     * oldPosition and preLayoutPosition copy position only on the first shift after a reset.
     * Position 3 shifted by 2 then by 1 ends at position 6 with oldPosition 3, and
     * preLayoutPosition 6 if both shifts apply to pre-layout, else 3.
     */
    public final void offsetPosition(int offset, boolean applyToPreLayout) {
        int previous = oldPosition;
        if (previous == -1) {
            previous = position;
        }
        oldPosition = previous;
        int preLayout = preLayoutPosition;
        if (preLayout == -1) {
            preLayout = position;
        }
        preLayoutPosition = preLayout;
        if (applyToPreLayout) {
            preLayoutPosition = preLayout + offset;
        }
        position = position + offset;
        // Sets visible on the item's ChildLayoutParams, which assumes the item view's layout
        // params are of that type.
        if (itemView.getLayoutParams() != null) {
            ((ChildLayoutParams) itemView.getLayoutParams()).visible = true;
        }
    }

    public final void resetInternal() {
        flags = 0;
        position = -1;
        oldPosition = -1;
        itemId = -1;
        preLayoutPosition = -1;
        recyclableCount = 0;
        shadowedHolder = null;
        shadowingHolder = null;
        // Clears the payload list in place rather than dropping it, so the read-only view built on
        // it stays usable.
        ArrayList arrayList = payloads;
        if (arrayList != null) {
            arrayList.clear();
        }
        flags &= -1025;
        pendingBindCount = 0;
        globalPosition = -1;
        clearOwnerIfNotNested();
    }

    /**
     * Drops ownerRef unless the RecyclerView it names still sits inside this holder's item view.
     */
    private void clearOwnerIfNotNested() {
        // Walks from the referenced view up through its View parents; reaching itemView keeps the
        // reference, and running out of parents or finding it collected drops it.
        if (ownerRef == null) {
            return;
        }
        View item = (View) ownerRef.get();
        while (item != null) {
            if (item == itemView) {
                return;
            }
            ViewParent parent = item.getParent();
            item = parent instanceof View ? (View) parent : null;
        }
        ownerRef = null;
    }

    public final boolean isIgnored() {
        return (flags & 128) != 0;
    }

    public final boolean isReturnedFromScrap() {
        return (flags & 32) != 0;
    }

    @Override
    public final String toString() {
        // Anonymous classes have an empty simple name, so a fixed label is used instead.
        String simpleName = getClass().isAnonymousClass() ? "ViewHolder" : getClass().getSimpleName();
        StringBuilder header = EnumNames.newBuilderTwo(simpleName, "{");
        header.append(Integer.toHexString(hashCode()));
        header.append(" position=");
        header.append(position);
        header.append(" id=");
        header.append(itemId);
        header.append(", oldPos=");
        header.append(oldPosition);
        header.append(", pLpos:");
        header.append(preLayoutPosition);
        StringBuilder sb = new StringBuilder(header.toString());
        if (isScrap()) {
            sb.append(" scrap ");
            sb.append(inChangeScrap ? "[changeScrap]" : "[attachedScrap]");
        }
        if (isInvalid()) {
            sb.append(" invalid");
        }
        if (!isBound()) {
            sb.append(" unbound");
        }
        if ((2 & flags) != 0) {
            sb.append(" update");
        }
        if (isRemoved()) {
            sb.append(" removed");
        }
        if (isIgnored()) {
            sb.append(" ignored");
        }
        if (isTmpDetached()) {
            sb.append(" tmpDetached");
        }
        if (!isRecyclable()) {
            sb.append(" not recyclable(" + recyclableCount + ")");
        }
        // An invalid holder is also reported as having an undefined adapter position.
        if ((flags & 512) != 0 || isInvalid()) {
            sb.append(" undefined adapter position");
        }
        if (itemView.getParent() == null) {
            sb.append(" no parent");
        }
        sb.append("}");
        return sb.toString();
    }


}
