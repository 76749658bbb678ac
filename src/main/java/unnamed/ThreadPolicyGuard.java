/*
 * Holds a shared ThreadPolicyMap and changes StrictMode thread policies while holding the class
 * lock.
 */
package unnamed;

import android.os.Build;
import android.os.StrictMode;

import java.util.Iterator;

public abstract class ThreadPolicyGuard {
	public static final ThreadPolicyMap policyMap = new ThreadPolicyMap();

	public static void runWithDiskReadsAllowed() {
		if (Build.VERSION.SDK_INT >= 24) {
			throw null;
		} else {
			synchronized(ThreadPolicyGuard.class) {
				WindowUtils.verify(policyMap.getOrDefault(null, null));
				StrictMode.ThreadPolicy policies = StrictMode.allowThreadDiskReads();

				try {
					throw null;
				} finally {
					// allowThreadDiskReads returns the policy in force before relaxing it, so
					// setting it in finally restores the thread's earlier policy on every exit
					// from the try block.
					StrictMode.setThreadPolicy(policies);
				}
			}
		}
	}

	public static synchronized void clearPolicies() {
		ThreadPolicyMap policies = policyMap;
		Iterator values = policies.values().iterator();
		if (values.hasNext()) {
			WindowUtils.verify(values.next());
			throw null;
		} else {
			policies.clear();
		}
	}
}
