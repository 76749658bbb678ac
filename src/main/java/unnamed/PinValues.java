package unnamed;

/**
 * Labels of the digit pickers of the FullKey PIN dialog: the digits 0 to 9, one per picker value.
 */
public final class PinValues {
    public static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private PinValues() {
    }
}
