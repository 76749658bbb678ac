package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Measurement value message built by ValueSetter: two strings, a long and a double, each with its
 * presence bit.
 */
public final class ValueMessage extends GeneratedMessageLite {
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        ValueMessage instance = new ValueMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ValueMessage.class, instance);
    }

    private int bitField0_;
    private String string_ = "";
    private String altString_ = "";
    private long long_;
    private double double_;

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getString() {
        return string_;
    }

    public final String getAltString() {
        return altString_;
    }

    public final long getLong() {
        return long_;
    }

    public final double getDouble() {
        return double_;
    }

    public static void setString(ValueMessage message, String value) {
        value.getClass();
        message.bitField0_ |= 1;
        message.string_ = value;
    }

    public static void setAltString(ValueMessage message, String value) {
        value.getClass();
        message.bitField0_ |= 2;
        message.altString_ = value;
    }

    public static void setLong(ValueMessage message, long value) {
        message.bitField0_ |= 4;
        message.long_ = value;
    }

    public static void setDouble(ValueMessage message, double value) {
        message.bitField0_ |= 8;
        message.double_ = value;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueMessage();
            case NEW_BUILDER:
                return new ValueSetter();
            case BUILD_MESSAGE_INFO:
                // Fields 1 and 2 strings, 3 int64, 5 double; each optional with its has-bit.
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0001\u0004\u0000\u0001\u0001\u0005\u0004\u0000\u0000\u0000"
                                + "\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1002\u0002\u0005\u1000\u0003",
                        new Object[]{"bitField0_", "string_", "altString_", "long_", "double_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
