/*
 * Turns the running process into crash event parts. The static builders keep no state: buildThread
 * passes a thread's frames to buildFrames with one importance, and buildException follows a
 * TrimmedThrowable cause chain by recursion. buildException builds each level's frames at
 * IMPORTANCE_CRASHED and only counts the causes left once MAX_CHAINED_EXCEPTIONS levels deep. The
 * instance methods read the stored Context and AppProcessData: binaryImages lists the app as its
 * one image, and buildDevice collects battery, proximity sensor, memory and disk figures from
 * system services.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Builds the parts of a crash event from the running process: threads with their frames, the
 * exception chain, the app's binary image and the device state.
 */
public final class CrashDataCapture {
    /** Importance of the frames of the crashed thread and of the exception. */
    public static final int IMPORTANCE_CRASHED = 4;
    /** Causes beyond this depth are only counted (overflowCount). */
    public static final int MAX_CHAINED_EXCEPTIONS = 8;

    public final Context context;
    public final AppProcessData appData;
    public final StackTraceTrimmer stackTraceTrimmer;

    public CrashDataCapture(Context context, AppProcessData appData, StackTraceTrimmer stackTraceTrimmer) {
        this.context = context;
        this.appData = appData;
        this.stackTraceTrimmer = stackTraceTrimmer;
    }

    public static ThreadData buildThread(Thread thread, StackTraceElement[] frames, int importance) {
        return new ThreadData(thread.getName(), importance, buildFrames(frames, importance));
    }

    public static ReportList buildFrames(StackTraceElement[] elements, int importance) {
        ArrayList frames = new ArrayList();
        for (StackTraceElement element : elements) {
            // Native frames carry their address in the line number; Java frames their line.
            long pc = element.isNativeMethod() ? Math.max(element.getLineNumber(), 0L) : 0L;
            long offset = !element.isNativeMethod() && element.getLineNumber() > 0 ? element.getLineNumber() : 0L;
            String symbol = element.getClassName() + "." + element.getMethodName();
            frames.add(new FrameData(pc, symbol, element.getFileName(), offset, importance));
        }
        return new ReportList(frames);
    }

    /**
     * Called with depth 0 on a chain of ten throwables, levels 0 to 7 recurse normally. The ninth
     * is built at depth 8, where its one remaining cause is counted, so it ends the chain with
     * overflowCount 1 and no causedBy.
     */
    public static ExceptionData buildException(TrimmedThrowable throwable, int depth) {
        TrimmedThrowable cause = throwable.cause;
        int overflowCount = 0;
        if (depth >= MAX_CHAINED_EXCEPTIONS) {
            for (TrimmedThrowable skipped = cause; skipped != null; skipped = skipped.cause) {
                overflowCount++;
            }
        }
        StackTraceElement[] stackTrace = throwable.stackTrace != null ? throwable.stackTrace : new StackTraceElement[0];
        // Recursion stops at the end of the chain, or once the remaining causes have been counted
        // instead.
        ExceptionData causedBy = cause != null && overflowCount == 0 ? buildException(cause, depth + 1) : null;
        return new ExceptionData(throwable.className, throwable.localizedMessage,
                buildFrames(stackTrace, IMPORTANCE_CRASHED), causedBy, overflowCount);
    }

    /** The app itself, as the only binary image listed. */
    public ReportList binaryImages() {
        return new ReportList(Collections.singletonList(new BinaryImage(0L, 0L, appData.processName, appData.buildId)));
    }

    public BuildRecord buildDevice(int orientation) {
        // Registering a null receiver returns the sticky battery broadcast without registering
        // anything. When that broadcast is missing, the level stays null and the state stays 1.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Double batteryLevel = null;
        // 1: discharging, 2: charging, 3: full.
        int batteryVelocity = 1;
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level != -1 && scale > 0) {
                // A level of 45 on a scale of 100 gives 0.45, and an unknown level or a
                // non-positive scale leaves the level null.
                batteryLevel = (double) level / scale;
            }
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            if (charging) {
                // Full at 100/100 gives 3 and charging at 0.5 gives 2. A charging or full battery
                // whose level is unknown also gives 2.
                batteryVelocity = batteryLevel != null && batteryLevel >= 0.99d ? 3 : 2;
            }
        }
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean proximityOn = sensors != null && sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        StatFs disk = new StatFs(Environment.getDataDirectory().getPath());
        // Gives the bytes in use on the data partition: with 4096-byte blocks, 1000 in all and 400
        // free, it is 4096 × 600 = 2457600.
        long diskUsed = disk.getBlockSizeLong() * (disk.getBlockCountLong() - disk.getAvailableBlocksLong());
        return new BuildRecord(batteryLevel, batteryVelocity, proximityOn, orientation,
                memory.totalMem - memory.availMem, diskUsed);
    }
}
