package unnamed;

import android.content.Context;
import android.widget.Spinner;

/**
 * A spinner whose choices open in its own popup.
 */
public class DropDownSpinner extends Spinner {
    /**
     * The popup that lists the choices, shown with the spinner's text direction and alignment.
     */
    public interface Popup {
        boolean isShowing();

        void show(int textDirection, int textAlignment);
    }

    public final Popup popup;

    public DropDownSpinner(Context context, Popup popup) {
        super(context);
        this.popup = popup;
    }

    public final Popup getInternalPopup() {
        return popup;
    }
}
