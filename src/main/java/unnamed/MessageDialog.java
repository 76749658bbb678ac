package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.freemindtronic.EviPro.R;

/**
 * The app's message toast: the text on a rounded background whose colour tells the kind of
 * message (error, warning, success, information or plain).
 */
public final class MessageDialog extends Toast {

    public static final int PLAIN = 0;
    public static final int ERROR = 1;
    public static final int WARNING = 2;
    public static final int SUCCESS = 3;
    public static final int INFO = 4;

    /** The text shown, also readable by the callers. */
    public final String text;
    public final int kind;

    public MessageDialog(Context context, String text, int duration, int kind) {
        super(context);
        this.text = text;
        this.kind = kind;
        TextView view = new TextView(context);
        // The framework looks the text view of a toast up by this id.
        view.setId(android.R.id.message);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(backgroundColor(context, kind));
        view.setBackground(background);
        setView(view);
        setDuration(duration);
    }

    public static int backgroundColor(Context context, int kind) {
        switch (kind) {
            case ERROR:
                return ContextCompat.getColor(context, R.color.red_bad);
            case WARNING:
                return ContextCompat.getColor(context, R.color.orange_still_bad);
            case SUCCESS:
                return ContextCompat.getColor(context, R.color.green_ok);
            case INFO:
                return ContextCompat.getColor(context, R.color.EviToken);
            default:
                return Color.DKGRAY;
        }
    }
}
