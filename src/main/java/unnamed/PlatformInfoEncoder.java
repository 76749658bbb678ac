package unnamed;

import java.io.IOException;

public final class PlatformInfoEncoder implements ValueEncoder {
  public static final PlatformInfoEncoder INSTANCE = new PlatformInfoEncoder();
  
  public static final EncoderField platformKey = EncoderField.of("platform");
  
  public static final EncoderField versionKey = EncoderField.of("version");
  
  public static final EncoderField buildVersionKey = EncoderField.of("buildVersion");
  
  public static final EncoderField jailbrokenKey = EncoderField.of("jailbroken");
  
  @Override
  public final void encode(Object value, Object context) throws IOException {
    OperatingSystemInfo info = (OperatingSystemInfo)value;
    EncoderContext encoderContext = (EncoderContext)context;
    OperatingSystemData data = (OperatingSystemData)info;
    int i = data.platform;
    encoderContext.writeInt(PlatformInfoEncoder.platformKey, i);
    String version = data.version;
    encoderContext.writeObject(versionKey, version);
    encoderContext.writeObject(buildVersionKey, data.buildVersion);
    encoderContext.writeBoolean(jailbrokenKey, data.jailbroken);
  }
}
