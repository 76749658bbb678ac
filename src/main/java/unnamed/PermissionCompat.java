package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

public abstract class PermissionCompat {
    
    /**
     * Checks against this process's pid and uid. A null permission throws NullPointerException
     * before the context is used.
     */
    public static int checkPermission(Context context, String permission)
    {
        if (permission == null)
        {
            throw new NullPointerException("permission must be non-null");
        }
        
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
    
    /**
     * Returns the color for the given resource id, using the API 23 lookup where available.
     */
    public static int getColorCompat(Context context, int id)
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            return context.getColor(id);
        }
        
        return context.getResources().getColor(id);
    }
    
    /**
     * Returns the drawable for the given resource id, using the API 21 lookup where available.
     */
    public static Drawable getDrawableCompat(Context context, int id)
    {
        if (Build.VERSION.SDK_INT >= 21)
        {
            return context.getDrawable(id);
        }
        
        return context.getResources().getDrawable(id);
    }

    public static final Object LOCK = new Object();

    /**
     * Requests the given permissions. Null or empty entries are rejected; below
     * API 23 a {@link CallbackTask} is posted to the main thread when the activity
     * takes the result callback.
     */
    public static void requestPermissions(final int requestCode, final Activity activity,
            final String[] permissions) {
        // All entries are checked before any request is made, so one null or empty entry rejects
        // the whole call.
        for (String s : permissions) {
            if (TextUtils.isEmpty(s)) {
                throw new IllegalArgumentException(WindowUtils.buildString(new StringBuilder(
                        "Permission request for permissions "),
                        Arrays.toString(permissions), " must not contain null or empty values"));
            }
        }
        // From API 23 the request goes through CompatApi. Below that no request is made. Only an
        // activity implementing OnRequestPermissionsResultCallback gets a task posted to the main
        // looper, and it runs after this method returns.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).getClass();
            }
            CompatApi.requestPermissions(requestCode, activity, permissions);
        } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new CallbackTask(requestCode, activity, permissions));
        }
    }
}
