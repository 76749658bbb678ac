package unnamed;

import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

/**
 * Holds one of three kinds of state, chosen by {@link #type}:
 * - 0: per-holder info records in {@link #table} and a store of holders in {@link #store}.
 * - 1: a position lookup table in {@link #table} and a list of {@link FullSpanItem}s in {@link #store}.
 * - 2: {@link DispatchingCallbacks} in {@link #table} and a {@link ViewRangeChecker} in {@link #store}.
 */
public final class SpanLookup {

    /**
     * Selects which of the three state layouts table and store hold; every method casts them for
     * one layout only.
     */
    public final int type;

    // --- Shared / Multi-use data ---
    public Object table;
    public Object store;

    /**
     * Creates the lookup; every type but 1 starts with an empty record map and an empty store.
     */
    public SpanLookup(int type) {
        this.type = type;
        // Type 1 starts with a null table and store; ensureCapacity allocates the table on first
        // use.
        if (type != 1) {
            table = new SimpleArrayMap();
            store = new IndexedStore();
        }
    }

    /**
     * Sets flag 1 on the holder's record, creating the record if needed.
     *
     * @param holder A {@link ItemViewHolder}
     */
    public final void addFlag(ItemViewHolder holder) {
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) table).getOrDefault(holder, null);
        if (record == null) {
            record = PooledRequest.obtain();
            ((SimpleArrayMap) table).put(holder, record);
        }
        // Flag 1 is separate from the pre (4) and post (8) bits, and popInfo recycles a record
        // even while flag 1 is still set.
        record.index |= 1;
    }

    /**
     * Associate information for post actions.
     *
     * @param holder A {@link ItemViewHolder}
     * @param info   The information.
     */
    public final void setPostInfo(ItemViewHolder holder, Node info) {
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) table).getOrDefault(holder, null);
        if (record == null) {
            record = PooledRequest.obtain();
            ((SimpleArrayMap) table).put(holder, record);
        }
        record.tail = info;
        // Bit 8 marks post info as present; popInfo(holder, 8) consumes it.
        record.index |= 8;
    }

    /**
     * Associate information for pre actions.
     *
     * @param holder A {@link ItemViewHolder}
     * @param info   The information.
     */
    public final void setPreInfo(ItemViewHolder holder, Node info) {
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) table).getOrDefault(holder, null);
        if (record == null) {
            record = PooledRequest.obtain();
            ((SimpleArrayMap) table).put(holder, record);
        }
        record.head = info;
        // Bit 4 marks pre info as present; popInfo(holder, 4) consumes it.
        record.index |= 4;
    }

    /**
     * Clear all.
     */
    public final void clearAll() {
        switch (type) {
            case 0:
                ((SimpleArrayMap) this.table).clear();
                ((IndexedStore) store).clear();
                return;
            // The position lookup path: every slot becomes -1 (unset) and all full span items are
            // dropped.
            default:
                int[] lookup = (int[]) table;
                if (lookup != null) {
                    Arrays.fill(lookup, -1);
                }
                store = null;
                return;
        }
    }

    /**
     * Ensure a certain capacity.
     *
     * @param size The size desired.
     */
    public final void ensureCapacity(int size) {
        int[] prev = (int[]) table;
        if (prev == null) {
            // The first allocation has at least 11 slots, and always more than size: size 3 gives
            // 11 slots, size 20 gives 21.
            table = new int[Math.max(size, 10) + 1];
            Arrays.fill((int[]) table, -1);
        } else if (size >= prev.length) {
            int pos;
            // Doubles from the current length until it exceeds size: length 11 and size 30 give
            // 11, 22, 44, so 44 slots.
            for (pos = prev.length; pos <= size; pos *= 2) {
            }
            this.table = new int[pos];
            System.arraycopy(prev, 0, (int[]) this.table, 0, prev.length);
            // Only the new tail is reset to -1; existing entries keep their positions.
            Arrays.fill((int[]) this.table, prev.length, ((int[]) this.table).length, -1);
        }
    }

    /**
     * Search for a view in a range. Returns the first view that matches the preferred rules,
     * else the last view that matches the least rules, else null.
     *
     * @param from           child index to start the check from
     * @param to             child index where the check ends (exclusive)
     * @param preferredRules The preferred rules to check the view
     * @param leastRules     The least rules that have to be followed to consider the view on the list
     **/
    public final View findViewInRange(int from, int to, int preferredRules, int leastRules) {
        DispatchingCallbacks callbacks = (DispatchingCallbacks) this.table;
        int boundary;
        switch (callbacks.kind) {
            case 0:
                // Kind 0 measures from the left padding, any other kind from the top padding.
                boundary = ((RecyclerView.LayoutManager) callbacks.target).getPaddingLeft();
                break;
            default:
                boundary = ((RecyclerView.LayoutManager) callbacks.target).getPaddingTop();
                break;
        }

        int view_bounds_size = ((DispatchingCallbacks) this.table).getParentEnd();

        // The walk goes backwards when from is greater than to, and to is excluded either way;
        // from == to returns null.
        int direction = to > from ? 1 : -1;

        View best_view = null;

        // The checker fields are rewritten for every child because check() reads them all.
        for (int i = from; i != to; i += direction) {
            DispatchingCallbacks current = (DispatchingCallbacks) this.table;
            View viewAtIndex;

            switch (current.kind) {
                case 0:
                    viewAtIndex = ((RecyclerView.LayoutManager) current.target).getChildAt(i);
                    break;
                default:
                    viewAtIndex = ((RecyclerView.LayoutManager) current.target).getChildAt(i);
                    break;
            }

            int position_boundary = ((DispatchingCallbacks) this.table).getChildStart(viewAtIndex);

            int position_size = ((DispatchingCallbacks) this.table).getChildEnd(viewAtIndex);

            ((ViewRangeChecker) this.store).boundary = boundary;
            ((ViewRangeChecker) this.store).innerSpace = view_bounds_size;
            ((ViewRangeChecker) this.store).outerStart = position_boundary;
            ((ViewRangeChecker) this.store).outerEnd = position_size;

            // A preferred match ends the search at once, so it beats any earlier fallback.
            if (preferredRules != 0) {
                ((ViewRangeChecker) this.store).mode = 0 | preferredRules;

                if (((ViewRangeChecker) this.store).check()) {
                    return viewAtIndex;
                }
            }

            // Each fallback match overwrites the previous one, so the last one in walk order is
            // returned.
            if (leastRules != 0) {
                ((ViewRangeChecker) this.store).mode = 0 | leastRules;

                if (((ViewRangeChecker) this.store).check()) {
                    best_view = viewAtIndex;
                }
            }
        }

        return best_view;
    }

    /**
     * Resets the lookup from {@code start} up to the next full span item at or after it
     * (or to the end if there is none), removing that item and any item exactly at {@code start}.
     *
     * @param start position to start from
     * @return The end (exclusive) of the reset range, or -1 if there is no table or start is out of it.
     */
    public final int findIndexAfter(int start) {
        // Without a table there is nothing to reset.
        if (table == null) {
            return -1;
        }
        int endRightRelativeToCurrentRight = start;
        if (endRightRelativeToCurrentRight >= ((int[]) table).length) {
            return -1;
        }

        int viewBoundsEnd = -1;

        // With no full span items the reset always runs to the end of the table.
        if (store != null) {
            FullSpanItem item = null;
            if ((List) store != null) {
                // Searches from the end for an item exactly at start and drops it.
                for (int i = ((List) store).size() - 1; i >= 0; i--) {
                    final FullSpanItem fsi = (FullSpanItem) ((List) store).get(i);
                    if (fsi.position == endRightRelativeToCurrentRight) {
                        item = fsi;
                        break;
                    }
                }
            }
            if (item != null) {
                ((List) store).remove(item);
            }
            int nextFsiIndex = -1;
            // Takes the first remaining item, in list order, whose position is at or after start.
            for (int i = 0, size = ((List) store).size(); i < size; i++) {
                if (((FullSpanItem) ((List) store).get(i)).position < endRightRelativeToCurrentRight) {
                    continue;
                }
                nextFsiIndex = i;
                break;
            }
            if (nextFsiIndex != -1) {
                final FullSpanItem fsi = (FullSpanItem) ((List) store).get(nextFsiIndex);
                ((List) store).remove(nextFsiIndex);
                viewBoundsEnd = fsi.position;
            }
        }
        if (viewBoundsEnd == -1) {
            Arrays.fill((int[]) table, endRightRelativeToCurrentRight, ((int[]) table).length, -1);
            // No bounding item: start through the end is reset, e.g. start 5 on 20 slots resets
            // 5..19 and returns 20.
            return ((int[]) table).length;
        } else {
            // The item's own slot is included: start 5 and an item at 9 reset slots 5..9 and
            // return 10.
            int fillEnd = Math.min(viewBoundsEnd + 1, ((int[]) table).length);
            Arrays.fill((int[]) table, endRightRelativeToCurrentRight, fillEnd, -1);
            return fillEnd;
        }
    }

    /**
     * Checks the view's bounds against the parent's bounds with a fixed set of rules.
     *
     * @param view the view to check
     * @return If the view is inside the parent's bounds by those rules.
     */
    public final boolean isViewVisible(View view) {
        ViewRangeChecker checker = (ViewRangeChecker) this.store;
        DispatchingCallbacks callbacks = (DispatchingCallbacks) this.table;
        int boundary;
        switch (callbacks.kind) {
            case 0:
                boundary = ((RecyclerView.LayoutManager) callbacks.target).getPaddingLeft();
                break;
            default:
                boundary = ((RecyclerView.LayoutManager) callbacks.target).getPaddingTop();
                break;
        }
        int parentEnd = ((DispatchingCallbacks) this.table).getParentEnd();
        int childStart = ((DispatchingCallbacks) this.table).getChildStart(view);
        int childEnd = ((DispatchingCallbacks) this.table).getChildEnd(view);
        checker.boundary = boundary;
        checker.innerSpace = parentEnd;
        checker.outerStart = childStart;
        checker.outerEnd = childEnd;
        // A fixed rule mask; unlike findViewInRange there is no fallback rule set.
        checker.mode = 0x6003 | 0;
        return checker.check();
    }

    /**
     * Insert shifting info.
     *
     * @param start    The start.
     * @param shiftBy  The shift by.
     */
    public final void insertShift(int start, int shiftBy) {
        if (table == null) {
            return;
        }
        if (start >= ((int[]) table).length) {
            return;
        }

        int targetIndex = start + shiftBy;
        // Grows the table so index start + shiftBy exists before entries are moved there.
        ensureCapacity(targetIndex);
        // Moves entries up and drops the ones pushed off the end: 20 slots, start 5 and shift 3
        // copy 12 entries from 5..16 to 8..19.
        System.arraycopy((int[]) table,
                start,
                (int[]) table,
                targetIndex,
                ((int[]) table).length - start - shiftBy);
        // The opened gap reads as unset.
        Arrays.fill((int[]) table, start, targetIndex, -1);
        if ((List) store == null) {
            return;
        }
        // Items at or after start move up with their entries; earlier items stay.
        for (int i = ((List) store).size() - 1; i >= 0; i--) {
            final FullSpanItem fsi = (FullSpanItem) ((List) store).get(i);
            if (fsi.position < start) {
                continue;
            }
            fsi.position += shiftBy;
        }
    }

    /**
     * Removing shifting info.
     *
     * @param start    The start.
     * @param shiftBy  The shift by.
     */
    public final void removeShift(int start, int shiftBy) {
        if (table == null) {
            return;
        }
        if (start >= ((int[]) table).length) {
            return;
        }

        int targetIndex = start + shiftBy;
        ensureCapacity(targetIndex);
        // Moves entries down over the removed range: 20 slots, start 5 and shift 3 move 8..19 to
        // 5..16.
        System.arraycopy((int[]) table,
                start + shiftBy,
                (int[]) table,
                start,
                ((int[]) table).length - start - shiftBy);
        // The vacated tail, here 17..19, is reset to -1.
        Arrays.fill((int[]) table, ((int[]) table).length - shiftBy, ((int[]) table).length, -1);
        if ((List) store == null) {
            return;
        }
        // Iterates from the end so removing an item does not skip the next one.
        for (int i = ((List) store).size() - 1; i >= 0; i--) {
            final FullSpanItem fsi = (FullSpanItem) ((List) store).get(i);
            if (fsi.position < start) {
                continue;
            }
            // Items inside the removed range [start, start + shiftBy) are dropped; later ones
            // shift down.
            if (fsi.position < targetIndex) {
                ((List) store).remove(i);
            } else {
                fsi.position -= shiftBy;
            }
        }
    }

    /**
     * Retrieve information and also removes it(act as consumed).
     *
     * @param holder A {@link ItemViewHolder}
     * @param flag   The flag information, 4 for pre or 8 for post.
     * @return The information.
     * @throws IllegalArgumentException if the flag is set but is neither 4 nor 8
     */
    public final Node popInfo(ItemViewHolder holder, int flag) {
        int index = ((SimpleArrayMap) this.table).indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) this.table).valueAt(index);
        if (record != null) {
            int flags = record.index;
            // A bit that is not set returns null and leaves the record untouched.
            if ((flags & flag) != 0) {
                int remaining = record.index = flags & ~flag;
                Node info;
                if (flag == 4) {
                    info = record.head;
                } else {
                    if (flag != 8) {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    info = record.tail;
                }
                // Recycle the record once neither pre nor post info is left.
                if ((remaining & 0xc) == 0) {
                    ((SimpleArrayMap) this.table).removeAt(index);
                    // Fields are cleared before release so a reused record carries no earlier
                    // state.
                    record.index = 0;
                    record.head = null;
                    record.tail = null;
                    PooledRequest.POOL.release(record);
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Clears flag 1 on the holder's record, if it has one.
     *
     * @param holder A {@link ItemViewHolder}
     */
    public final void removeFlag(ItemViewHolder holder) {
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) table).getOrDefault(holder, null);
        if (record == null) {
            return;
        }
        record.index &= ~1;
    }

    /**
     * Removes the holder from the store and recycles its info record. Safe for unknown holders.
     *
     * @param holder A {@link ItemViewHolder}
     */
    public final void removeViewInfo(ItemViewHolder holder) {
        IndexedStore holders = (IndexedStore) this.store;
        // Compacts first so size and valueAt(i) cover live entries only.
        if (holders.garbage) {
            holders.gc();
        }
        for (int i = holders.size - 1; i >= 0; i--) {
            if (holder == ((IndexedStore) this.store).valueAt(i)) {
                IndexedStore current = (IndexedStore) this.store;
                Object[] values = current.values;
                // Marks the slot DELETED rather than shifting; garbage requests compaction on the
                // next gc().
                if (values[i] != IndexedStore.DELETED) {
                    values[i] = IndexedStore.DELETED;
                    current.garbage = true;
                }
                break;
            }
        }
        // Also runs when the holder was not in the store; an unknown holder leaves both unchanged.
        PooledRequest record = (PooledRequest) ((SimpleArrayMap) this.table).remove(holder);
        if (record != null) {
            record.index = 0;
            record.head = null;
            record.tail = null;
            PooledRequest.POOL.release(record);
        }
    }

    // --- Specialized constructors ---
    /**
     * Instantiates a bounds checking lookup (type 2).
     *
     * @param callbacks the callbacks giving the parent and child bounds
     */
    public SpanLookup(DispatchingCallbacks callbacks) {
        // Type 2 skips the record map and store that the int constructor creates.
        this.type = 2;
        table = callbacks;
        store = new ViewRangeChecker();
    }
}
