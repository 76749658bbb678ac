/*
 * Wraps a context for the base class: one constructor uses an EmojiInitializer and sets mode to 1,
 * the other uses ContextPreferenceSource with a FontRequest.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

public final class ContextBackedSource extends ContextSourceBase {

    public static final BaseConfig DEFAULT_CONFIG = new BaseConfig(6, 0);


    public ContextBackedSource( Context context) {
        super(new EmojiInitializer(context));
        mode = 1;
    }


    public ContextBackedSource( Context context,  FontRequest settings) {
        super(new ContextPreferenceSource( context, settings));
    }

}
