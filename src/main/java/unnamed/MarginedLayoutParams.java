/*
 * Layout parameters that carry margins. The no-argument form uses -2 (WRAP_CONTENT) for both width
 * and height, while the other forms read XML attributes or copy existing parameters.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginedLayoutParams extends ViewGroup.MarginLayoutParams {

    public MarginedLayoutParams() {
        super(-2, -2);
    }

    public MarginedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

}
