package unnamed;

import android.view.WindowInsets;

/**
 * Builds window insets through the platform WindowInsets.Builder (API 29).
 */
public class InsetsBuilderApi29 extends InsetsBuilder {
    public final WindowInsets.Builder builder = new WindowInsets.Builder();

    @Override
    public WindowInsetsCompat2 build() {
        return WindowInsetsCompat2.toWindowInsetsCompat(builder.build(), null);
    }
}
