/*
 * Looks up JobScheduler.scheduleAsPackage and UserHandle.myUserId by reflection once, at class
 * initialization, for callers to invoke through Method.invoke. Each field is null below API 24 or
 * when that class itself does not declare the method, so callers must check for null.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;
import android.os.UserHandle;

import java.lang.reflect.Method;

public abstract class ReflectedApis {
    public static final Method scheduleAsPackageMethod;
    
    static {
        Method scheduleAsPackage = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                scheduleAsPackage = JobScheduler.class.getDeclaredMethod(
                        "scheduleAsPackage",
                        JobInfo.class, String.class, int.class, String.class);
            } catch (NoSuchMethodException e) {}
        }
        // Assigned exactly once, whether the lookup succeeded or not, because a missing method is
        // caught and leaves the local null.
        scheduleAsPackageMethod = scheduleAsPackage;
    }
    public static final Method myUserIdMethod;
    
    static {
        Method myUserId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                myUserId = UserHandle.class.getDeclaredMethod("myUserId");
            } catch (NoSuchMethodException e) {}
        }
        myUserIdMethod = myUserId;
    }
    
}
