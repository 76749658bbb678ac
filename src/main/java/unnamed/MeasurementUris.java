/*
 * Builds a phenotype content URI for the measurement package on first request and caches it by
 * package name. Calls are synchronized, so concurrent callers share the same cached Uri.
 */
package unnamed;

import android.net.Uri;

public abstract class MeasurementUris {
    public static final ThreadPolicyMap uriCache = new ThreadPolicyMap();

    public static synchronized Uri getMeasurementUri() {
        ThreadPolicyMap measurementUris = uriCache;
        // The cache is keyed by the package name, so later calls return the stored Uri without
        // parsing it again.
        Uri uri2 = (Uri) measurementUris.getOrDefault("com.google.android.gms.measurement", null);
        if (uri2 == null) {
            String valueOf = String.valueOf(Uri.encode("com.google.android.gms.measurement"));
            // The URI path is the package name run through Uri.encode.
            uri2 = Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
            measurementUris.put("com.google.android.gms.measurement", uri2);
        }
        return uri2;
    }
}
