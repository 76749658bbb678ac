package unnamed;

/**
 * Class-load hook of the native memory blocks: NativeBlock creates one (kind 5) when it loads.
 */
public final class Initializer {
    public final int kind;

    public Initializer(int kind) {
        this.kind = kind;
    }
}
