/*
 * Lite protobuf message holding a version, a nested message, three booleans and a name, with field
 * presence packed as bits of one int. The static block registers the shared default instance so
 * the protobuf runtime can find it by class. dynamicMethod answers the runtime's requests for
 * initialization status, message metadata, a new instance, a builder or the default instance.
 * Builders come from createBuilder on that default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigMessage extends GeneratedMessageLite {

    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int bitField;
    private int version;
    private SubMessage subMessage;
    private boolean flagOne;
    private boolean flagTwo;
    private boolean flagThree;
    private String name = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static Secp224r1Config newBuilder() {
        return (Secp224r1Config) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(ConfigMessage cfg, String name2) {
        // Bit 2 marks the name as set; hasVersion reads bit 1 and hasFlagSix bit 32 of the same
        // field.
        cfg.bitField |= 2;
        cfg.name = name2;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasVersion() {
        return (bitField & 1) != 0;
    }

    public final int getVersion() {
        return version;
    }

    public final SubMessage getSubMessage() {
        SubMessage subMessage2 = subMessage;
        // An unset sub-message reads as the shared default instance rather than null, so callers
        // need no null check.
        return subMessage2 == null ? SubMessage.getDefaultInstance() : subMessage2;
    }

    public final String getName() {
        return name;
    }

    public final boolean isFlagOne() {
        return flagOne;
    }

    public final boolean isFlagTwo() {
        return flagTwo;
    }

    public final boolean hasFlagSix() {
        return (bitField & 32) != 0;
    }

    public final boolean isFlagThree() {
        return flagThree;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        Object result = null;

        // Case numbers are ordinals of GeneratedMessageLite.MethodToInvoke, so they depend on that
        // enum's declaration order.
        switch (method.ordinal()) {
            case 0: {
                byte var = 1;
                // Reports the message as already initialized, encoded as the byte 1.
                result = var;
                break;
            }

            case 2: {
                Object[] arguments = {"", "", "", "", "", "", ""};
                ConfigMessage defaultInstance = DEFAULT_INSTANCE;
                result = GeneratedMessageLite.newMessageInfo(defaultInstance,
                        "",
                        arguments);
                break;
            }

            case 3:
                result = new ConfigMessage();

                break;
            case 4:
                // Builders are Secp224r1Config instances, which is why newBuilder can cast the
                // result of createBuilder to that type.
                result = new Secp224r1Config();
                break;

            case 5:
                result = DEFAULT_INSTANCE;

                break;
        }
        return result;
    }
}
