package unnamed;

public final class ValueSetterFactory {

    /** A new, empty event parameter builder. */
    public static ValueSetter create() {
        return new ValueSetter();
    }
}
