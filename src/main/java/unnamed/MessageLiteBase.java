/*
 * Declares UNSET as 0 and runs a static initializer once, when the class first loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class MessageLiteBase implements MessageContract {

    public static final int UNSET;

    static {
        UNSET = 0;
        new HashSet<>(Arrays.asList(new String[]{"cached_size", "serialized_size", "class"}));
        new OtpGenerator();
    }
}
