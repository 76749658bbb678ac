package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * List rows of an alert dialog, each shown in the given item layout.
 */
public final class ItemLayoutAdapter extends ArrayAdapter<CharSequence> {

    public ItemLayoutAdapter(Context context, int layout) {
        super(context, layout, android.R.id.text1);
    }
}
