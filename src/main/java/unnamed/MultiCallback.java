/*
 * One object serving several callback interfaces, each method casting the two held objects to the
 * types it needs. accept ignores mode and passes a session to both consumers in order. execute,
 * run as a critical section, either deletes events by id (mode 4) or records dropped-event counts
 * (any other mode). onToggled sets two flags on the activity behind a RemoteConnectionCallbacks,
 * then selects the label. handleResult completes a sink with either an error or a report.
 */
package unnamed;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

public final class MultiCallback implements ToggleListener, CriticalSection, CompletionHandler, SessionConsumer {
	public final int mode;
	public final Object first;
	public final Object second;

	public MultiCallback(int mode, Object c, Object s) {
		this.mode = mode;
		this.first = c;
		this.second = s;
	}

	@Override
	public final void accept(SessionEvent session) {
		SessionConsumer firstConsumer = (SessionConsumer) first;
		SessionConsumer secondConsumer = (SessionConsumer) second;
		firstConsumer.accept(session);
		secondConsumer.accept(session);
	}

	@Override
	public final Object execute() {
		UploadCoordinator fallbackManager;
		switch (mode) {
			case 4:
				// Mode 4 expects an UploadCoordinator and an Iterable of event ids; no statement
				// is compiled when there are no ids.
				fallbackManager = (UploadCoordinator) first;
				Iterable itemIds = (Iterable) second;
				DatabaseStore db = fallbackManager.eventStore;
				if (itemIds.iterator().hasNext()) {
					String query = "DELETE FROM events WHERE _id in " + DatabaseStore.toInClause(itemIds);
					db.openDatabase().compileStatement(query).execute();
				}
				break;

			default:
				// Other modes expect a map from String key to Integer count; each entry is
				// recorded as that many dropped events with the INVALID_PAYLOD reason.
				fallbackManager = (UploadCoordinator) first;
				Map errors = (Map) second;
				Iterator iterator = errors.entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					long offset = ((Integer) entry.getValue()).intValue();
					LogEventDropped.Reason errorFiles = LogEventDropped.Reason.INVALID_PAYLOD;
					String dbName = (String) entry.getKey();
					ClientHealthMetricsStore store = fallbackManager.statsStore;
					store.recordLogEventDropped(offset, errorFiles, dbName);
				}
		}

		return null;
	}

	@Override
	public final void onToggled(boolean privateFlag, boolean compressedFlag) {
		RemoteConnectionCallbacks callbacks = ((RemoteConnectionCallbacks) first);
		Label label = (Label) second;
		// The flags are set before onLabelSelected, so it sees the new values.
		callbacks.activity.isPrivate = privateFlag;
		callbacks.activity.isCompressed = compressedFlag;
		callbacks.activity.onLabelSelected(label, true);
	}

	public final void handleResult(Exception error) {
		ResultSink sink = (ResultSink) first;
		SessionReport report = (SessionReport) second;
		Executor executor = DefaultExecutors.direct;
		// A non-null error takes precedence; the report is set only when error is null.
		if (error != null) {
			sink.setError(error);
		} else {
			sink.setResult(report);
		}

	}
}
