/*
 * Holds a zero constant; loading the class compiles a comma pattern and discards it.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class Constants2 {

    public static final int value;

    static {
        value = 0;
        Pattern.compile(",");
    }
}
