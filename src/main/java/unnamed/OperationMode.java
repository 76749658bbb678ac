package unnamed;

/**
 * What the next tag tap does on a screen that waits for one. NfcMainActivity, EviCryptActivity,
 * EviFileActivity and BluetoothInputStickActivity switch on ordinal(), so each constant must keep
 * its position: reordering or inserting constants changes which branch runs.
 * The RESERVED constants only hold positions that no code names.
 */
public enum OperationMode {
    // 0: EviCrypt's first tap opens the key list.
    START,
    NONE,
    // 2 and 4: the first tap lists the labels (InputStick, EviKeyboard).
    PIN,
    // 3: read the chosen label.
    READ,
    GUID,
    BEAM,
    // 6: read the FullKey label whose id was stored by READ_TO_UNLOCK.
    READ_FOR_FULLKEY,
    // 7: encrypt with the chosen key.
    WRITE,
    // 8: write the pending label map to the main tag.
    WRITE_TASK,
    // 9: write a raw ("direct") label.
    WRITE_FAST,
    STOP,
    RESERVED_11,
    // 12: read the key of an .Evi file.
    LIST,
    // 13: admin authentication.
    AUTH,
    RESERVED_14,
    RESERVED_15,
    RESERVED_16,
    RESERVED_17,
    RESERVED_18,
    RESERVED_19,
    // 20: the tapped FullKey is added as a label.
    SCAN,
    // 21: the tapped token is added as a pairing.
    SCAN_EVPAIR,
    // 22: the tapped FullKey gets the unlock block of the pending FULLKEY map.
    SCAN_TO_UNLOCK,
    // 23: the tapped FullKey gets the remove block of the pending FULLKEY map.
    SCAN_TO_REMOVE,
    // 24: remember the tapped FullKey, then wait for the token (READ_FOR_FULLKEY).
    READ_TO_UNLOCK,
    RESERVED_25,
    // 26: list the FULLKEY labels.
    FULLKEY_LIST,
    // 27: choose a FULLKEY label to remove.
    FULLKEY_REMOVE,
    // 28 and 29: open EviCrypt / EviFile after the tap.
    EVICRYPT,
    EVIFILE,
    RESERVED_30,
    // 31: choose the encryption key.
    GET_SYMMETRIC_ENCRYPTION,
    // 32 to 35: the token's RSA key.
    READ_IS_RSA,
    READ_PUBLIC_RSA,
    READ_PRIVATE_RSA,
    WRITE_RSA,
    // 36: only close the waiting dialog.
    DISPLAY
}
