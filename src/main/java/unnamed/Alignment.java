package unnamed;

/**
 * value is -1, 0 or 1, so its sign gives the direction from the center.
 */
public enum Alignment {
    /**
     * Align to the left
     */
    LEFT(-1),

    /**
     * Align to the center
     */
    CENTER(0),

    /**
     * Align to the right
     */
    RIGHT(1);

    public final int value;

    Alignment(int i) {
        this.value = i;
    }
}
