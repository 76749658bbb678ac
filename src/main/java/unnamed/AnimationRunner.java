/*
 * Starts one batch of pending item animations for a ListItemAnimator, choosing the kind by type: 0
 * for moves, 1 for changes, and any other value for additions. Each started holder is first
 * recorded in the animator's matching active list (moveAnimations, changeAnimations or
 * addAnimations). It is then given a ViewPropertyAnimator with the animator's duration for that
 * kind and a listener that receives the holder. Once every entry has started, the batch list is
 * cleared and removed from the animator's list of waiting batches.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationRunner implements Runnable {

    public final int type;
    public final ListItemAnimator adapter;
    public final ArrayList pending;

    public AnimationRunner(ListItemAnimator animationadapter, ArrayList arraylist, int i) {
        type = i;
        adapter = animationadapter;
        pending = arraylist;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ListItemAnimator animationadapter = adapter;
                Iterator iterator = pending.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    MoveInfo objectiveconfig = (MoveInfo) iterator.next();
                    ItemViewHolder holder = objectiveconfig.holder;
                    View view = holder.itemView;
                    // Deltas are taken per axis, e.g. fromX 10 and toX 40 give i = 30. An axis
                    // whose delta is 0 gets no translation target, and both deltas go to the
                    // listener.
                    int i = objectiveconfig.toX - objectiveconfig.fromX;
                    int j = objectiveconfig.toY - objectiveconfig.fromY;
                    if (i != 0)
                        view.animate().translationX(0.0F);
                    if (j != 0)
                        view.animate().translationY(0.0F);
                    ViewPropertyAnimator viewpropertyanimator = view.animate();
                    animationadapter.moveAnimations.add(holder);
                    viewpropertyanimator
                            .setDuration(animationadapter.getMoveDuration())
                            .setListener(new MoveAnimationListener(animationadapter, holder, i, view, j, viewpropertyanimator))
                            .start();
                } while (true);
                pending.clear();
                animationadapter.movesList.remove(pending);
                break;

            case 1:
                ListItemAnimator changesAdapter = adapter;
                Iterator changeIterator = pending.iterator();
                while (changeIterator.hasNext()) {
                    ChangeInfo change = (ChangeInfo) changeIterator.next();
                    ItemViewHolder holder = change.oldHolder;
                    View view;
                    // Either holder of a change may be null; only a non-null side is animated and
                    // added to changeAnimations.
                    if (holder == null)
                        view = null;
                    else
                        view = holder.itemView;
                    ItemViewHolder newHolder = change.newHolder;
                    View view2;
                    if (newHolder != null)
                        view2 = newHolder.itemView;
                    else
                        view2 = null;
                    ArrayList removed = changesAdapter.changeAnimations;
                    long duration = changesAdapter.getChangeDuration();
                    if (view != null) {
                        ViewPropertyAnimator viewPropertyAnimator = view.animate()
                                .setDuration(duration);
                        removed.add(change.oldHolder);
                        // The old view slides by the change's offset while fading out, e.g. fromX
                        // 0 and toX 50 animate translationX to 50, and its listener gets flag 0.
                        int first = change.toX;
                        int last = change.fromX;
                        viewPropertyAnimator.translationX(first - last);
                        first = change.toY;
                        last = change.fromY;
                        viewPropertyAnimator.translationY(first - last);
                        viewPropertyAnimator.alpha(0.0F).setListener(new ChangeAnimationListener(changesAdapter, change, viewPropertyAnimator, view, 0)).start();
                    }
                    if (view2 != null) {
                        ViewPropertyAnimator viewPropertyAnimator = view2.animate();
                        removed.add(change.newHolder);
                        // The new view returns to zero translation and full opacity over the same
                        // duration, and its listener gets flag 1 instead of the old view's 0.
                        viewPropertyAnimator.translationX(0.0f)
                                .translationY(0.0f)
                                .setDuration(duration)
                                .alpha(1.0f)
                                .setListener(new ChangeAnimationListener(changesAdapter, change, viewPropertyAnimator, view2, 1))
                                .start();
                    }
                }
                // As with moves, the emptied batch is dropped from changesList only after all its
                // animations have started.
                pending.clear();
                changesAdapter.changesList.remove(pending);
                break;

            default:
                ListItemAnimator additionsAdapter = adapter;
                Iterator additionIterator = pending.iterator();
                do {
                    if (!additionIterator.hasNext())
                        break;
                    ItemViewHolder holder = (ItemViewHolder) additionIterator.next();
                    View view = holder.itemView;
                    ViewPropertyAnimator viewPropertyAnimator = view.animate();
                    additionsAdapter.addAnimations.add(holder);
                    // Additions only fade in to alpha 1; the holder is tracked in addAnimations
                    // and its FadeAnimationListener gets flag 1.
                    viewPropertyAnimator.alpha(1.0F)
                            .setDuration(additionsAdapter.getAddDuration())
                            .setListener(new FadeAnimationListener(additionsAdapter, holder, view, viewPropertyAnimator, 1))
                            .start();
                } while (true);
                pending.clear();
                additionsAdapter.additionsList.remove(pending);
                break;
        }
    }
}
