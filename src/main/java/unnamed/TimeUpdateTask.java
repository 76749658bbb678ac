package unnamed;

import android.view.View;

/**
 * Runs on the UI thread once the share packet's body has been encrypted: puts the packet together
 * (the head, the header and the tail parts, then the body scrambled with the send dialog's mask, the
 * form LoadLabelFromQrDialog.onSymmetricKeyRead unscrambles), hands it to the send dialog and shows
 * its share buttons.
 */
public final class TimeUpdateTask implements Runnable {
    public final CountdownCallback callback;
    public final byte[] head;
    public final byte[] header;
    public final byte[] body;
    public final byte[] tail;
    public final byte mode;

    public TimeUpdateTask(CountdownCallback callback, byte[] head, byte[] header, byte[] body, byte[] tail, byte mode) {
        this.callback = callback;
        this.head = head;
        this.header = header;
        this.body = body;
        this.tail = tail;
        this.mode = mode;
    }

    @Override
    public final void run() {
        SendDialog sendDialog = this.callback.owner;
        sendDialog.payload = DialogUtils.concat(DialogUtils.concat(this.head, this.header), DialogUtils.concat(this.tail, AesUtils.scramble(sendDialog.mask, this.body)));
        sendDialog.encryptedData = sendDialog.payload;
        sendDialog.progressBar.setVisibility(View.GONE);
        sendDialog.shareButton.setVisibility(View.VISIBLE);
        sendDialog.shareNfcButton.setVisibility(View.VISIBLE);
    }
}
