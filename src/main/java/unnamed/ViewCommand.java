package unnamed;

import android.view.View;

/**
 * An action performed on a view; returns whether it was handled.
 */
public interface ViewCommand {
    boolean onClick(View v);
}
