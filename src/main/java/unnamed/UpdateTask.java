/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 fills a user activity's label list
 * with loaded items and a progress count. When the tag type's flags allow, it also starts threads
 * that load web and card data, and then it fades out the logo. Any other kind runs one transport
 * sync step. With a connected network it runs the step straight away; otherwise it reschedules the
 * work with the attempt count plus one inside a database transaction. The finally block runs the
 * supplied Runnable at the end of the sync branch.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.freemindtronic.EviPro.R;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.UserActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class UpdateTask implements Runnable {

    public final int kind;
    public final Object target;
    /**
     * target, payload, count and extra hold different types for each kind, and run casts them to
     * match.
     */
    public final Object payload;
    /**
     * Kind 0: the expected total number of items, where a value of 0 or less skips the progress
     * display. Other kinds: the current attempt number.
     */
    public final int count;
    public final Object extra;

    public UpdateTask(Object target, Object payload, int count, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int count = this.count;
        Object key = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                UserActivity userActivity = (UserActivity) target;
                ArrayList list = (ArrayList) payload;
                byte[] data = (byte[]) key;
                LabelListFragment labelListFragment = userActivity.labelManager;
                // tagIndex indexes every DialogUtils flag array, so it must be within their
                // bounds.
                int tagIndex = userActivity.tagType;
                DataDevice dataDevice = userActivity.dataDevice;
                boolean fingerprint = userActivity.fingerprintAvailable;
                // The list UI is updated only once the adapter exists, but the background loads
                // and the logo fade below start in either case.
                if (labelListFragment.adapter != null) {
                    labelListFragment.dataDevice = dataDevice;
                    if (fingerprint) {
                        labelListFragment.deleteFingerprintButton.setVisibility(View.VISIBLE);
                        labelListFragment.fingerprintLayout.setVisibility(View.VISIBLE);
                    }
                    labelListFragment.adapter.hasChanged = fingerprint;
                    labelListFragment.adapter.flagL = DialogUtils.labelFlags[tagIndex];
                    labelListFragment.adapter.flagM = DialogUtils.menuFlags[tagIndex];
                    // The adapter gets its own copy of the list, so later changes to list do not
                    // reach it.
                    if (list != null)
                        labelListFragment.adapter.items = new ArrayList(list);
                    // Example: with 12 items and count 40 the text reads "12 / 40", the bar's
                    // maximum is 40 and its progress is 12. list must be non-null on this path.
                    if (count > 0) {
                        labelListFragment.nidValueText.setText(list.size() + " / " + count);
                        labelListFragment.nidProgressBar.setMax(count);
                        labelListFragment.lastPosition = count;
                        labelListFragment.nidProgressBar.setProgress(list.size());
                        if (labelListFragment.getContext() != null) {
                            android.content.Context applicationContext = labelListFragment.getContext();
                            Drawable drawable = labelListFragment.nidProgressBar.getProgressDrawable();
                            char[] hex = NetUtils.HEX_CHARS;

                            // LightingColorFilter multiplies each channel by the first color and
                            // then adds the second. With Color.BLACK as the multiplier the source
                            // color becomes zero, so the bar draws in the white resource color.
                            drawable.setColorFilter(new LightingColorFilter(Color.BLACK, applicationContext.getResources().getColor(R.color.white)));
                        }
                    }
                    // The click listener captures this tag index and item list.
                    labelListFragment.searchButton.setOnClickListener(new ItemClickListener(labelListFragment, tagIndex, list, 0));
                    if (DialogUtils.menuFlags[tagIndex])
                        labelListFragment.menuLayout.setVisibility(View.VISIBLE);
                    labelListFragment.adapter.notifyDataSetChanged();
                }
                // The web and card loads each get their own new thread with the raw data and the
                // list, so they can run at the same time as each other.
                if (DialogUtils.webFlags[userActivity.tagType]) {
                    WebListFragment webListFragment = userActivity.encryptionKeyStore;
                    Thread webSyncThread = new Thread(new DispatchRunnable2(2, webListFragment, data, list));
                    webSyncThread.start();
                }
                if (DialogUtils.cardFlags[userActivity.tagType]) {
                    RecyclerFragment initDatabaseAsyncThread = userActivity.cardDataManager;

                    Thread initDatabaseThread = new Thread(new DispatchRunnable2(1, initDatabaseAsyncThread, data, list));
                    initDatabaseThread.start();
                }
                // A 500 ms accelerating fade from fully opaque to transparent, with
                // ShakeAnimationListener receiving the animation callbacks.
                AlphaAnimation logoFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                AccelerateInterpolator logoPositionAccelerationInterpolator = new AccelerateInterpolator();
                logoFadeOutAnimation.setInterpolator(logoPositionAccelerationInterpolator);
                logoFadeOutAnimation.setDuration(500);
                logoFadeOutAnimation.setAnimationListener(new ShakeAnimationListener(userActivity, 0));
                userActivity.logoLayout.startAnimation(logoFadeOutAnimation);
                break;
            // Other kinds: target is a SyncTask, payload a TransportContext and extra a Runnable. The
            // finally block runs that Runnable on every exit, including the early return and
            // thrown exceptions.
            default:
                SyncTask storageTransaction = (SyncTask) target;
                TransportContext databaseSession = (TransportContext) payload;
                Runnable runnable = (Runnable) key;
                WorkScheduler jobExecutor = storageTransaction.step;
                SynchronizationGuard jobContext = storageTransaction.target;
                // Becomes 1 only when an active network reports that it is connected.
                int returnCode = 0;
                try {
                    try {
                        EventStore listenerSource = storageTransaction.listener;
                        Objects.requireNonNull(listenerSource);
                        UserRef connectivityReceiver = new UserRef(10, listenerSource);
                        // The guard must be a DatabaseStore, which is used both to register the
                        // listener and to open the database.
                        DatabaseStore databaseFacade = (DatabaseStore) jobContext;
                        databaseFacade.registerListener(connectivityReceiver);
                        NetworkInfo networkInfo = ((ConnectivityManager) storageTransaction.context.getSystemService("connectivity"))
                                .getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected())
                            returnCode = 1;
                        // Online: runs the step with the unchanged attempt count and returns, so
                        // nothing is rescheduled on this path.
                        if (returnCode != 0) {
                            storageTransaction.runStep(databaseSession, count);
                            return;
                        }
                        // Offline: the next attempt is recorded inside a transaction on the
                        // store's database.
                        SQLiteDatabase db = databaseFacade.openDatabase();
                        RetryPolicy retryPolicy = new RetryPolicy(5);
                        Clock clock = (Clock) databaseFacade.clock;
                        long startTime = clock.getTime();
                        // retry while the database is locked, until the configured timeout runs out
                        while (true) {
                            try {
                                db.beginTransaction();
                                break;
                            } catch (SQLiteDatabaseLockedException e) {
                                // Example: with timeoutMillis 1000 and a lock held for 300 ms,
                                // about six 50 ms sleeps pass before beginTransaction succeeds.
                                // Once the timeout has run out, the exception goes to
                                // RetryPolicy.apply and the loop stops.
                                if (clock.getTime() < startTime + databaseFacade.config.timeoutMillis) {
                                    SystemClock.sleep(50L);
                                } else {
                                    retryPolicy.apply(e);
                                    break;
                                }
                            }
                        }
                        // Example: attempt 2 schedules attempt 3.
                        int nextRetryAttempt = count + 1;
                        // The transaction is committed only if schedule succeeds. On any failure
                        // it ends without a commit and the error is rethrown.
                        try {
                            jobExecutor.schedule(databaseSession, nextRetryAttempt);
                            db.setTransactionSuccessful();
                        } catch (Throwable e) {
                            db.endTransaction();
                            throw e;
                        }
                        db.endTransaction();
                    } catch (SynchronizationException lockTimeoutException) {
                        int nextRetryAttempt = count + 1;
                        jobExecutor.schedule(databaseSession, nextRetryAttempt);
                    }
                    return;
                } finally {
                    runnable.run();
                }
        }
    }
}
