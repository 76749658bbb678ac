/*
 * Holds a timestamp, a version and a payload. The constructor only rejects a null
 * ExtensionRegistryLite and stores nothing.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

public final class VersionedData {

    public long timestamp;
    public int version;
    public Object payload;

    public VersionedData(ExtensionRegistryLite source) {
        if (source == null) {
            throw new NullPointerException();
        }
    }
}
