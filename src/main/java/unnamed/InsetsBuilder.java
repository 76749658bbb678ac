package unnamed;

/**
 * Builds window insets without platform insets behind them: consumed and empty.
 */
public class InsetsBuilder {
    public WindowInsetsCompat2 build() {
        return new WindowInsetsCompat2(null);
    }
}
