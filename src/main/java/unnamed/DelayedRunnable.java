/*
 * A Runnable that hides the progress display of the LoadLabelFromQrDialog held as its owner's
 * target.
 */
package unnamed;

public final class DelayedRunnable implements Runnable {

    public final BarcodeCallback owner;
    public final int kind;

    public DelayedRunnable(BarcodeCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void run() {
        int kind = this.kind;
        BarcodeCallback owner = this.owner;

        // kind 0 and every other kind follow the same path.
        switch (kind) {
            case 0: {
                // Throws ClassCastException if the owner's target is not a LoadLabelFromQrDialog.
                LoadLabelFromQrDialog dialog = (LoadLabelFromQrDialog) owner.target;
                BaseActivity activity = LoadLabelFromQrDialog.activity;
                dialog.hideProgress();
                break;
            }
            default: {
                LoadLabelFromQrDialog dialog = (LoadLabelFromQrDialog) owner.target;
                BaseActivity activity = LoadLabelFromQrDialog.activity;
                dialog.hideProgress();
            }
        }
    }
}
