package unnamed;

/**
 * What a row reports to its list: nothing, a click (ONE), a long press (LONG), opening the row
 * (ENTER) or its delete button (DELETE).
 */
public enum SelectionAction {
    NONE,
    ONE,
    LONG,
    ENTER,
    DELETE
}
