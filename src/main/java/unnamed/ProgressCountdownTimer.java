/*
 * Drives a circular progress bar from a CountDownTimer and dismisses a dialog fragment when the
 * time is up. dialogKind selects the fragment class that dialog is cast to in both onTick and
 * onFinish: 0 to 13 each name one class, and every other value goes to the default case. The kind
 * therefore has to match the dialog's real class; OtpDialog, for example, passes 12. The bar
 * receives the remaining time in seconds, so callers set its maximum in seconds while the timer
 * itself counts milliseconds.
 */
package unnamed;

import android.app.Dialog;
import android.os.CountDownTimer;

import com.sage42.android.view.ui.CircularProgressBar;

import java.math.BigDecimal;

public final class ProgressCountdownTimer extends CountDownTimer {
    /**
     * Selects the cast in both switches; it must match the runtime class of dialog.
     */
    public final int dialogKind;
    public final BaseDialogFragment dialog;
    /**
     * Set to the remaining seconds on each visible tick and to zero on finish.
     */
    public final CircularProgressBar progressBar;
    /** A display time of 0 or less means the label stays shown until it is closed. */
    public final long millisInFuture;

    public ProgressCountdownTimer(BaseDialogFragment dialog, long millisInFuture, long countDownInterval, CircularProgressBar progressBar, int dialogKind) {
        super(millisInFuture, countDownInterval);
        this.dialogKind = dialogKind;
        this.dialog = dialog;
        this.progressBar = progressBar;
        // Kept here because onFinish needs the total, which CountDownTimer does not expose to
        // subclasses.
        this.millisInFuture = millisInFuture;
    }

    // Resets the progress and closes the dialog that owns this timer.
    @Override
    public final void onFinish() {
        // With a total of zero or less, neither the bar nor the dialog is touched.
        if (millisInFuture <= 0) return;
        switch (this.dialogKind) {
            case 0:
                try {
                    // The bar is reset before the cast, so it reads zero even if the cast or the
                    // dismiss then fails.
                    this.progressBar.setProgress(0.0d);
                    ((BankInfoDialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    // Any exception from the cast or the dismiss ends the method without a
                    // message; the same holds in every case below.
                    return;
                }
            case 1:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((ProgressDialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((HostFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 3:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((Bip39DialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 4:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((CryptoDialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 5:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((CryptoIotaDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((QrCodeDialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 7:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((FullKeyDialogFragment) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 8:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((ShowLabelDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 9:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((KeyRecordDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 10:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((NoteDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 11:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((RecordDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 12:
                // OtpDialog passes kind 12, so its timer ends here.
                try {
                    this.progressBar.setProgress(0.0d);
                    ((OtpDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            case 13:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((FidelityCardDialog) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            // Every kind outside 0 to 13, negative values included, is treated as a
            // ScanResultHolder.
            default:
                try {
                    this.progressBar.setProgress(0.0d);
                    ((ScanResultHolder) this.dialog).dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }

    // Updates the progress only while the owning dialog is shown.
    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.dialogKind) {
            case 0: {
                // getDialog returns null before the fragment has created its dialog or when it has
                // none, so the null test comes first.
                Dialog current = ((BankInfoDialogFragment) this.dialog).getDialog();
                // Ticks that arrive while the dialog is hidden are dropped, and the bar jumps to
                // the current remainder on the next visible tick.
                if (current == null || !current.isShowing()) {
                    return;
                }
                // BigDecimal.valueOf(millis, 3) moves the decimal point three places, so 4500 ms
                // left becomes 4.5 seconds on the bar.
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 1: {
                Dialog current = ((ProgressDialogFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 2: {
                Dialog current = ((HostFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 3: {
                Dialog current = ((Bip39DialogFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 4: {
                Dialog current = ((CryptoDialogFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 5: {
                Dialog current = ((CryptoIotaDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 6: {
                Dialog current = ((QrCodeDialogFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 7: {
                Dialog current = ((FullKeyDialogFragment) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 8: {
                Dialog current = ((ShowLabelDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 9: {
                Dialog current = ((KeyRecordDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 10: {
                Dialog current = ((NoteDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 11: {
                Dialog current = ((RecordDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 12: {
                Dialog current = ((OtpDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                // For OtpDialog with a 30 second time, a tick at 12345 ms left sets the bar to
                // 12.345 of its maximum 30.
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            case 13: {
                Dialog current = ((FidelityCardDialog) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
            // As in onFinish, any kind outside 0 to 13 is cast to ScanResultHolder.
            default: {
                Dialog current = ((ScanResultHolder) this.dialog).getDialog();
                if (current == null || !current.isShowing()) {
                    return;
                }
                this.progressBar.setProgress(BigDecimal.valueOf(millisUntilFinished, 3).doubleValue());
                return;
            }
        }
    }
}
