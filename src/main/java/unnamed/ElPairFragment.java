/*
 * Builds the pairing dialog's views in code: a label field capped at 15 characters, a hint, a
 * continuously decoding QR scanner, and a row of options, cancel and save buttons. Every decoded
 * barcode is wrapped as a DataPacket inside a KeyInfo and handed to scanCallback, and save is
 * wired to confirmListener. onResume and onPause start and stop the scanner with the fragment's
 * visibility.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Adds an EviLock pairing key ("ELPAIR"): a label and the 32-byte key read from the lock's QR
 * code (DispatchingCallbacks kind 23 decodes it into keyBytes and hides the scanner). Save hands
 * the label to DigitClickListener kind 10.
 */
public class ElPairFragment extends BaseDialogFragment2 {
    public EditText labelInput;
    /**
     * The scanned pairing key, null until a 32-byte key has been read.
     */
    public byte[] keyBytes;
    public DecoratedBarcodeView scanner;
    public TextView scanHint;

    /**
     * Both listeners are created with the fragment, before onCreateView runs, so they exist when
     * the views are wired to them.
     */
    public final DispatchingCallbacks scanCallback = new DispatchingCallbacks(23, this);
    public final DigitClickListener confirmListener = new DigitClickListener(10, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // wallet is replaced with a new BlockchainEntry each time the view is built, so the field
        // no longer points at an entry from an earlier view.
        this.wallet = new BlockchainEntry();
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The 16 dp padding is converted to pixels; at density 2.0 it is 32 px.
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.hint_label);
        this.labelInput.setSingleLine(true);
        this.labelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        root.addView(this.labelInput);

        this.scanHint = new TextView(context);
        this.scanHint.setText(R.string.hint_scan_pairing_code);
        root.addView(this.scanHint);

        this.scanner = new DecoratedBarcodeView(context);
        this.scanner.setStatusText("");
        // The scanner spans the full width and is fixed at 240 dp high, which is 720 px at density
        // 3.0.
        root.addView(this.scanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * density)));
        // decodeContinuous reports every decode, so the same code can reach scanCallback many
        // times until the scanner is paused.
        this.scanner.decodeContinuous(result -> this.scanCallback.onKeyLoaded(
                new KeyInfo(new DataPacket(result.getText(), result.getRawBytes(), result.getBarcodeFormat()), null)));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button save = new Button(context);
        save.setText(R.string.Valid);
        save.setOnClickListener(this.confirmListener);
        buttons.addView(newOptionsButton(context));
        buttons.addView(cancel);
        buttons.addView(save);
        root.addView(buttons);
        // confirmButton and cancelButton keep references to the save and cancel buttons.
        this.confirmButton = save;
        this.cancelButton = cancel;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a key is read the scanner stays stopped.
        if (this.keyBytes == null) {
            this.scanner.resume();
        }
    }

    @Override
    public void onPause() {
        // Scanning stops whenever the fragment pauses, whether or not a key was read, which
        // releases the camera.
        this.scanner.pause();
        super.onPause();
    }
}
