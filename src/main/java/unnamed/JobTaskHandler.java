/*
 * Contract for handling an Intent, stopping a task by id and running an Android job.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobTaskHandler {
  void processIntent(Intent intent);
  boolean stopTask(int id);
  void runJob(JobParameters jobParameters);
}
