package unnamed;

import android.view.View;

/**
 * A row that takes clicks and follows the expansion of its ExpandableLayout.
 */
public interface ClickListener extends View.OnClickListener, ExpansionListener {
}
