package unnamed;

import android.content.Context;

/**
 * The application context of a context, for package manager lookups that must not hold on to an
 * activity.
 */
public final class AppContextProvider {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    public static AppContextProvider of(Context context) {
        Context application = context.getApplicationContext();
        return new AppContextProvider(application != null ? application : context);
    }
}
