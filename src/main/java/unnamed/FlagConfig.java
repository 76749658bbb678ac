package unnamed;

import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registers the flags read from one phenotype provider uri. context is set once measurement starts
 * (AnalyticsController); until then no flag has a provider value and each reads as its default.
 */
public final class FlagConfig {
    public static volatile Context context;
    /** Names of all flags registered so far, in registration order. */
    public static final List REGISTERED = Collections.synchronizedList(new ArrayList());
    public final Uri uri;
    public final boolean directBoot;

    public FlagConfig(Uri uri, boolean directBoot) {
        this.uri = uri;
        this.directBoot = directBoot;
    }

    public final DoubleFlag addBoolean(String name, boolean defaultValue) {
        return new DoubleFlag(this, name, Boolean.valueOf(defaultValue), 1);
    }

    public final DoubleFlag addLong(long defaultValue, String name) {
        return new DoubleFlag(this, name, Long.valueOf(defaultValue), 0);
    }

    public final DoubleFlag addString(String name, String defaultValue) {
        return new DoubleFlag(this, name, defaultValue, 3);
    }

    /** The key-value pairs the provider holds, or null without a context or provider. */
    public final Map values() {
        Context context = FlagConfig.context;
        if (context == null) {
            return null;
        }
        ProviderMapCache cache = ProviderMapCache.getInstance(context.getContentResolver(), uri);
        return cache == null ? null : cache.loadMap();
    }
}
