package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

/**
 * Builds window insets from a platform WindowInsets made through its hidden Rect constructor
 * (API 20 to 28). Where that constructor cannot be reached, the insets stay consumed and empty.
 */
public final class InsetsBuilderApi20 extends InsetsBuilder {
    @Override
    public WindowInsetsCompat2 build() {
        WindowInsets insets;
        try {
            insets = WindowInsets.class.getConstructor(Rect.class).newInstance(new Rect());
        } catch (ReflectiveOperationException e) {
            return super.build();
        }
        return WindowInsetsCompat2.toWindowInsetsCompat(insets, null);
    }
}
