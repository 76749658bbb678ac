package unnamed;

import android.content.DialogInterface;

/**
 * Listener of an alert dialog button.
 */
public interface ButtonClickHandler extends DialogInterface.OnClickListener {
}
