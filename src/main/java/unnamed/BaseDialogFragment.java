package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Restores the dialog's saved state (style, theme, cancelable, shown as dialog), as
     * DialogFragment.onCreate does; the dialogs call it first in onCreateView.
     */
    public void restoreState(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
