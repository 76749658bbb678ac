/*
 * Static helpers for a JobInfoSchedulerService job: four readers take the priority, extras,
 * attempt number and backend name out of a job's PersistableBundle, and finishJob reports that the
 * job is done.
 */
package unnamed;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public abstract class JobBundles {
    public static int getPriority(PersistableBundle persistableBundle) {
        // getInt returns 0 and getString returns null when the key is absent.
        return persistableBundle.getInt("priority");
    }

    public static String getExtras(PersistableBundle persistableBundle) {
        return persistableBundle.getString("extras");
    }

    public static int getAttemptNumber(PersistableBundle persistableBundle) {
        return persistableBundle.getInt("attemptNumber");
    }

    public static String getBackendName(PersistableBundle persistableBundle) {
        return persistableBundle.getString("backendName");
    }

    public static void finishJob(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        // Passing false tells the scheduler not to reschedule this job.
        jobInfoSchedulerService.jobFinished(jobParameters, false);
    }
}
