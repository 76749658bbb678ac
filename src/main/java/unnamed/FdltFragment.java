package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Adds a loyalty card ("FDLT"): a label, the card number and the barcode type. Scanning the card
 * fills number and type (DispatchingCallbacks kind 24); both can also be typed and picked by
 * hand. Save hands the label to DigitClickListener kind 13. The prefill values are static and set
 * by the opener before the dialog is shown (a type code of -1 means none).
 */
public class FdltFragment extends BaseDialogFragment2 {
    public static String prefillNumber;
    public static String prefillLabel;
    public static byte prefillTypeCode = -1;

    public EditText labelInput;
    public EditText numberInput;
    public TextView formatText;
    /**
     * Ordinal of the BarcodeFormat of the card; -1 while no type is chosen.
     */
    public byte cardTypeCode = -1;
    public LinearLayout keyContainer;
    public ProgressBar loadingView;
    public DecoratedBarcodeView primaryScanner;

    public final DispatchingCallbacks scanCallback = new DispatchingCallbacks(24, this);
    public final DigitClickListener confirmListener = new DigitClickListener(13, this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.wallet = new BlockchainEntry();
        android.content.Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.hint_label);
        this.labelInput.setSingleLine(true);
        this.labelInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        root.addView(this.labelInput);

        this.numberInput = new EditText(context);
        this.numberInput.setHint(R.string.hint_card_number);
        this.numberInput.setSingleLine(true);
        root.addView(this.numberInput);

        this.formatText = new TextView(context);
        this.formatText.setPadding(0, pad / 2, 0, pad / 2);
        this.formatText.setText(R.string.hint_barcode_type);
        this.formatText.setOnClickListener(v -> pickFormat());
        root.addView(this.formatText);

        // The scan area sits in a RelativeLayout: after a scan the container is shrunk with
        // RelativeLayout parameters.
        RelativeLayout scanArea = new RelativeLayout(context);
        this.keyContainer = new LinearLayout(context);
        this.keyContainer.setOrientation(LinearLayout.VERTICAL);
        this.primaryScanner = new DecoratedBarcodeView(context);
        this.primaryScanner.setStatusText("");
        this.keyContainer.addView(this.primaryScanner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (240 * context.getResources().getDisplayMetrics().density)));
        this.loadingView = new ProgressBar(context);
        this.keyContainer.addView(this.loadingView);
        scanArea.addView(this.keyContainer, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scanArea);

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
        this.confirmButton = save;
        this.cancelButton = cancel;

        if (prefillLabel != null) {
            this.labelInput.setText(prefillLabel);
        }
        if (prefillNumber != null) {
            this.numberInput.setText(prefillNumber);
        }
        if (prefillTypeCode >= 0 && prefillTypeCode < BarcodeFormat.values().length) {
            setFormat(prefillTypeCode);
        }
        // Save is possible only while a number is typed or scanned.
        save.setEnabled(this.numberInput.length() > 0);
        this.numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                save.setEnabled(s.length() > 0);
            }
        });

        // A prefilled card needs no scan.
        if (prefillNumber != null) {
            this.keyContainer.setVisibility(View.GONE);
        } else {
            this.primaryScanner.decodeContinuous(result -> this.scanCallback.onKeyLoaded(
                    new KeyInfo(new DataPacket(result.getText(), result.getRawBytes(), result.getBarcodeFormat()), null)));
        }
        return root;
    }

    /**
     * The type list is the BarcodeFormat names, stored by ordinal like a scanned type.
     */
    public void pickFormat() {
        BarcodeFormat[] formats = BarcodeFormat.values();
        String[] names = new String[formats.length];
        for (int i = 0; i < formats.length; i++) {
            names[i] = formats[i].name().replace("_", " ");
        }
        new AlertDialog.Builder(requireContext())
                .setItems(names, (dialog, which) -> setFormat((byte) which))
                .show();
    }

    public void setFormat(byte ordinal) {
        this.cardTypeCode = ordinal;
        this.formatText.setText(BarcodeFormat.values()[ordinal].name().replace("_", " "));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning goes on only while no number has been scanned or typed.
        if (this.numberInput.length() == 0 && this.keyContainer.getVisibility() == View.VISIBLE) {
            this.primaryScanner.resume();
        }
    }

    @Override
    public void onPause() {
        this.primaryScanner.pause();
        super.onPause();
    }
}
