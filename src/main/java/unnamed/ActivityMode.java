package unnamed;

/**
 * What the label list screen (UserActivity) does with the next token tap, and the action a label
 * row asks for. handlePendingState switches on the tap states; the row menus pass the action
 * constants to their callbacks, which may store COPY or DELETE as the next tap state.
 */
public enum ActivityMode {
    NONE,
    /** Selected labels are erased from the token (EraseTask). */
    DELETE,
    /** The pending label is read and handed to the main screen. */
    READ_LABEL,
    /** The pending label is read and shown. */
    EXECUTE_PASSWORD,
    /** Selected labels are read from the source token (ClipboardCopyTask). */
    COPY,
    /** Copied labels are written to another token (DismissibleDialog). */
    PASTE,
    /** First tap after opening: the label index is rebuilt from the token. */
    PIN,
    /** The pending label is imported and shown (DatabaseImportTask). */
    DISPLAY,
    READ_AES_LABEL_KEY,
    DEVICE_READ,
    BEAM,
    WAIT,
    /** Never stored: setState leaves for the main screen instead. */
    STOP,
    // Row actions of the label lists (ResultCallback6, ItemLongClickListener).
    /** A plain click on a row. */
    ONE,
    /** The row joins the selection. */
    ADD,
    /** The row leaves the selection. */
    REMOVE,
    /** The row's biometric key is forgotten. */
    FINGERPRINT,
    /** The row's label is read for the main screen to write again. */
    EDIT,
    /** A click on a row of the list of saved entries. */
    ENTER,
    /** A long press on a row. */
    LONG
}
