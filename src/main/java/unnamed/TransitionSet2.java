/*
 * Groups child transitions and forwards settings and lifecycle calls to each child. Children run
 * all at once, or one after another when playTogether is false. changeFlags records which settings
 * the set has received (1 interpolator, 2 start, 4 callback, 8 path motion), so addTransition can
 * replay them, with a non-negative duration, onto children added later. run attaches a
 * ChildTracker to every child and records the child count before starting them, and
 * createAnimators folds the set's own start delay into the children's delays.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A {@link BaseTransition} that holds an ordered list of child transitions.
 *
 * <p>Settings and lifecycle calls are propagated to the children.
 */
public class TransitionSet2 extends BaseTransition
{
    /**
     * Set to the number of children each time run starts them.
     */
    public int transitionCount;
    public ArrayList children = new ArrayList();
    /**
     * True runs every child at once; false chains them in list order.
     */
    public boolean playTogether = true;
    public boolean started = false;
    /**
     * Bit mask of settings already applied to the set; addTransition replays each set bit.
     */
    public int changeFlags = 0;

    @Override
    public final void setPathMotion(ContentRef pathMotion)
    {
        this.pathMotion = pathMotion;
        changeFlags |= 8;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) children.get(i)).setPathMotion(pathMotion);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator)
    {
        changeFlags |= 1;
        if (children != null) {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                ((BaseTransition) children.get(i)).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setCallback(TransitionCallback callback)
    {
        super.setCallback(callback);
        changeFlags |= 4;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                ((BaseTransition) children.get(i)).setCallback(callback);
            }
        }
    }

    @Override
    public final void start()
    {
        changeFlags |= 2;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) children.get(i)).start();
        }
    }

    @Override
    public final void setStartDelay(long delayMs)
    {
        // Only the set's own delay is stored here; createAnimators later adds it to the children's
        // delays.
        startDelay = delayMs;
    }

    @Override
    public final String describe(String indent)
    {
        String result = super.describe(indent);
        for (int i = 0; i < children.size(); i++) {
            // Each child goes on its own line with the indent grown by two spaces, so nested sets
            // indent further per level.
            result = StringUtils.newBuilderTwo(result, "\n").append(((BaseTransition) children.get(i)).describe(indent + "  ")).toString();
        }
        return result;
    }

    public final void addTransition(BaseTransition transition)
    {
        children.add(transition);
        transition.parent = this;

        // A negative duration on the set counts as unset and leaves the child's own duration
        // alone.
        long duration = this.duration;
        if (duration >= 0L) {
            transition.setDuration(duration);
        }
        // Late children receive settings the set already has; after setInterpolator bit 1 is set,
        // so a child added afterwards gets the same interpolator.
        if ((changeFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            transition.start();
        }
        if ((changeFlags & 4) != 0) {
            transition.setCallback(callback);
        }
        if ((changeFlags & 8) != 0) {
            transition.setPathMotion(pathMotion);
        }
    }

    @Override
    public final void addListener(PlaybackController listener)
    {
        super.addListener(listener);
    }

    @Override
    public final void addTarget(View view)
    {
        for (int i = 0; i < children.size(); i++) {
            ((BaseTransition) children.get(i)).addTarget(view);
        }
        // The view is added to every child as well as to the set's own targets.
        targets.add(view);
    }

    @Override
    public final void captureStartValues(ViewValues v)
    {
        View view = v.view;
        // A view is captured only if the set accepts it, and then only by the children that accept
        // it; each of those children is recorded in targetedTransitions.
        if (isValidTarget(view)) {
            for (BaseTransition transition : (ArrayList<BaseTransition>) children) {
                if (transition.isValidTarget(view)) {
                    transition.captureStartValues(v);
                    v.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void clearValues(ViewValues v)
    {
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((BaseTransition) children.get(i)).clearValues(v);
        }
    }

    @Override
    public final void captureEndValues(ViewValues transitionValues)
    {
        View view = transitionValues.view;
        // Same filtering as captureStartValues, for end values.
        if (isValidTarget(view)) {
            for (BaseTransition transition : (ArrayList<BaseTransition>) children) {
                if (transition.isValidTarget(view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final BaseTransition clone() {
        TransitionSet2 clone = (TransitionSet2) super.clone();
        // The clone gets its own list of cloned children, each reparented to the clone, so the
        // copy and the original share no child objects.
        clone.children = new ArrayList();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            BaseTransition childClone = ((BaseTransition) children.get(i)).clone();
            clone.children.add(childClone);
            childClone.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, ScoreContext startValues, ScoreContext endValues, ArrayList startValuesList, ArrayList endValuesList)
    {
        long startDelay = this.startDelay;
        int numTransitions = children.size();
        for (int i = 0; i < numTransitions; i++) {
            BaseTransition transition = (BaseTransition) children.get(i);
            // The set's delay is added to a child's positive delay or replaces a zero or negative
            // one. Every child gets it when playing together, but only the first in sequence,
            // since the rest wait for their predecessor. A set delay of 100 with a child delay of
            // 50 gives 150.
            if (startDelay > 0L && (playTogether || i == 0)) {
                long delay = transition.startDelay;
                if (delay > 0L) {
                    transition.setStartDelay(delay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
            }
            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pauseView(View view)
    {
        super.pauseView(view);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ((BaseTransition) children.get(i)).pauseView(view);
        }
    }

    @Override
    public final void removeListener(PlaybackController transitionListener)
    {
        super.removeListener(transitionListener);
    }

    @Override
    public final void removeTarget(View view)
    {
        for (int i = 0; i < children.size(); i++) {
            ((BaseTransition) children.get(i)).removeTarget(view);
        }
        targets.remove(view);
    }

    @Override
    public final void resume(ViewGroup group)
    {
        super.resume(group);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ((BaseTransition) children.get(i)).resume(group);
        }
    }

    @Override
    public final void run()
    {
        // With no children the set reports start and end at once, so listeners are still notified.
        if (children.isEmpty()) {
            notifyStarted();
            notifyEnded();
            return;
        }
        // The tracker is attached to every child before any child runs.
        ChildTracker transitionTracker = new ChildTracker(this);
        for (BaseTransition child : (ArrayList<BaseTransition>) children) {
            child.addListener(transitionTracker);
        }
        transitionCount = children.size();
        if (!playTogether) {
            // Each child starts when the previous one ends
            for (int i = 1; i < children.size(); i++) {
                BaseTransition previous = (BaseTransition) children.get(i - 1);
                BaseTransition next = (BaseTransition) children.get(i);
                previous.addListener(new ChainListener(2, this, next));
            }
            BaseTransition first = (BaseTransition) children.get(0);
            if (first != null) {
                first.run();
            }
        } else {
            for (BaseTransition child : (ArrayList<BaseTransition>) children) {
                child.run();
            }
        }
    }

    @Override
    public final void setDuration(long duration)
    {
        this.duration = duration;
        // A negative duration is stored on the set but not pushed to the children.
        if (duration >= 0L) {
            if (children != null) {
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    ((BaseTransition) children.get(i)).setDuration(duration);
                }
            }
        }
    }
}
