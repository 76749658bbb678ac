/*
 * Implements the transition operations of AbstractTransitionImpl on android.transition objects,
 * which arrive as plain Object and are cast to Transition or TransitionSet. Its methods combine
 * transitions into TransitionSets, attach listeners and epicenters, and manage target views.
 * addTargets and replaceTargetsIn walk TransitionSets recursively and change only leaf transitions
 * that have no id, name or type targets. addTarget, addTargets, cloneTransition, setEpicenter,
 * setTargets and wrapInSet return without action on a null transition, while the listener methods
 * and replaceTargets expect a non-null one.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class TransitionImpl extends AbstractTransitionImpl {
    /**
     * True when the transition targets by id, name or type; addTargets and replaceTargetsIn leave
     * such transitions alone.
     */
    public static boolean hasSimpleTarget(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public final void addTarget(View view, Object obj) {
        if (obj != null) {
            ((Transition) obj).addTarget(view);
        }
    }

    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        int size;
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
            }
            return;
        }
        if (hasSimpleTarget(transition) || !isNullOrEmpty(transition.getTargets())) {
            return;
        }
        size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            transition.addTarget((View) arrayList.get(i2));
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        // The framework uses its default transition when obj is null.
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public final Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        if (transition != null && transition2 != null) {
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition == null) {
            transition = transition2 != null ? transition2 : null;
        }
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        return transition;
    }

    @Override
    public final Object mergeAllTransitions(Object obj, Object obj2, Object obj3) {
        // Puts every non-null argument into one set with default ordering, so they run together;
        // with all three null, an empty set is returned.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        if (obj2 != null) {
            transitionSet.addTransition((Transition) obj2);
        }
        if (obj3 != null) {
            transitionSet.addTransition((Transition) obj3);
        }
        return transitionSet;
    }

    @Override
    public final void addStartListener(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new ViewsTransitionListener(view, arrayList));
    }

    @Override
    public final void addTransitionListener(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2, Object obj4, ArrayList arrayList3) {
        ((Transition) obj).addListener(new RemoveTargetsListener(this, obj2, arrayList, obj3, arrayList2, obj4, arrayList3));
    }

    @Override
    public final void setEpicenterFromView(View view, Object obj) {
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            // The view's screen bounds are read once here, so the epicenter reflects where the
            // view was at this call.
            getBoundsOnScreen(view, rect);
            transition.setEpicenterCallback(new RectEpicenterCallback(rect, 0));
        }
    }

    @Override
    public final void setEpicenter(Object obj, Rect rect) {
        if (obj != null) {
            ((Transition) obj).setEpicenterCallback(new RectEpicenterCallback(rect, 1));
        }
    }

    @Override
    public final void addCompletionListener(Object obj, Runnable runnable) {
        ((Transition) obj).addListener(new EndRunnableListener(runnable));
    }

    @Override
    public final void replaceTargets(Object obj, View view, ArrayList arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            addViewAndChildren((View) arrayList.get(i), targets);
        }
        targets.add(view);
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    @Override
    public final void setTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // The set's own targets become the new list, then every leaf whose targets match the old
        // list is switched to the new one.
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            replaceTargetsIn(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public final Object wrapInSet(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    /**
     * Swaps a leaf's targets only when they match the old list exactly: same size and every old
     * view present. The new views are added first and the old views are removed afterwards. For
     * example, targets [A, B] with old [B, A] and new [C] become [C].
     */
    public final void replaceTargetsIn(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                replaceTargetsIn(transitionSet.getTransitionAt(i), arrayList, arrayList2);
            }
            return;
        }
        if (hasSimpleTarget(transition)) {
            return;
        }
        List<View> targets = transition.getTargets();
        if (targets == null || targets.size() != arrayList.size() || !targets.containsAll(arrayList)) {
            return;
        }
        // A null new list counts as empty, so matching old targets are only removed.
        int size = arrayList2 == null ? 0 : arrayList2.size();
        for (int i2 = 0; i2 < size; i2++) {
            transition.addTarget((View) arrayList2.get(i2));
        }
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            transition.removeTarget((View) arrayList.get(size2));
        }
    }
}
