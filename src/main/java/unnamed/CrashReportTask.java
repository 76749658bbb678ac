/*
 * Records a crash as an event under the newest session found in storage, then closes sessions and,
 * when data collection is enabled, schedules follow-up work once settings are available. call()
 * first looks up the session id and drops a marker file. It then builds the event from the trimmed
 * throwable, the process state, every live thread and the device data, persists it, and writes a
 * file named by the crash time. After that it hands control to the session manager. The settings
 * task held by the SettingsProvider decides when the DeferredCall continuation runs on the worker
 * executor.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class CrashReportTask implements Callable {
  public final SessionManager sessionManager;
  public final long timestamp;
  public final Throwable throwable;
  public final Thread thread;
  /**
   * Holds the settings task that call() waits on at the end; the same object is passed to
   * closeSessions.
   */
  public final SettingsProvider handle;

  public CrashReportTask(
      SessionManager sessionManager,
      long timestamp,
      Throwable throwable,
      Thread thread,
      SettingsProvider initialBreadcrumbs) {
    this.sessionManager = sessionManager;
    this.timestamp = timestamp;
    this.throwable = throwable;
    this.thread = thread;
    this.handle = initialBreadcrumbs;
  }

  @Override
  public Object call() {
    // The event stores time in whole seconds, e.g. 5432 ms becomes 5; the crash-time file further
    // down keeps the full millisecond value.
    long timestampSeconds = timestamp / 1000L;
    ReportStorage storage = sessionManager.reportCoordinator.storage;
    String previousOpenSessionId = getPreviousSessionId(storage);
    // With no session on disk there is nothing to attach the crash to, so nothing is written and a
    // completed task with a null result is returned.
    if (previousOpenSessionId == null) {
      return Tasks.forResult(null);
    }
    CrashMarker crashMarker = sessionManager.crashMarker;
    try {
      WalletAddress markerStore = crashMarker.store;
      // createNewFile returns false when the file already exists; that result is ignored, so an
      // existing marker is left as it is.
      new File((File) markerStore.address, crashMarker.fileName).createNewFile();
    } catch (IOException e) {
      // The marker file is optional.
    }
    ReportCoordinator fileSystem = sessionManager.reportCoordinator;
    CrashDataCapture dataCapture = fileSystem.dataCapture;
    Context context = dataCapture.context;
    int orientation = context.getResources().getConfiguration().orientation;
    StackTraceTrimmer trimmer = dataCapture.stackTraceTrimmer;
    TrimmedThrowable trimmed = new TrimmedThrowable(throwable, trimmer);
    WalletAddress event = new WalletAddress(7);
    event.secret = "crash";
    event.address = timestampSeconds;
    String processName = (String) dataCapture.appData.processName;
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
        ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
    ActivityManager.RunningAppProcessInfo processInfo = null;
    if (runningAppProcesses != null) {
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
      while (iterator.hasNext()) {
        ActivityManager.RunningAppProcessInfo candidate = iterator.next();
        // Matches on the process name from the app data; the first running process with that name
        // wins, and a null process list leaves processInfo null.
        if (candidate.processName.equals(processName)) {
          processInfo = candidate;
          break;
        }
      }
    }
    // 100 is the foreground importance level.
    Boolean background =
        processInfo != null ? Boolean.valueOf(processInfo.importance != 100) : null;
    // background is null rather than false when no matching process was found.
    WalletAddress application = new WalletAddress(8);
    application.keyMaterial = background;
    application.coinType = orientation;
    WalletAddress execution = new WalletAddress(9);
    ArrayList threads = new ArrayList<>();
    StackTraceElement[] crashedFrames = (StackTraceElement[]) trimmed.stackTrace;
    // The crashed thread goes first, using the frames already trimmed inside TrimmedThrowable; the
    // loop adds every other live thread with its own trimmed frames and skips the crashed one so
    // it is not listed twice.
    threads.add(CrashDataCapture.buildThread(thread, crashedFrames, 4));
    for (Map.Entry entry : Thread.getAllStackTraces().entrySet()) {
      Thread other = (Thread) entry.getKey();
      if (!other.equals(thread)) {
        threads.add(
            CrashDataCapture.buildThread(
                other, trimmer.trim((StackTraceElement[]) entry.getValue()), 0));
      }
    }
    execution.address = new ReportList(threads);
    execution.secret = CrashDataCapture.buildException(trimmed, 0);
    // The signal record is filled with the constant strings "0" and the address 0L.
    RecordBuilder signal = new RecordBuilder(21);
    signal.label = "0";
    signal.code = "0";
    signal.address = 0L;
    execution.keyMaterial = signal.build();
    execution.coinType = dataCapture.binaryImages();
    application.address = execution.buildExecution();
    event.ecKey = application.buildApp();
    event.keyMaterial = dataCapture.buildDevice(orientation);
    // Logs and keys from the coordinator are attached to the built event before it is stored.
    CrashEvent crashEvent =
        ReportCoordinator.attachLogsAndKeys(event.buildEvent(), fileSystem.logs, fileSystem.keys);

    // The event is persisted under the session id found at the start, before closeSessions runs.
    fileSystem.storage.persistEvent(crashEvent, previousOpenSessionId, true);
    try {
      WalletAddress lastCrashStore = sessionManager.lastCrashStore;
      String fileName = "" + timestamp;
      // The file name is the raw millisecond timestamp; if that file already exists, createNewFile
      // returns false and the resulting IOException is swallowed like any other failure.
      if (!new File((File) lastCrashStore.address, fileName).createNewFile()) {
        throw new IOException("Create new file failed.");
      }
    } catch (IOException e) {
      // Recording the crash time is optional.
    }

    SettingsProvider settingsDataTask = handle;

    // Sessions are closed and the crash reported to the manager on every path that reaches this
    // point, even when data collection turns out to be disabled.
    sessionManager.closeSessions(false, settingsDataTask);
    SessionManager.onCrashRecorded(sessionManager);

    if (!sessionManager.dataCollection.isEnabled()) {
      return Tasks.forResult(null);
    }

    Executor reportSendExecutor = (Executor) sessionManager.worker.executor;
    // The returned task completes only after the settings task in the AtomicReference completes;
    // DeferredCall then runs on the worker executor.
    return ((TaskCompletionSource) ((AtomicReference) settingsDataTask.settingsTask).get())
        .getTask().continueWith(reportSendExecutor, new DeferredCall(this, reportSendExecutor, 23));
  }

  /**
   * Returns the greatest file name in the store directory by String order, e.g. "s1" and "s2" give
   * "s2". The order is lexicographic, so "9" sorts after "10". An empty directory yields null.
   */
  private String getPreviousSessionId(ReportStorage storage) {
    TreeSet<String> candidates =
        new TreeSet(WalletAddress.toList(((File) storage.fileStore.secret).list()));
    NavigableSet<String> sorted = candidates.descendingSet();
    if (!sorted.isEmpty()) {
      String candidate = (String) sorted.first();
      if (candidate != null) {
        return candidate;
      }
    }
    return null;
  }
}
