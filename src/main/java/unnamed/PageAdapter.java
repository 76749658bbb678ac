package unnamed;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

public abstract class PageAdapter {
    /**
     * Observers registered here are notified of data set changes.
     */
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Discards the item at the given position.
     */
    public abstract void discardItem(int position, BaseFragment object);

    /**
     * Return the element total.
     *
     * @return Total of items.
     */
    public abstract int getItemCount();

    public abstract CharSequence getItemTitle(int position);

    /**
     * @param container The view group containing the pages.
     */
    public abstract void prepareContainer(ViewGroup container);

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    /**
     * Synchronizes on this adapter; the block does no work.
     */
    public final void synchronizeUpdates() {
        // Entering the monitor waits for any other thread that holds this adapter's lock.
        synchronized (this) {
        }
    }
}
