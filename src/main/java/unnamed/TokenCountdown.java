package unnamed;

import android.os.CountDownTimer;

/**
 * Runs the progress bar of the OTP dialog down over one period (ticks of 20 ms, 50 a second,
 * matching the bar's max of 50 per second); at the end a fresh code is shown and the next period
 * starts.
 */
public final class TokenCountdown extends CountDownTimer {
    public final AddOtpDialogFragment fragment;
    public final long interval;

    public TokenCountdown(AddOtpDialogFragment fragment, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.fragment = fragment;
        this.interval = interval;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.fragment.tokenProgress.setProgress((int) (millisUntilFinished / this.interval));
    }

    @Override
    public final void onFinish() {
        AddOtpDialogFragment fragment = this.fragment;
        // A dialog that has been closed is left alone, which also ends the countdown.
        if (!fragment.isAdded() || fragment.otpParams == null) {
            return;
        }
        fragment.outputText.setText(fragment.otpParams.generateCurrentCode());
        fragment.startCountdown();
    }
}
