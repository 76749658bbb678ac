/*
 * Immutable value describing one log request: wall-clock and uptime timestamps in milliseconds,
 * client info, a log source id and name, the event list and a QoS tier. equals and hashCode both
 * cover all seven fields with null-safe comparison, so equal requests hash alike, and toString
 * prints each field by name.
 */
package unnamed;

import java.util.List;

public final class LogRequest extends LogRequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfoBase clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List logEvents;
    public final QosLevel qosTier;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfoBase clientInfo, Integer logSource, String logSourceName, List logEvents, QosLevel qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // For each reference field below, two values match when both are null or equals holds. The
        // long fields match only on exact value.
        if (!(o instanceof LogRequestBase)) return false;

        LogRequest logRequest = (LogRequest) (LogRequestBase) o;
        return this.requestTimeMs == logRequest.requestTimeMs
                && this.requestUptimeMs == logRequest.requestUptimeMs
                && (this.clientInfo == null ? logRequest.clientInfo == null : this.clientInfo.equals(logRequest.clientInfo))
                && (this.logSource == null ? logRequest.logSource == null : this.logSource.equals(logRequest.logSource))
                && (this.logSourceName == null ? logRequest.logSourceName == null : this.logSourceName.equals(logRequest.logSourceName))
                && (this.logEvents == null ? logRequest.logEvents == null : this.logEvents.equals(logRequest.logEvents))
                && (this.qosTier == null ? logRequest.qosTier == null : this.qosTier.equals(logRequest.qosTier));
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int by XORing its high half into its low half. Example: 2^32 +
        // 5 becomes (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
        long l1 = this.requestTimeMs;
        long l2 = this.requestUptimeMs;
        // Fields are mixed in declaration order. Each one is XORed into the running value, and a
        // null field contributes 0, before multiplying by 1000003.
        int hash = ((((int) (l1 ^ l1 >>> 32) ^ 1000003) * 1000003 ^ (int) (l2 ^ l2 >>> 32)) * 1000003
                ^ (this.clientInfo == null ? 0 : this.clientInfo.hashCode())) * 1000003;
        hash = (hash ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        hash = (hash ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003;
        hash = (hash ^ (this.logEvents == null ? 0 : this.logEvents.hashCode())) * 1000003;
        // The last field is XORed in without a final multiply.
        return hash ^ (this.qosTier == null ? 0 : this.qosTier.hashCode());
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as "null".
        return "LogRequest{requestTimeMs=" + this.requestTimeMs +
                ", requestUptimeMs=" + this.requestUptimeMs +
                ", clientInfo=" + this.clientInfo +
                ", logSource=" + this.logSource +
                ", logSourceName=" + this.logSourceName +
                ", logEvents=" + this.logEvents +
                ", qosTier=" + this.qosTier + "}";
    }
}
