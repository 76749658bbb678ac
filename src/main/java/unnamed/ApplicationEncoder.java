/*
 * Encodes an ApplicationRecord by writing its seven fields, always in the same order, to the
 * ValueWriter passed as the context. Each field goes under its own FieldDescriptor. The encoder
 * holds no state, so the single shared INSTANCE serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes the application of a crash session.
 */
public final class ApplicationEncoder implements Encoder {
    public static final ApplicationEncoder INSTANCE = new ApplicationEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");
    public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");
    public static final FieldDescriptor DISPLAY_VERSION_KEY = FieldDescriptor.of("displayVersion");
    public static final FieldDescriptor ORGANIZATION_KEY = FieldDescriptor.of("organization");
    public static final FieldDescriptor INSTALLATION_UUID_KEY = FieldDescriptor.of("installationUuid");
    public static final FieldDescriptor DEVELOPMENT_PLATFORM_KEY = FieldDescriptor.of("developmentPlatform");
    public static final FieldDescriptor DEVELOPMENT_PLATFORM_VERSION_KEY = FieldDescriptor.of("developmentPlatformVersion");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException if value is not an ApplicationRecord or context is
        // not a ValueWriter. Fields that may be null, such as the development platform pair, are
        // handed to writeObject unchanged.
        ApplicationRecord model = (ApplicationRecord) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(IDENTIFIER_KEY, model.identifier);
        writer.writeObject(VERSION_KEY, model.version);
        writer.writeObject(DISPLAY_VERSION_KEY, model.displayVersion);
        writer.writeObject(ORGANIZATION_KEY, model.organization);
        writer.writeObject(INSTALLATION_UUID_KEY, model.installationUuid);
        writer.writeObject(DEVELOPMENT_PLATFORM_KEY, model.developmentPlatform);
        writer.writeObject(DEVELOPMENT_PLATFORM_VERSION_KEY, model.developmentPlatformVersion);
    }
}
