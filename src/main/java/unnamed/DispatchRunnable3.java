/*
 * Bundles many small deferred tasks into one Runnable: the action number fixed at construction
 * picks a switch branch, and target is cast to the type that branch expects. The UI branches
 * finish or recreate an activity, show menus, keyboards and pickers, or settle a pager. Other
 * branches run a per-frame list auto-scroll loop, a repeating press-and-hold click, lifecycle and
 * analytics dispatch when the app goes to the background, and the run of a thread-backed service.
 * Some branches repost this same instance to a handler or the animation queue, so one object
 * drives a loop until its stop condition holds.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;

import java.util.logging.Level;

public final class DispatchRunnable3 implements Runnable {
    public final int action;
    /**
     * Cast anew in each branch; its type must match the action, or the cast throws.
     */
    public final Object target;

    public DispatchRunnable3(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    private final void runLocked() {
        // The delegate is read and onCanceled called while the wrapper's lock is held, so no other
        // code synchronized on that lock runs between the null check and the call.
        synchronized (((ExecutorTaskWrapper) this.target).lock) {
            Object callback = ((ExecutorTaskWrapper) this.target).delegate;
            if ((Callback) callback != null) {
                ((Callback) callback).onCanceled();
            }
        }
    }

    @Override
    public final void run() {
        Object obj = this.target;
        boolean flag = true;
        switch (this.action) {
            case 0:
                try {
                    // The back press that no callback handled finishes the activity.
                    ((Activity) obj).finishAfterTransition();
                } catch (IllegalStateException e) {
                    // Only the framework's state-loss error, raised once instance state is saved,
                    // is swallowed; any other IllegalStateException still propagates.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                return;
            case 1: {
                UpdatingDrawable drawable = (UpdatingDrawable) obj;
                // The update runs first so that the invalidation redraws the new state.
                drawable.update(true);
                drawable.invalidateSelf();
                return;
            }
            case 2: {
                StatefulView view = (StatefulView) obj;
                view.pendingStateUpdate = null;
                view.drawableStateChanged();
                return;
            }
            case 3: {
                ((Toolbar) obj).showOverflowMenu();
                return;
            }
            case 4: {
                Activity activity = (Activity) obj;
                // A finishing activity is left alone instead of being recreated.
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
                return;
            }
            case 5: {
                ListAutoScroller helper = (ListAutoScroller) obj;
                if (helper.animating) {
                    boolean needsReset = helper.needsReset;
                    RampScroller scroller = helper.scroller;
                    // A reset restarts the ramp: the start and delta times become now, the stop
                    // time goes back to -1 so no ramp-down has begun, and the stop value returns
                    // to 0.5.
                    if (needsReset) {
                        helper.needsReset = false;
                        long now = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = now;
                        scroller.stopValue = 0.5F;
                    }
                    // flag is still true here, so the ternary reduces to "no stop time yet, or
                    // still inside the ramp-down window". Scrolling continues only while that
                    // holds and shouldAnimate agrees; otherwise the loop ends by clearing
                    // animating.
                    if ((scroller.stopTime <= 0L
                            || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration
                                    ? true
                                    : !flag)
                            && helper.shouldAnimate()) {
                        boolean needsCancel = helper.needsCancel;
                        View view = helper.target;
                        if (needsCancel) {
                            // Send a cancel event so the target stops tracking the current touch
                            helper.needsCancel = false;
                            long uptime = SystemClock.uptimeMillis();
                            // Action 3 is MotionEvent.ACTION_CANCEL.
                            MotionEvent event = MotionEvent.obtain(uptime, uptime, 3, 0.0F, 0.0F, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        // deltaTime is 0 only if the scroller never started, so no elapsed time
                        // can be measured.
                        if (scroller.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(currentTime);
                        long elapsed = currentTime - scroller.deltaTime;
                        scroller.deltaTime = currentTime;
                        // The factor 4v - 4v² peaks at 1 when v is 0.5 and falls to 0 at 0 and 1.
                        // With 16 ms elapsed, v at 0.5 and deltaY at 0.5, the list scrolls 8
                        // pixels, and the int cast truncates fractions toward zero.
                        int delta = (int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.deltaY);
                        helper.listView.scrollListBy(delta);
                        // Reposting this runnable for the next animation frame keeps the scroll
                        // going until the condition above fails.
                        ViewCompat.postOnAnimation(view, this);
                    } else {
                        helper.animating = false;
                    }
                }
                return;
            }
            case 6:
                ((PendingTask) obj).execute(0);
                return;
            case 8: {
                ProcessLifecycle owner = (ProcessLifecycle) obj;
                int resumed = owner.resumedCount;
                LifecycleStateTracker registry = owner.registry;
                // With no resumed activity left, a pause is dispatched. ON_STOP also needs
                // unusedCounter at zero and resumeDispatchPending set, which the branch above
                // leaves set.
                if (resumed == 0) {
                    owner.resumeDispatchPending = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (owner.unusedCounter == 0 && owner.resumeDispatchPending) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    owner.stopDispatchPending = true;
                }
                return;
            }
            case 9: {
                ViewPager pager = (ViewPager) obj;
                // Settles the pager on its current page, which ends the scroll and lays out the pages.
                pager.setCurrentItem(pager.getCurrentItem(), false);
                return;
            }
            case 10: {
                ExpirationDatePickerDialog dialog = (ExpirationDatePickerDialog) obj;
                Activity ownerActivity = dialog.getOwnerActivity();
                // The picker opens only if the date field kept focus and the owning activity
                // exists and is not finishing, since the post may run after either has changed.
                if (dialog.dateEditText.isFocused() && ownerActivity != null && !ownerActivity.isFinishing()) {
                    ExpirationDatePickerDialog.showImmediately(dialog);
                }
                return;
            }
            case 11: {
                PressHoldTouchListener listener = (PressHoldTouchListener) obj;
                boolean enabled = listener.pressedView.isEnabled();
                Handler handler = listener.handler;
                // While the view stays enabled, the next repeat is posted before the click fires,
                // so a click handler that disables the view ends the chain on the following run.
                if (enabled) {
                    handler.postDelayed(this, listener.repeatDelayMs);
                    listener.clickListener.onClick(listener.pressedView);
                } else {
                    // Once the view is disabled the loop is not reposted: the reset task is
                    // removed, the pressed look is cleared and the view reference is dropped.
                    handler.removeCallbacks(listener.resetRunnable);
                    listener.pressedView.setPressed(false);
                    listener.pressedView = null;
                }
                return;
            }
            case 12: {
                ((PDFView.Configurator) obj).load();
                return;
            }
            case 13:
                ((View) obj).setVisibility(View.INVISIBLE);
                return;
            case 14: {
                // The pause posted by ActivityLifecycleTask: the app has gone to the background.
                DelayedPauseTask transition = (DelayedPauseTask) obj;
                IdleTimer ref = transition.tracker;
                long timestamp = transition.timestamp;
                MainHandlerHolder service = (MainHandlerHolder) ref.owner;
                service.checkThread();
                AnalyticsController host = (AnalyticsController) service.controller;
                AnalyticsLogger logger = host.logger;
                AnalyticsController.requireLogger(logger);
                logger.verbose.log("Application going to the background");
                SessionConfig storage = host.sessionConfig;
                AnalyticsController.checkInitialized(storage);
                // The background flag is set whatever the settings say.
                storage.backgroundFlag.setEnabled(true);
                Bundle bundle = new Bundle();
                if (!host.settings.isDisabled()) {
                    // Engagement is measured only when the settings are not disabled, and the
                    // timer is cancelled first.
                    service.messageHandler.timer.cancel();
                    boolean enabled = host.settings.isEnabled(null, ConfigKeys.ENGAGEMENT_FLAG);
                    long elapsed = transition.elapsedTime;
                    if (enabled) {
                        EngagementTracker engagement = service.messageHandler;
                        long last = engagement.lastEngagementTime;
                        // The stored time is swapped for the current one and the gap is recorded:
                        // a last value of 1000 and an elapsed value of 4000 put 3000 into the
                        // bundle.
                        engagement.lastEngagementTime = elapsed;
                        bundle.putLong("", elapsed - last);
                        ConfigStore screens = host.config;
                        AnalyticsController.checkInitialized(screens);
                        ConfigStore.putScreenInfo(screens.resolve(true), bundle, true);
                    } else {
                        // flag becomes false only when the engagement setting is off, and
                        // sendEngagement receives it in both cases.
                        flag = false;
                    }
                    service.messageHandler.sendEngagement(false, flag, elapsed);
                }
                EventLogger eventLogger = host.eventLogger;
                AnalyticsController.checkInitialized(eventLogger);
                // The event is logged in every case, with an empty bundle when the settings are
                // disabled.
                eventLogger.logEvent(timestamp, bundle, "auto", "");
                return;
            }
            case 15:
                runLocked();
                return;
            case 16: {
                View view = (View) obj;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            }
            case 17:
                try {
                    ((ThreadBackedService) ((ServiceDelegate) obj).owner).startUp();
                    ((ServiceDelegate) obj).markStarted();
                    // run is skipped if the service is no longer running after start, but shutDown
                    // and markStopped still follow.
                    if (((ServiceDelegate) obj).isRunning()) {
                        try {
                            ((ThreadBackedService) ((ServiceDelegate) obj).owner).run();
                        } catch (Throwable e) {
                            // After run fails the service is still shut down. A shutdown error is
                            // only logged, so the failure recorded is run's own exception.
                            try {
                                ((ThreadBackedService) ((ServiceDelegate) obj).owner).shutDown();
                            } catch (Exception shutdownError) {
                                ThreadBackedService.logger.log(Level.WARNING,
                                        "Error while attempting to shut down the service after failure.", shutdownError);
                            }
                            ((ServiceDelegate) obj).markFailed(e);
                            return;
                        }
                    }
                    ((ThreadBackedService) ((ServiceDelegate) obj).owner).shutDown();
                    ((ServiceDelegate) obj).markStopped();
                } catch (Throwable e) {
                    ((ServiceDelegate) obj).markFailed(e);
                }
                return;
            default:
                ((ThreadFlagHolder) obj).flag.set(Boolean.TRUE);
                return;
        }
    }
}
