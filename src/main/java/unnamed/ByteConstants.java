package unnamed;

public abstract class ByteConstants {

    /**
     * Always 0; assigned once in the static block.
     */
    public static final int NONE;

    static {
        NONE = 0;
        // Calcul dont le résultat n'est pas conservé.
        Math.pow(256.0, 8.0);
    }
}
