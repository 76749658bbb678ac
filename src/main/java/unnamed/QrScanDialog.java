/*
 * A full-screen dialog that reads a QR code either live from two camera scanner views or from a
 * picked image, and passes its decoded payload to the static host activity. Both paths end in
 * decodeText: the scanners through the shared scanCallback, the image through onActivityResult and
 * decodeBitmap. decodeText accepts a payload only when its first four decoded bytes give the
 * number 21; it then sets the host mode to READ, hands the text on and dismisses the host's
 * registered dialog. onDismiss pauses both scanners and puts the host mode back to NONE unless
 * data was found.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Evicrypt.EviCryptActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.io.IOException;
import java.util.Arrays;

public class QrScanDialog extends BaseDialogFragment {
    /**
     * Static and shared by every instance; it must be set before onCreateView, since the beep
     * player and every toast use it.
     */
    public static EviCryptActivity hostActivity;
    public boolean switchChecked;
    public BeepPlayer decoder;
    /**
     * Cleared at the start of each decodeText and read by onDismiss to decide the host mode.
     */
    public boolean dataFound = false;
    public String lastText = "";
    public final DigitClickListener scanClickListener = new DigitClickListener(4, this);
    public final ClickActionWithTarget scanLongClickListener = new ClickActionWithTarget(2, this);
    /**
     * One callback instance is given to both scanner views, so either view's results go through
     * it.
     */
    public final BarcodeCallback scanCallback = new BarcodeCallback(23, this);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; a cancelled pick or an intent without data is ignored.
        if (requestCode == 1 && resultCode == -1 && intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                // A read failure shows the same toast as an image with no code.
                decodeBitmap(MediaStore.Images.Media.getBitmap(hostActivity.getContentResolver(), data));
            } catch (IOException e) {
                e.printStackTrace();
                DialogUtils.messageToast(0, hostActivity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code)).show();
            }
        }
    }

    public ConstraintLayout mainLayout;
    public ImageView fileImageView;
    public DecoratedBarcodeView scannerView, fillScannerView;
    public ConstraintLayout scannerWrapLayout, fillWrapLayout;
    public ConstraintLayout scannerLayout;
    public Switch imageSwitch;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        onCreate(bundle);
        DialogUtils.prepareDialog(this);
        View view = layoutInflater.inflate(R.layout.dialog_get_data_evicrypt, viewGroup);

        scannerWrapLayout = (ConstraintLayout) view.findViewById(R.id.display_scanner_wrap);
        scannerLayout = (ConstraintLayout) view.findViewById(R.id.display_scanner);

        mainLayout = (ConstraintLayout) view.findViewById(R.id.CL_main_layout);

        fillWrapLayout = (ConstraintLayout) view.findViewById(R.id.display_scanner_wrap_fill);
        fileImageView = (ImageView) view.findViewById(R.id.barcode_scanner_from_file);
        scannerView = (DecoratedBarcodeView) view.findViewById(R.id.barcode_scanner);
        fillScannerView = (DecoratedBarcodeView) view.findViewById(R.id.barcode_scanner_fill);
        imageSwitch = (Switch) view.findViewById(R.id.switchInputImage);
        // Start state: the fill scanner area and the file image are hidden, and the main scanner
        // area is shown.
        fillWrapLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        scannerLayout.setVisibility(View.VISIBLE);
        fileImageView.setVisibility(View.GONE);
        decoder = new BeepPlayer(hostActivity);
        scannerView.setStatusText("");
        scannerView.decodeContinuous(scanCallback);
        fillScannerView.setStatusText("");
        // The fill scanner is set to decode, but only scannerView is resumed here.
        fillScannerView.decodeContinuous(scanCallback);
        scannerView.resume();
        imageSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this, 0));
        fileImageView.setOnClickListener(new ViewClickListener(4, this));
        fillScannerView.setOnLongClickListener(scanLongClickListener);
        scannerView.setOnLongClickListener(scanLongClickListener);
        scannerView.setOnClickListener(scanClickListener);
        return view;
    }

    // Returns true when the scanned text holds data of the expected kind.
    public final boolean decodeText(String str) {
        // Reset first, so a failed call never reports a result from an earlier scan.
        this.dataFound = false;
        // Null or empty text only shows a toast and returns false.
        if (str == null || str.length() <= 0) {
            DialogUtils.messageToast(0, hostActivity.getApplicationContext(), getResources().getString(R.string.toast_choose_data_to_process)).show();
        } else {
            if (str.endsWith("\n")) {
                str = str + "\n";
            }
            try {
                byte[] decoded = AppInfo2.decode(str);
                // A null decode maps to -1, which never equals 21. Arrays.copyOfRange pads with
                // zeros when fewer than four bytes exist, so a short payload is compared rather
                // than rejected.
                if ((decoded == null ? -1 : DialogUtils.bytesToInt(Arrays.copyOfRange(decoded, 0, 4))) == 21) {
                    EviCryptActivity activity = hostActivity;
                    activity.mode = OperationMode.READ;
                    this.dataFound = true;
                    String text = ByteToNatCodec.bytesToText(11, decoded);
                    QrScanDialog inputDialog = activity.qrDialog;
                    // The text is handed on only while the host's dialog is attached; dataFound is
                    // already true either way, so onDismiss then leaves the mode at READ.
                    if (inputDialog != null && inputDialog.isAdded()) {
                        activity.processScannedText(text);
                        activity.qrDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                // dataFound keeps the value it had when the exception was thrown.
                DialogUtils.messageToast(0, hostActivity.getApplicationContext(), getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
            }
        }
        return this.dataFound;
    }

    public final void decodeBitmap(Bitmap bitmap) {
        // The picked image is shown before decoding, so the user sees it even when no code is
        // found.
        this.fileImageView.setImageBitmap(bitmap);
        try {
            String url = ByteToNatCodec.decodeQrBitmap(bitmap);
            // A null result means no code was found in the image.
            if (url == null) {
                DialogUtils.messageToast(0, hostActivity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code)).show();
            } else {
                decodeText(url);
            }
        } catch (Exception e) {
            DialogUtils.messageToast(0, hostActivity.getApplicationContext(), getResources().getString(R.string.toast_choose_QR_code)).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while
        // scanning.
        attributes.flags |= 1024;
        dialog.getWindow().setAttributes(attributes);
        // FILL_PARENT equals MATCH_PARENT, so the dialog window covers the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        WindowUtils.setupWindow(0, dialog.getWindow());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        if (dialog.getWindow() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before content is
            // added, which is why it sits here rather than in onStart.
            dialog.getWindow().requestFeature(1);
        }
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Both scanner fields are set in onCreateView, so this relies on the view having been
        // created.
        this.scannerView.pause();
        this.fillScannerView.pause();
        if (!this.dataFound) {
            hostActivity.mode = OperationMode.NONE;
        }
    }

}
