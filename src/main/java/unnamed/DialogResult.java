package unnamed;

/** Target that a PinEntryDialog hands its result to (see PinEntryDialog.dispatchResult). */
public interface DialogResult {
}
