/*
 * Runs one of two RecyclerView jobs chosen by kind. Kind 0 acts only when R is set and no layout
 * is requested: it requests layout when P is clear, sets T when U is set, and otherwise calls m.
 * Any other kind starts the StandardItemAnimator's pending animations, removals first, then moves
 * and changes, then additions, and always clears J0 at the end.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecyclerViewRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (recyclerView.R && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.P) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.U) {
                        recyclerView.T = true;
                    } else {
                        recyclerView.m();

                    }

                }
                return;

            default:
                BaseItemAnimator itemAnimator = recyclerView.l0;
                StandardItemAnimator animator;

                boolean removals;
                if (itemAnimator != null) {
                    // The item animator must be a StandardItemAnimator; any other type throws
                    // ClassCastException here.
                    animator = (StandardItemAnimator)(itemAnimator);
                    removals = !animator.pendingRemovals.isEmpty();
                    boolean moves = !animator.pendingMoves.isEmpty();
                    boolean changes = !animator.pendingChanges.isEmpty();
                    boolean additions = !animator.pendingAdditions.isEmpty();
                    // When all four pending lists are empty, nothing is started and only J0 is
                    // reset.
                    if (removals || moves || additions || changes) {
                        Iterator holderIterator = animator.pendingRemovals.iterator();

                        while (holderIterator.hasNext()) {
                            ItemViewHolder holder = (ItemViewHolder)holderIterator.next();
                            View view = holder.itemView;
                            ViewPropertyAnimator animation = view.animate();
                            // Each removed holder is added to removeAnimations before its view
                            // fades to alpha 0 over removeDuration. The listener receives the
                            // animator, holder, animation and view.
                            animator.removeAnimations.add(holder);
                            animation.setDuration(animator.removeDuration).alpha(0.0F).setListener(new RemoveAnimatorListener(animator, holder, animation, view)).start();
                        }

                        animator.pendingRemovals.clear();
                        if (moves) {
                            // The moves are copied into a new batch and recorded in movesList. The
                            // pending list can then be cleared and filled again while this batch
                            // waits.
                            ArrayList movesCopy = new ArrayList();
                            movesCopy.addAll(animator.pendingMoves);
                            animator.movesList.add(movesCopy);
                            animator.pendingMoves.clear();
                            PendingAnimationsRunner mover = new PendingAnimationsRunner(animator, movesCopy, 0);
                            Runnable moverRunnable = mover;
                            // After removals, the batch is posted on the first move's item view
                            // and delayed by removeDuration, so it starts once the fades end.
                            // Index 0 exists because moves is true only for a non-empty list.
                            if (removals) {
                                View itemView = ((PendingMove)movesCopy.get(0)).holder.itemView;
                                ViewPostHelper.postDelayed(itemView, moverRunnable, animator.removeDuration);
                            } else {
                                moverRunnable.run();

                            }
                        }

                        if (changes) {
                            ArrayList changesCopy = new ArrayList();
                            changesCopy.addAll(animator.pendingChanges);
                            animator.changesList.add(changesCopy);
                            animator.pendingChanges.clear();
                            // Changes follow the same pattern as moves, with batch kind 1, and are
                            // delayed only when removals ran.
                            PendingAnimationsRunner changer = new PendingAnimationsRunner(animator, changesCopy, 1);
                            Runnable changerRunnable = changer;
                            if (removals) {
                                View itemView = ((PendingChange)changesCopy.get(0)).holder.itemView;
                                ViewPostHelper.postDelayed(itemView, changerRunnable, animator.removeDuration);
                            } else {
                                changerRunnable.run();

                            }
                        }

                        if (additions) {
                            ArrayList additionsCopy = new ArrayList();
                            additionsCopy.addAll(animator.pendingAdditions);
                            animator.additionsList.add(additionsCopy);
                            animator.pendingAdditions.clear();
                            PendingAnimationsRunner adder = new PendingAnimationsRunner(animator, additionsCopy, 2);
                            Runnable adderRunnable = adder;
                            // Additions run at once only when nothing else is pending; otherwise
                            // they wait for the animations that come before them.
                            if (!removals && !moves && !changes) {
                                adderRunnable.run();
                            } else {
                                long removalDelay = !removals ? 0L : animator.removeDuration;
                                long moveDelay = !moves ? 0L : animator.moveDuration;
                                long changeDelay = !changes ? 0L : animator.changeDuration;
                                // Moves and changes run side by side, so only the longer of the
                                // two counts. For example, with removals at 120 and moves at 250
                                // and no changes, the delay is 120 + max(250, 0) = 370 ms.
                                long totalDelay = removalDelay + Math.max(moveDelay, changeDelay);
                                View itemView = ((ItemViewHolder)additionsCopy.get(0)).itemView;
                                ViewPostHelper.postDelayed(itemView, adderRunnable, totalDelay);
                            }
                        }
                    }
                }

                // J0 is cleared whether or not anything was pending.
                recyclerView.J0 = false;
                return;
        }
    }

    public RecyclerViewRunnable(RecyclerView recyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = recyclerView;
    }
}
