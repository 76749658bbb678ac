package unnamed;

import android.view.View;

import com.lorrobex.app.EviFile.EviFileActivity;

/**
 * Long presses of several screens; kind picks the screen and target must be of its type. On the
 * scan dialogs (0 ScannerDialogFragment, 2 QrScanDialog, 3 LabelDisplayFragment) a long press on
 * a scanner switches between the regular scanner and the full-size one; only one of the two runs
 * at a time. On a label row's edit button (4) it acts as a long press on the row. The load button
 * of EviFile (1) does not consume it.
 */
public final class ClickActionWithTarget implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public ClickActionWithTarget(int kind, ScannerDialogFragment target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickActionWithTarget(int kind, EviFileActivity target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickActionWithTarget(int kind, QrScanDialog target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickActionWithTarget(int kind, LabelDisplayFragment target) {
        this.kind = kind;
        this.target = target;
    }

    public ClickActionWithTarget(int kind, EntryRowHolder target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                ScannerDialogFragment dialog = (ScannerDialogFragment) this.target;
                if (!dialog.scannerShown) {
                    dialog.scannerShown = true;
                    dialog.scannerWrapFill.setVisibility(View.VISIBLE);
                    dialog.scannerView.pause();
                    dialog.scannerFillView.resume();
                } else {
                    dialog.scannerShown = false;
                    dialog.scannerWrapFill.setVisibility(View.GONE);
                    dialog.scannerView.resume();
                    dialog.scannerFillView.pause();
                }
                return true;
            }
            case 2: {
                QrScanDialog dialog = (QrScanDialog) this.target;
                // switchChecked marks the full-size scanner as shown; a successful scan resets it.
                if (!dialog.switchChecked) {
                    dialog.switchChecked = true;
                    dialog.mainLayout.setVisibility(View.GONE);
                    dialog.fillWrapLayout.setVisibility(View.VISIBLE);
                    dialog.scannerView.pause();
                    dialog.fillScannerView.resume();
                } else {
                    dialog.switchChecked = false;
                    dialog.mainLayout.setVisibility(View.VISIBLE);
                    dialog.fillWrapLayout.setVisibility(View.GONE);
                    dialog.scannerView.resume();
                    dialog.fillScannerView.pause();
                }
                return true;
            }
            case 3: {
                LabelDisplayFragment fragment = (LabelDisplayFragment) this.target;
                if (fragment.scannerWrapFill.getVisibility() != View.VISIBLE) {
                    fragment.parameterLayout.setVisibility(View.GONE);
                    fragment.scannerWrapFill.setVisibility(View.VISIBLE);
                    fragment.barcodeScanner.pause();
                    fragment.barcodeScannerFill.resume();
                } else {
                    fragment.parameterLayout.setVisibility(View.VISIBLE);
                    fragment.scannerWrapFill.setVisibility(View.GONE);
                    fragment.barcodeScanner.resume();
                    fragment.barcodeScannerFill.pause();
                }
                return true;
            }
            case 4:
                return ((EntryRowHolder) this.target).onLongClick(view);
            default:
                return false;
        }
    }
}
