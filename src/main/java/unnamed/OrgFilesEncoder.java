package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

/**
 * Stateless encoder for FilesPayloadImpl, writing files then orgId under these names; the shared
 * INSTANCE can be reused.
 */
public final class OrgFilesEncoder implements Encoder {
    public static final OrgFilesEncoder INSTANCE = new OrgFilesEncoder();
    
    public static final FieldDescriptor filesKey = FieldDescriptor.of("files");
    
    public static final FieldDescriptor orgIdKey = FieldDescriptor.of("orgId");
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // The casts throw ClassCastException for anything but a FilesPayloadImpl and a ValueWriter.
        final FilesPayloadImpl filesPayload = (FilesPayloadImpl)o;
        final ValueWriter valueWriter = (ValueWriter)o2;
        valueWriter.writeObject(OrgFilesEncoder.filesKey, filesPayload.files);
        valueWriter.writeObject(OrgFilesEncoder.orgIdKey, filesPayload.orgId);
    }
}
