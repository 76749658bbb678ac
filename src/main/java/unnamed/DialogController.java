/*
 * Holds alert dialog content until applyTo copies it into an AppAlertDialog. A custom title view
 * replaces both the title and the icon. Buttons live in three slots filled by setButton. A
 * supplied ListView becomes the dialog's view, with any checked row marked and scrolled to.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The content of an alert dialog: title (or a custom title view), icon, message, buttons and an
 * optional list. The views are null until the dialog shows them; applyTo hands the content to the
 * dialog before it is created.
 */
public final class DialogController {
    public final AppAlertDialog dialog;
    public CharSequence title;
    public View customTitleView;
    public TextView titleView;
    public Drawable icon;
    public int iconId;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public final int listItemLayout = android.R.layout.select_dialog_item;
    public final int singleChoiceItemLayout = android.R.layout.select_dialog_singlechoice;
    public ListAdapter adapter;
    /**
     * -1 means no row is checked. applyTo checks and scrolls to a row only when this is 0 or more.
     */
    public int checkedItem = -1;
    public ListView listView;

    public final CharSequence[] buttonTexts = new CharSequence[3];
    public final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public DialogController(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sets a button: which is DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or
     * BUTTON_NEUTRAL (-3).
     */
    public final void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Maps the button constant to an array slot: -1 gives 0, -2 gives 1 and -3 gives 2. Any
        // other value falls outside 0..2 and is rejected.
        int index = -1 - which;
        if (index < 0 || index > 2) {
            throw new IllegalArgumentException("Button does not exist");
        }
        this.buttonTexts[index] = text;
        this.buttonListeners[index] = listener;
    }

    public final void applyTo(AppAlertDialog dialog) {
        if (this.customTitleView != null) {
            dialog.setCustomTitle(this.customTitleView);
        } else {
            dialog.setTitle(this.title);
            if (this.icon != null) {
                // A drawable icon takes precedence over a resource id, and an iconId of 0 means no
                // icon was set.
                dialog.setIcon(this.icon);
            } else if (this.iconId != 0) {
                dialog.setIcon(this.iconId);
            }
        }
        if (this.message != null) {
            dialog.setMessage(this.message);
        }
        for (int index = 0; index < 3; index++) {
            if (this.buttonTexts[index] != null) {
                // Slots without text are skipped, so a button is added only when setButton gave it
                // a label. Its listener may still be null.
                dialog.setButton(-1 - index, this.buttonTexts[index], this.buttonListeners[index]);
            }
        }
        if (this.listView != null) {
            // The adapter is set first because setItemChecked and setSelection refer to positions
            // that the adapter provides.
            this.listView.setAdapter(this.adapter);
            if (this.checkedItem > -1) {
                this.listView.setItemChecked(this.checkedItem, true);
                this.listView.setSelection(this.checkedItem);
            }
            dialog.setView(this.listView);
        }
    }
}
