/*
 * Immutable value pairing an int-coded status with a wait time in milliseconds; equality, hashing
 * and text for the status are delegated to WindowUtils helpers.
 */
package unnamed;

public final class BackendResponse {
    public final int status;
    public final long waitMillis;

    public BackendResponse(int status, long waitMillis) {
        // Zero is rejected as a missing status, so every instance holds a nonzero code.
        if (status == 0) {
            throw new NullPointerException("Null status");
        }
        this.status = status;
        this.waitMillis = waitMillis;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) obj;
        return WindowUtils.statusEquals(this.status, backendResponse.status) && this.waitMillis == backendResponse.waitMillis;
    }

    public final int hashCode() {
        int statusHash = (WindowUtils.statusHash(this.status) ^ 1000003) * 1000003;
        long wait = this.waitMillis;
        // Folds the 64-bit wait into 32 bits by xoring its two halves into the status hash; a wait
        // of 1 flips only the lowest bit.
        return ((int) (wait ^ (wait >>> 32))) ^ statusHash;
    }

    public final String toString() {
        return "BackendResponse{status=" + WindowUtils.statusToString(this.status) + ", nextRequestWaitMillis=" + this.waitMillis + "}";
    }
}
