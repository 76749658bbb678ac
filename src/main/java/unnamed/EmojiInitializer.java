/*
 * Starts metadata loading on a short-lived background thread and offers package lookups against
 * the context it holds. The one-argument constructor keeps the application context; the
 * two-argument form keeps the context as given and ignores mode.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements MetadataLoader {
    public Context context;

    public EmojiInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final void load(ColorMatrices callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Zero core threads, one maximum and a 15-second keep-alive with core time-out allowed, so
        // the single worker exits after 15 idle seconds and no thread lingers after loading.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        LoaderTask runnable = new LoaderTask(0, this, callback, executor);
        executor.execute(runnable);
    }

    public final boolean isCallerInstantApp() {
        // A call from this app's own uid checks its own context; otherwise the caller's package
        // name is looked up, which needs ByteToNatCodec.isAtLeastO(), and false is returned when
        // that check fails or no name is found.
        if (android.os.Binder.getCallingUid() == android.os.Process.myUid()) {
            return ColorMatrices.isInstantApp(this.context);
        } else if (ByteToNatCodec.isAtLeastO()) {
            PackageManager pm = this.context.getPackageManager();
            int calling = Binder.getCallingUid();
            String nameForUid = pm.getNameForUid(calling);
            if (nameForUid != null) {
                return pm.isInstantApp(nameForUid);
            } else {
                return false;
            }
        } else
            return false;
    }

    /**
     * Takes flags before the package name, the reverse of PackageManager.getPackageInfo's
     * parameter order.
     */
    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = this.context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
        return packageInfo;
    }

    public EmojiInitializer(Context context, int mode) {
        this.context = context;
    }
}
