/*
 * Key pairing a target with an index, equal only when both the same target instance and the same
 * index match. hashCode is index + target hash * 65535, so target hash 2 and index 3 give 131073;
 * a null target makes hashCode throw.
 */
package unnamed;

public final class ResourceKey {
    public final FileInfoBase target;

    public final int index;

    public ResourceKey(FileInfoBase target, int index) {
        this.target = target;
        this.index = index;
    }

    public final boolean equals(Object other) {
        boolean isKey = other instanceof ResourceKey;
        boolean result = false;
        if (isKey) {
            ResourceKey key = (ResourceKey)other;
            if (this.target == key.target && this.index == key.index) {
                result = true;
            }
        }

        return result;
    }

    public final int hashCode() {
        int targetHash = this.target.hashCode();
        return this.index + targetHash * '\uffff';
    }
}
