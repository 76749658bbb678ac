package unnamed;

import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator whose moves, changes and additions run in batches (AnimationRunner). Each batch
 * stays in movesList, changesList or additionsList until it starts; each holder being animated
 * stays in moveAnimations, changeAnimations or addAnimations until its animation ends.
 */
public abstract class ListItemAnimator extends SimpleItemAnimator {
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
    public final ArrayList moveAnimations = new ArrayList();
    public final ArrayList changeAnimations = new ArrayList();
    public final ArrayList addAnimations = new ArrayList();

    @Override
    public boolean isRunning() {
        return !movesList.isEmpty() || !changesList.isEmpty() || !additionsList.isEmpty()
                || !moveAnimations.isEmpty() || !changeAnimations.isEmpty() || !addAnimations.isEmpty();
    }

    /**
     * Tells the RecyclerView all animations are done once nothing is queued or running.
     */
    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
