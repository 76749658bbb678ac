/*
 * Runs once on the loader executor: it looks for an installed system app that serves the emoji
 * font through a content provider, builds a font request tied to that app's signing certificates,
 * and starts a load that reports to callback. Any failure, including finding no provider, goes to
 * callback.onFailed, and the executor is shut down in every case when run ends.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Loads the emoji metadata on the loader thread: finds the system emoji font provider, loads from
 * it, and shuts the executor down once the callback has its answer.
 */
public final class LoaderTask implements Runnable {
    public final int kind;
    public final EmojiInitializer initializer;
    public final ColorMatrices callback;
    public final ThreadPoolExecutor executor;

    public LoaderTask(int kind, EmojiInitializer initializer, ColorMatrices callback, ThreadPoolExecutor executor) {
        this.kind = kind;
        this.initializer = initializer;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            FontRequest request = findProvider();
            // findProvider gives null when no system provider exists; throwing here sends that
            // case down the same onFailed path as any other error.
            if (request == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            ContextBackedSource config = new ContextBackedSource(this.initializer.context, request);
            config.loader.load(this.callback);
        } catch (Throwable t) {
            this.callback.onFailed(t);
        } finally {
            // Being in finally, the shutdown happens after success and failure alike.
            this.executor.shutdown();
        }
    }

    /**
     * The font request for the first system app that provides the emoji font, signed with that
     * app's certificates; null when there is none.
     */
    public final FontRequest findProvider() throws PackageManager.NameNotFoundException {
        PackageManager pm = this.initializer.context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // Only apps flagged FLAG_SYSTEM count, so a provider from a user-installed app is
            // skipped even if it answers the emoji font intent.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                Signature[] signatures = this.initializer.getPackageInfo(PackageManager.GET_SIGNATURES, provider.packageName).signatures;
                List<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // Every signature of the package goes into a single certificate set, which the
                // font request uses to check the provider; the first matching system provider
                // wins.
                return new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            }
        }
        return null;
    }
}
