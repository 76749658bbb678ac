package unnamed;

import android.content.Context;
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

/**
 * Base of the encoded values (subclassed by ToggleBase). It also holds the lookup of the system
 * emoji font provider.
 */
public abstract class AbstractBaseMessage {

    /**
     * Builds the emoji configuration from the system app that provides the emoji font, or returns
     * null when no system app provides it.
     */
    public static ExtensionFlower createLoader(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        ProviderInfo provider = null;
        for (ResolveInfo info : providers) {
            ProviderInfo candidate = info.providerInfo;
            if (candidate != null && candidate.applicationInfo != null
                    && (candidate.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                provider = candidate;
                break;
            }
        }
        if (provider == null) {
            return null;
        }
        List<byte[]> certificates = new ArrayList<>();
        try {
            Signature[] signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                certificates.add(signature.toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font",
                Collections.singletonList(certificates));
        return new ExtensionFlower(new FontLoader(context, request));
    }
}
