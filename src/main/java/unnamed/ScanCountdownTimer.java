package unnamed;

import android.os.CountDownTimer;

/**
 * Closes the pairing scanner a moment after a pairing was stored, so the user can still read the
 * result on screen.
 */
public final class ScanCountdownTimer extends CountDownTimer {
    public final ScannerDialogFragment fragment;
    public final int kind;

    public ScanCountdownTimer(ScannerDialogFragment fragment, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Only the end of the delay matters.
    }

    @Override
    public final void onFinish() {
        // A fragment that was already closed by the user is left alone.
        if (fragment.isAdded()) fragment.dismissAllowingStateLoss();
    }
}
