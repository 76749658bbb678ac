/*
 * Maps each lifecycle enum constant's position to a fixed 1-based case number for switch
 * statements. Slots never assigned stay 0. Each write is wrapped so that a NoSuchFieldError for
 * one constant is swallowed and does not stop the remaining writes.
 */
package unnamed;

// Ordinal lookup tables for switches over lifecycle events and states
public abstract class LifecycleEventMap {
    /**
     * Sized from LifecycleEvent.values(), so every ordinal has a slot, including ones not listed
     * below.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleEvent = new int[LifecycleEvent.values().length];
    public static final int[] $SwitchMap$unnamed$LifecycleState;

    static {
        try {
            // ON_CREATE maps to 1, then ON_STOP, ON_START, ON_PAUSE, ON_RESUME, ON_DESTROY and
            // ON_ANY follow as 2 through 7.
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Unlike the event table, this one is filled at fixed indices 2, 3, 4, 0, 1 rather than
        // through named constants' ordinal() calls.
        $SwitchMap$unnamed$LifecycleState = new int[LifecycleState.values().length];
        try {
            $SwitchMap$unnamed$LifecycleState[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
