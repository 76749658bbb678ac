package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Clicks of the scan dialogs. On LoadLabelFromQrDialog: 0 (the picked image) opens the image
 * picker again, 1 (the live scanner) restarts the scan. On QrScanDialog any kind (4, the picked
 * image) opens the image picker. The picker answers with request code 1 in the dialog's
 * onActivityResult.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseDialogFragment dialog;

    public ViewClickListener(LoadLabelFromQrDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public ViewClickListener(int kind, QrScanDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog instanceof LoadLabelFromQrDialog && this.kind == 1) {
            ((LoadLabelFromQrDialog) this.dialog).scannerView.resume();
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.dialog.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }
}
