/*
 * Writes a CrashReportBase to a ValueWriter field by field, each value under its own
 * FieldDescriptor name and always in the same order. The shared INSTANCE keeps no state between
 * calls.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
 * Writes a crash report: SDK and app versions, the session and the native crash files.
 */
public final class CrashReportEncoder implements Encoder {
    public static final CrashReportEncoder INSTANCE = new CrashReportEncoder();
    public static final FieldDescriptor SDK_VERSION_KEY = FieldDescriptor.of("sdkVersion");
    public static final FieldDescriptor GMP_APP_ID_KEY = FieldDescriptor.of("gmpAppId");
    public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");
    public static final FieldDescriptor INSTALLATION_UUID_KEY = FieldDescriptor.of("installationUuid");
    public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor DISPLAY_VERSION_KEY = FieldDescriptor.of("displayVersion");
    public static final FieldDescriptor SESSION_KEY = FieldDescriptor.of("session");
    public static final FieldDescriptor NDK_PAYLOAD_KEY = FieldDescriptor.of("ndkPayload");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // The value must be a CrashReportBase and the context a ValueWriter. Anything else fails
        // with a ClassCastException before any field is written.
        CrashReportBase model = (CrashReportBase) value;
        ValueWriter writer = (ValueWriter) context;
        writer.writeObject(SDK_VERSION_KEY, model.sdkVersion);
        writer.writeObject(GMP_APP_ID_KEY, model.gmpAppId);
        // platform is the only field written as an int; every other field goes through
        // writeObject.
        writer.writeInt(PLATFORM_KEY, model.platform);
        writer.writeObject(INSTALLATION_UUID_KEY, model.installationUuid);
        writer.writeObject(BUILD_VERSION_KEY, model.buildVersion);
        writer.writeObject(DISPLAY_VERSION_KEY, model.displayVersion);
        writer.writeObject(SESSION_KEY, model.session);
        // ndkPayload is null when the report carries no native crash files.
        writer.writeObject(NDK_PAYLOAD_KEY, model.ndkPayload);
    }
}
