package unnamed;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * One upload of the event transport (UpdateTask, kinds other than 0): the stored events of a
 * transport context are sent by the uploader when the network is up, or the upload is scheduled
 * again.
 */
public final class SyncTask {

    public final Context context;
    public final EventStore listener;
    public final WorkScheduler step;
    public final SynchronizationGuard target;
    public final Uploader uploader;

    public SyncTask(Context context, EventStore listener, WorkScheduler step, SynchronizationGuard target, Uploader uploader) {
        this.context = context;
        this.listener = listener;
        this.step = step;
        this.target = target;
        this.uploader = uploader;
    }

    /** Sends the events of session now (attempt number attempt). */
    public final void runStep(TransportContext session, int attempt) {
        this.uploader.logAndUpdateState(session, attempt);
    }
}
