/*
 * Writes a platform description into a ValueWriter as four named fields: platform as an int,
 * version and buildVersion as objects, and jailbroken as a boolean. The shared INSTANCE holds no
 * per-call state, and the descriptors are created once.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class PlatformInfoEncoder implements Encoder {
  public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
  
  public static final FieldDescriptor platformKey = FieldDescriptor.of("platform");
  
  public static final FieldDescriptor versionKey = FieldDescriptor.of("version");
  
  public static final FieldDescriptor buildVersionKey = FieldDescriptor.of("buildVersion");
  
  public static final FieldDescriptor jailbrokenKey = FieldDescriptor.of("jailbroken");
  
  @Override
  public final void encode(Object value, Object context) throws IOException {
    // The value must be an OperatingSystem and the context a ValueWriter; anything else raises
    // ClassCastException.
    AbstractOperatingSystem info = (AbstractOperatingSystem)value;
    ValueWriter encoderContext = (ValueWriter)context;
    OperatingSystem data = (OperatingSystem)info;
    int i = data.platform;
    encoderContext.writeInt(PlatformInfoEncoder.platformKey, i);
    String version = data.version;
    encoderContext.writeObject(versionKey, version);
    encoderContext.writeObject(buildVersionKey, data.buildVersion);
    encoderContext.writeBoolean(jailbrokenKey, data.jailbroken);
  }
}
