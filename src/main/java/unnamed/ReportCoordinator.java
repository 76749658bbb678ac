package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Ties the crash data capture to the store of reports, the session log and the custom keys.
 */
public final class ReportCoordinator {
    public final CrashDataCapture dataCapture;
    public final ReportStorage storage;
    public final StatsSink logs;
    public final Map<String, String> keys;

    public ReportCoordinator(CrashDataCapture dataCapture, ReportStorage storage, StatsSink logs, Map<String, String> keys) {
        this.dataCapture = dataCapture;
        this.storage = storage;
        this.logs = logs;
        this.keys = keys;
    }

    /**
     * The event with the session log attached (when there is one) and the custom keys, sorted by
     * key, as the app's custom attributes.
     */
    public static CrashEvent attachLogsAndKeys(CrashEvent event, StatsSink logs, Map<String, String> keys) {
        WalletAddress builder = new WalletAddress(event);
        String content = logs.getKey();
        if (content != null) {
            builder.coinType = new ContentHolder(content);
        }
        if (!keys.isEmpty()) {
            List attributes = new ArrayList();
            for (Map.Entry<String, String> entry : keys.entrySet()) {
                attributes.add(new CustomAttribute(entry.getKey(), entry.getValue()));
            }
            Collections.sort(attributes, (first, second) -> ((CustomAttribute) first).key.compareTo(((CustomAttribute) second).key));
            EventAppData app = event.app;
            builder.ecKey = new EventAppData(app.execution, new ReportList(attributes), app.internalKeys, app.background, app.uiOrientation);
        }
        return builder.buildEvent();
    }
}
