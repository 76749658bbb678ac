/*
 * Tells protobuf's enum checks whether a mode number is known, through one shared instance.
 */
package unnamed;

import com.google.protobuf.Internal;

/**
 * Accepts the mode numbers SettingsProto knows, 0 to 4.
 */
public final class ModeVerifier implements Internal.EnumVerifier {
    public static final ModeVerifier INSTANCE = new ModeVerifier();

    private ModeVerifier() {
    }

    @Override
    public final boolean isInRange(int number) {
        // Both ends are inclusive: 0 and 4 pass, while -1 and 5 fail.
        return number >= 0 && number <= 4;
    }
}
