/*
 * Runnable that applies an activity resume (mode 0) or pause (any other mode) to the analytics
 * state held by a MainHandlerHolder, at the recorded time. Both paths first check the thread,
 * initialize the handler and log through the controller's logger. A pause posts a DelayedPauseTask
 * on the owner's handler with a 2000 ms delay and keeps it in the IdleTimer's pendingTask. A
 * resume removes that pending task, so a resume within those two seconds cancels the deferred
 * pause work before it runs.
 */
package unnamed;

public final class ActivityLifecycleTask implements Runnable
{
    public final int mode;
    public final MainHandlerHolder owner;
    public final long time;
    
    public ActivityLifecycleTask(final MainHandlerHolder owner, final long time, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.time = time;
    }
    
    public final void run() {
        final int mode = this.mode;
        final MainHandlerHolder owner = this.owner;
        switch (mode) {
            default: {
                // Pause path: the DelayedPauseTask receives both the wall-clock time at posting
                // and the pause time passed in.
                final long time = this.time;
                owner.checkThread();
                owner.initHandler();
                final AnalyticsController analyticsController = (AnalyticsController)owner.controller;
                final AnalyticsLogger logger = analyticsController.logger;
                AnalyticsController.requireLogger(logger);
                logger.debugLog.log("Activity paused, time", time);
                final IdleTimer callback = owner.callback;
                ((AnalyticsController)((MainHandlerHolder)callback.owner).controller).clock.getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                final DelayedPauseTask pendingTask = new DelayedPauseTask(callback, currentTimeMillis, time);
                // The task is stored before it is posted, so a later resume can find it through
                // pendingTask and remove it.
                callback.pendingTask = pendingTask;
                ((MainHandlerHolder)callback.owner).handler.postDelayed(pendingTask, 2000L);
                // With features enabled, the engagement timer is cancelled as well; otherwise it
                // is left running.
                if (analyticsController.features.isEnabled()) {
                    owner.messageHandler.timer.cancel();
                    return;
                }
                return;
            }
            case 0: {
                owner.checkThread();
                owner.initHandler();
                final AnalyticsController analyticsController2 = (AnalyticsController)owner.controller;
                final AnalyticsLogger logger2 = analyticsController2.logger;
                AnalyticsController.requireLogger(logger2);
                final long time2 = this.time;
                logger2.debugLog.log("Activity resumed, time", time2);
                // Engagement is reset only when features are enabled or session tracking is still
                // on, so the tracking check must run before tracking is switched off below. Both
                // times move to the resume time: a resume at 5000 sets lastScreenTime and
                // lastEngagementTime to 5000.
                resetEngagement: {
                    if (!analyticsController2.features.isEnabled()) {
                        final SessionConfig sessionConfig = analyticsController2.sessionConfig;
                        AnalyticsController.checkInitialized(sessionConfig);
                        if (!sessionConfig.tracking.isEnabled()) {
                            break resetEngagement;
                        }
                    }
                    final EngagementTracker messageHandler = owner.messageHandler;
                    messageHandler.owner.checkThread();
                    messageHandler.timer.cancel();
                    messageHandler.lastScreenTime = time2;
                    messageHandler.lastEngagementTime = time2;
                }
                final IdleTimer callback2 = owner.callback;
                ((MainHandlerHolder)callback2.owner).checkThread();
                final DelayedPauseTask pendingTask2 = (DelayedPauseTask)callback2.pendingTask;
                // A null pendingTask means there is no posted pause to remove.
                if (pendingTask2 != null) {
                    ((MainHandlerHolder)callback2.owner).handler.removeCallbacks(pendingTask2);
                }
                final SessionConfig sessionConfig2 = ((AnalyticsController)((MainHandlerHolder)callback2.owner).controller).sessionConfig;
                AnalyticsController.checkInitialized(sessionConfig2);
                // Tracking is switched off on every resume, after the engagement decision above
                // has read it.
                sessionConfig2.tracking.setEnabled(false);
                final ReedSolomonWorker queue = owner.queue;
                ((MainHandlerHolder)queue.target).checkThread();
                // A new session starts from the current wall-clock time, not the resume time, and
                // only while the controller's isForeground returns true.
                if (((AnalyticsController)((MainHandlerHolder)queue.target).controller).isForeground()) {
                    ((AnalyticsController)((MainHandlerHolder)queue.target).controller).clock.getClass();
                    queue.startSessionIfNeeded(System.currentTimeMillis(), false);
                }
            }
        }
    }
}
