package unnamed;

import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Pairing dialog. It either shows pairing data that was already supplied, or starts the barcode
 * scanner to capture it.
 */
public class PairingFragment extends BaseDialogFragment2 {

    public TextInputEditText labelInput;
    public TextView cptLabelText;
    public TextView uuidText;
    public LinearLayout scanLayout;
    public DecoratedBarcodeView barcodeView;
    public TextInputEditText dataInput;
    public TextView cptInfoText;
    public RelativeLayout infoLayout;
    public CaptureHelper scanHelper;
    public static byte[] encodedKey;
    public byte[] decodedKey;

    public PairingFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is restored before the layout is inflated and the views are looked up.
        this.restoreState(savedInstanceState);
        DialogUtils.applyStyle(this);
        if (dialog.getWindow() != null) {
            // The dialog can have no window yet, so the window is configured only when one exists.
            WindowUtils.configureWindow(0, dialog.getWindow());
        }
        View root = inflater.inflate(R.layout.dialog_add_evitoken_pairing, container);
        this.onViewCreated(root);

        // Listeners are attached only after onViewCreated, because labelInput and confirmButton
        // are looked up there and are still null on first creation.
        labelInput.addTextChangedListener(this.labelWatcher);
        this.confirmButton.setOnClickListener(this.confirmClickListener);

        return root;
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);

        labelInput = view.findViewById(R.id.TET_label);
        cptLabelText = view.findViewById(R.id.cptLabelText);

        uuidText = view.findViewById(R.id.TV_UUID);

        scanLayout = view.findViewById(R.id.LL_scan);
        barcodeView = view.findViewById(R.id.DBV_scan);

        dataInput = view.findViewById(R.id.TET_info);
        cptInfoText = view.findViewById(R.id.TV_cptinfo);
        infoLayout = view.findViewById(R.id.RL_info);

        dataInput.addTextChangedListener(this.dataWatcher);

        // When pairingData is present, the scanner is stopped and hidden and the info block is
        // filled from the map. Otherwise the scanner is started.
        if (PairingFragment.pairingData != null) {
            barcodeView.b();
            barcodeView.setVisibility(View.GONE);
            scanLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            try {

                labelInput.setText((CharSequence) PairingFragment.pairingData.get("label"));
                uuidText.setText((CharSequence) PairingFragment.pairingData.get("id"));
                dataInput.setText((CharSequence) PairingFragment.pairingData.get("data"));
                // The key is URL-safe Base64 without padding or line breaks. A missing entry,
                // wrong type or bad encoding ends in the catch, which shows a generic error.
                // Fields set before the failure keep their values.
                decodedKey = Base64.decode((String) PairingFragment.pairingData.get("key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (Exception e) {
                DialogUtils.buildMessage(PairingFragment.activity, activity.getResources().getString(R.string.error)).show();
            }
        } else {
            // The capture helper is created once and reused when the view is recreated.
            if (scanHelper == null) {
                scanHelper = new CaptureHelper(PairingFragment.activity);
            }
            barcodeView.a(this.scanCallback);
            barcodeView.setStatusText("");
            barcodeView.c();
            scanLayout.setVisibility(View.VISIBLE);
            // In scan mode the identifier text shows the shared static encodedKey.
            uuidText.setText(DialogUtils.formatBytes(encodedKey));
        }
    }


    public final BarcodeResultHandler scanCallback = new BarcodeResultHandler(27, this);
    public final DigitClickListener confirmClickListener = new DigitClickListener(11, this);
    /**
     * The second argument is the only thing that tells the label watcher and the data watcher
     * apart.
     */
    public final TextChangeWatcher labelWatcher = new TextChangeWatcher(this, 1);
    public final TextChangeWatcher dataWatcher = new TextChangeWatcher(this, 0);
}
