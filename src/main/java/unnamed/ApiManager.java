package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one connection entry per API key; all their work runs on handler.
 */
public final class ApiManager {
    public final Handler handler;
    public final Map<ApiKey, entry> clients = new ConcurrentHashMap<>(5, 0.75f, 1);

    public ApiManager(Looper looper) {
        this.handler = new Handler3(looper);
    }
}
