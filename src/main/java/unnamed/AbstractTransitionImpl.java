/*
 * Subclasses supply the framework-specific work of cloning, merging, targeting and listening to
 * transitions. The static helpers do framework-independent view work: finding a view's rectangle
 * on screen, gathering a view subtree into a target list, and testing lists for null or empty.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment transitions over one transition framework. Transitions are passed as Object so the
 * framework's own type stays inside the implementation.
 */
public abstract class AbstractTransitionImpl {

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object wrapInSet(Object transition);

    public abstract void setTargets(Object transitionObj, ArrayList sharedElementsOut, ArrayList sharedElementsIn);

    public abstract void replaceTargets(Object transitionObj, View nonExistentView, ArrayList sharedViews);

    public abstract void setEpicenterFromView(View view, Object transitionObj);

    public abstract void addTargets(Object transitionObj, ArrayList views);

    public abstract Object mergeTransitions(Object transition1, Object transition2, Object transition3);

    public abstract void addStartListener(Object exitTransitionObj, View fragmentView, ArrayList exitingViews);

    public abstract Object mergeAllTransitions(Object exitTransitionObj, Object enterTransitionObj, Object sharedElementTransitionObj);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void addTransitionListener(Object transitionObj, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews, Object sharedElementTransition, ArrayList sharedElementsIn);

    public abstract void addCompletionListener(Object transitionObj, Runnable transitionCompleteRunnable);

    public abstract void addTarget(View view, Object transitionObj);

    public abstract void setEpicenter(Object transitionObj, Rect epicenter);

    /**
     * The view's bounds in screen coordinates.
     */
    public static void getBoundsOnScreen(View view, Rect epicenter) {
        // getLocationOnScreen fills loc with the left and top edges; right and bottom add the
        // view's width and height, so a 100 by 40 view at (20, 300) gives the rectangle (20, 300,
        // 120, 340).
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Adds view and, walking breadth first, every visible descendant of it to list; a view already
     * in list is not added again, nor are its children.
     */
    public static void addViewAndChildren(View view, List<View> list) {
        // Returning here is what skips the whole subtree of a view already in the list.
        if (list.contains(view)) {
            return;
        }
        // The list itself serves as the queue: children appended below are reached later by the
        // same loop, which makes the walk breadth first without recursion, and entries before
        // start are never expanded.
        int start = list.size();
        list.add(view);
        for (int index = start; index < list.size(); index++) {
            View current = list.get(index);
            if (current instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) current;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = group.getChildAt(i);
                    // Only the root is added whatever its visibility; a child that is not VISIBLE
                    // is left out along with everything under it, and contains is a linear scan of
                    // the whole list.
                    if (child.getVisibility() == View.VISIBLE && !list.contains(child)) {
                        list.add(child);
                    }
                }
            }
        }
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
