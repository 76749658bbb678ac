package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * The measurement service client: work for the service runs on the worker thread, at once while
 * connected, else queued until the connection comes (at most 1000 tasks). analyticsRef (host) is
 * the controller, appInstanceIdFetcher (service) the connected service, null while not connected.
 */
public final class AppMeasurementClient {
    /** Transaction of IMeasurementService that sets a user property. */
    public static final int SET_USER_PROPERTY = 2;
    public final Object analyticsRef;
    public volatile AppInstanceIdFetcher appInstanceIdFetcher;
    public final List pending = new ArrayList();
    /** Elapsed time the service was last used, for the idle disconnect. */
    public long lastUsed;

    public AppMeasurementClient(AnalyticsController controller) {
        this.analyticsRef = controller;
    }

    public final void checkOnWorkerThread() {
        ((AnalyticsController) analyticsRef).repository.verify();
    }

    public final void checkInitialized() {
        if (!((AnalyticsController) analyticsRef).started) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * The app's details as the service wants them with each call. With withLogTag, the log tag
     * goes along so the service logs at the same level.
     */
    public final ParcelableRecord createRecord(boolean withLogTag) {
        AnalyticsController controller = (AnalyticsController) analyticsRef;
        String packageName = controller.context.getPackageName();
        String versionName = null;
        long versionCode = 0L;
        String installer = null;
        try {
            android.content.pm.PackageInfo info = controller.context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.getLongVersionCode();
            installer = controller.context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception e) {
            AnalyticsLogger logger = controller.logger;
            AnalyticsController.checkInitialized(logger);
            logger.warningLog.log("Error retrieving package info. appId", AnalyticsLogger.sanitize(packageName));
        }
        String gmpAppId = AppInfoReader.read(controller.context);
        return new ParcelableRecord(packageName, TextUtils.isEmpty(gmpAppId) ? null : gmpAppId, versionName, versionCode,
                installer, 0L, 0L, withLogTag ? controller.logger.getLogTag() : null, !controller.isRestricted(), false,
                null, 0L, 0L, 0, controller.settings.isOptedIn(), false, null, controller.collectionEnabled, 0L, null,
                null, null);
    }

    /** Runs task now when connected; otherwise queues it for the connection (drops past 1000). */
    public final void post(Runnable task) {
        checkOnWorkerThread();
        if (appInstanceIdFetcher != null) {
            task.run();
            return;
        }
        if (pending.size() >= 1000) {
            AnalyticsLogger logger = ((AnalyticsController) analyticsRef).logger;
            AnalyticsController.checkInitialized(logger);
            logger.errorLog.log("Discarding data. Max runnable queue size reached");
            return;
        }
        pending.add(task);
    }

    /** Marks the service as just used, which restarts its idle time. */
    public final void onServiceUsed() {
        checkOnWorkerThread();
        lastUsed = ((AnalyticsController) analyticsRef).clock.elapsedRealtime();
    }

    /** Sends a user property (null clears it) for the app in record to the service. */
    public final void setUserProperty(AppInstanceIdFetcher service, UserAttribute attribute, ParcelableRecord record) {
        checkOnWorkerThread();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(AppInstanceIdFetcher.DESCRIPTOR);
            ParcelUtils.writeParcelable(data, attribute);
            ParcelUtils.writeParcelable(data, record);
            service.remote.transact(SET_USER_PROPERTY, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            AnalyticsLogger logger = ((AnalyticsController) analyticsRef).logger;
            AnalyticsController.checkInitialized(logger);
            logger.errorLog.log("Failed to send user property to the service", e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
