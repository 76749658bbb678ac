package unnamed;

/**
 * What the label list screen (UserActivity) does with the next token tap; handlePendingState
 * switches on it.
 */
public enum ActivityMode {
    NONE,
    /** Selected labels are erased from the token (EraseTask). */
    WRITE_LABEL,
    /** The pending label is read and handed to the main screen. */
    READ_LABEL,
    /** The pending label is read and shown. */
    EXECUTE_PASSWORD,
    /** Selected labels are read from the source token (ClipboardCopyTask). */
    COPY_CLIPBOARD,
    /** Copied labels are written to another token (DismissibleDialog). */
    WRITE_BEAM,
    /** First tap after opening: the label index is rebuilt from the token. */
    READ_AES_LABEL_LIST,
    GENERATE_DATABASE,
    READ_AES_LABEL_KEY,
    DEVICE_READ,
    BEAM,
    DISPLAY,
    WAIT,
    /** Never stored: setState leaves for the main screen instead. */
    STOP;

    /** The screen opens waiting for the token that unlocks the label list. */
    public static final ActivityMode PIN = READ_AES_LABEL_LIST;
    /** Copy menu: the next tap reads the selected labels. */
    public static final ActivityMode COPY = COPY_CLIPBOARD;
    /** After a copy the next tap, on another token, writes the labels. */
    public static final ActivityMode PASTE = WRITE_BEAM;
    /** Delete menu: the next tap erases the selected labels. */
    public static final ActivityMode DELETE = WRITE_LABEL;
}
