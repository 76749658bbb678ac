package unnamed;

import android.widget.TextView;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Where a result computed elsewhere goes. kind 2 and 3 carry the text field a generated value is
 * written into (login and two-part key dialogs), target the object that asked for it and text the
 * value or the field; a holder made for a service call completes callback instead.
 */
public class ResultHolder {
    public final int kind;
    public final Object target;
    public final Object text;
    public final TaskCompletionSource callback;

    public ResultHolder(int kind, Object target, Object text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.callback = null;
    }

    public ResultHolder(TaskCompletionSource callback) {
        this.kind = -1;
        this.target = null;
        this.text = null;
        this.callback = callback;
    }

    /**
     * Hands a value over: kinds 2 and 3 put it in their text field, a service-call holder
     * completes its task with it.
     */
    public void onResult(Object value) {
        if (kind == 2 || kind == 3) {
            ((TextView) text).setText((CharSequence) value);
        } else if (callback != null) {
            callback.setResult(value);
        }
    }
}
