/*
 * Contract for a popup list that shows an adapter's items with a prompt, background, offsets, size
 * and input-method mode. It also reports whether it is showing and which item is selected.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup {

    boolean isShowing();

    int getSelectedItemPosition();

    Drawable getBackground();

    void dismiss();

    void setPrompt(CharSequence prompt);


    void setBackgroundDrawable(Drawable drawable);

    void setHorizontalOffset(int offset);

    void setVerticalOffset(int offset);

    void setInputMethodMode(int mode);

    void setWidthAndHeight(int width, int height);

    int getHorizontalOffset();

    CharSequence getPrompt();

    void setAdapter(ListAdapter adapter);


}
