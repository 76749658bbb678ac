/*
 * Runnable that holds the arguments for one ConnectionManager.handleEvent call and makes that call
 * when run, passing the flags in notify, retry, force order.
 */
package unnamed;

import android.os.Bundle;

public final class ServiceCallTask implements Runnable {

    public final ConnectionManager service;
    public final String packageName;
    public final long startTime;
    public final Bundle extras;
    public final String action;
    public final boolean shouldRetry;
    public final boolean shouldNotify;
    public final String token;
    public final boolean shouldForce;

  public ServiceCallTask(ConnectionManager service, String packageName, String action, long startTime, Bundle extras, boolean shouldNotify, boolean shouldRetry, boolean shouldForce) {
    this.service = service;
    this.packageName = packageName;
    this.action = action;
    this.startTime = startTime;
    this.extras = extras;
    this.shouldNotify = shouldNotify;
    this.shouldRetry = shouldRetry;
    this.shouldForce = shouldForce;
    // This constructor always leaves token null, so handleEvent receives a null token.
    this.token = null;
  }

  @Override
  public final void run() {
    // Runs on whatever thread executes this task.
    service.handleEvent(packageName, action, startTime, extras, shouldNotify, shouldRetry, shouldForce, token);
  }
}
