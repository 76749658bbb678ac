/*
 * Timer listener that carries three byte arrays and a mode byte for a SendDialog and forwards each
 * timer event to the UI thread of SendDialog.activity. Each tick posts a toast built from the
 * remaining time and a TimeUpdateTask; the finish event posts a BackgroundOperation.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CountdownCallback implements TimerListener {
    public final byte[] firstPart;
    public final byte[] secondPart;
    public final byte[] lastPart;
    public final byte mode;
    public final SendDialog owner;

    public CountdownCallback(SendDialog sendDialog, byte[] bArr, byte[] bArr2, byte[] bArr3, byte b) {
        this.owner = sendDialog;
        this.firstPart = bArr;
        this.secondPart = bArr2;
        this.lastPart = bArr3;
        this.mode = b;
    }

    @Override
    public final void onFinished() {
        SendDialog.activity.runOnUiThread(new BackgroundOperation(10, this));
    }

    @Override
    public final void onTimeRemaining(byte[] bArr, long j) {
        this.owner.getClass();
        // Remaining milliseconds are split into whole minutes and leftover seconds, e.g. 125500
        // gives 2 and 5.
        String format = String.format(Locale.getDefault(), "", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(j)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j))), Long.valueOf(TimeUnit.MILLISECONDS.toMillis(j) - (TimeUnit.MILLISECONDS.toSeconds(j) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(j))) * 1000));
        SendDialog.activity.runOnUiThread(new ToastRunnable(format, 1));
        SendDialog.activity.runOnUiThread(new TimeUpdateTask(this, this.firstPart, this.secondPart, bArr, this.lastPart, this.mode));
    }
}
