/*
 * Lets a view register a listener for fitted system-window insets.
 */
package unnamed;

import androidx.appcompat.widget.FitWindowsViewGroup;

public interface FitWindowsHost {
    void setOnFitSystemWindowsListener(FitWindowsViewGroup.OnFitSystemWindowsListener listener);
}
