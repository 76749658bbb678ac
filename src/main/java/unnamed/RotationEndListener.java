package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Runs when the full-scale button of LocationPickerDialog has finished its half turn (kind 1):
 * an odd number of half turns shows the map dialog full screen, an even number at its normal
 * size.
 */
public final class RotationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ItemClickListener listener;
    public final View view;

    public RotationEndListener(int kind, ItemClickListener listener, View view) {
        this.kind = kind;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Dialog dialog = this.listener.dialog.getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // Rotation goes 0, -180, -360...: the half-turn count gives the state, so no flag is kept.
        boolean fullScale = Math.round(Math.abs(this.view.getRotation()) / 180.0f) % 2 == 1;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScale ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
