/*
 * Creates a standard toast with Toast.makeText, then replaces its view with a TextView built here,
 * so the background tint, text colour and optional left icon all come from the caller's arguments.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds toasts with a rounded, tinted background, a text colour and an optional icon left of the
 * text. tintColor and textColor are the colours used by default.
 */
public final class ToastFactory {
    public static int tintColor = Color.parseColor("#353A3E");
    public static int textColor = Color.WHITE;

    private ToastFactory() {
    }

    public static Toast make(Context context, CharSequence message, Drawable icon, int tint, int messageColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        // One 12 dp unit converted to pixels sets every size: on a screen with density 2.0 the
        // padding is 24 px, which gives a 48 px corner radius, 48 px side padding and 24 px top
        // and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setColor(tint);
        background.setCornerRadius(padding * 2);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(messageColor);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        view.setBackground(background);
        // Without an icon the compound padding stays unset, so no gap appears before the text.
        if (icon != null) {
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        toast.setView(view);
        return toast;
    }
}
