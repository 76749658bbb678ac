/*
 * Holds a FileList and an orgId string in final fields, and gives the pair value semantics so that
 * equal pairs print, compare and hash alike.
 */
package unnamed;

public final class FilesPayloadImpl extends FilesPayload {
    public final FileList files;
    public final String orgId;

    public FilesPayloadImpl(FileList files, String orgId) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        return "FilesPayload{files=" + this.files + ", orgId=" + this.orgId + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FilesPayload)) {
            return false;
        }
        FilesPayloadImpl other = (FilesPayloadImpl) obj;
        // files is dereferenced without a check, so it must be non-null, while orgId may be null
        // and two null orgIds count as equal.
        if (!this.files.equals(other.files)) {
            return false;
        }
        String ownOrgId = this.orgId;
        return ownOrgId == null ? other.orgId == null : ownOrgId.equals(other.orgId);
    }

    @Override
    public int hashCode() {
        // The files hash is xored with 1000003 and then multiplied by it, and the orgId hash is
        // xored in afterward, with null adding 0 to match the null rule in equals.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        String str = this.orgId;
        return hashCode ^ (str == null ? 0 : str.hashCode());
    }
}
