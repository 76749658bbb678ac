/*
 * A protobuf-lite message holding name, value and description strings, an int mode and an enabled
 * flag. One shared default instance is registered when the class loads. dynamicMethod answers the
 * runtime's requests by enum ordinal. The has methods test presence bits in bitField_, and
 * getModeNumber turns the stored mode into a number from 1 to 5.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsProto extends GeneratedMessageLite {

    private static final SettingsProto DEFAULT_INSTANCE;

    private String name_;
    private int bitField_;
    private String description_;
    private int mode_;
    private String value_;
    private boolean isEnable_;

    static {
        SettingsProto settingsProto = new SettingsProto();
        DEFAULT_INSTANCE = settingsProto;
        GeneratedMessageLite.registerDefaultInstance(SettingsProto.class, settingsProto);
    }

    public SettingsProto() {
        // Strings start empty, so getters on a new instance return "" rather than null.
        this.name_ = "";
        this.value_ = "";
        this.description_ = "";
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsProto getInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow MethodToInvoke: 0 returns 1 as the memoized initialized state, 2 the
        // message info, 3 a new instance, 4 a ProtoMethodResult, 5 the default instance; any other
        // ordinal yields null.
        int i2 = method.ordinal();
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        return i2 != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new ProtoMethodResult(0);
                }
                return new SettingsProto();
            }
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", "", "", ""});
        }
        return (byte) 1;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final String getValue() {
        return this.value_;
    }

    public final boolean getEnabledFlag() {
        return this.isEnable_;
    }

    /**
     * Presence bits: 1 name, 2 value, 4 description, 8 enabled flag, 16 extra flag.
     */
    public final boolean hasName() {
        return (this.bitField_ & 1) != 0;
    }

    public final boolean hasDescription() {
        return (this.bitField_ & 4) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField_ & 2) != 0;
    }

    public final boolean hasExtraFlag() {
        return (this.bitField_ & 16) != 0;
    }

    public final boolean hasEnabledFlag() {
        return (this.bitField_ & 8) != 0;
    }

    public final int getModeNumber() {
        // Maps stored 0 to 4 onto 1 to 5; any other stored value, e.g. 7, also gives 1.
        int result = 1;
        int value = this.mode_;
        switch (value) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
        }
        return result;
    }
}
