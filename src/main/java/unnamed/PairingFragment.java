/*
 * Dialog that pairs a token by label, identifier, data and a decoded key. If the static
 * pendingParams map is set, the scanner is hidden and the fields are filled from its label, id,
 * data and key entries. Otherwise a continuous barcode scan starts and the identifier shows the
 * static pairingKeyId. Text watchers follow the label and data inputs, a click listener handles
 * confirmation, and the scanner is paused and resumed along with the fragment.
 */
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

public class PairingFragment extends BaseDialogFragment2 {

    public TextInputEditText labelInput;
    public TextView cptLabelText;
    public TextView uuidText;
    public LinearLayout scanHint;
    public DecoratedBarcodeView scannerView;
    public TextInputEditText dataInput;
    public TextView cptInfoText;
    public RelativeLayout resultLayout;
    public BeepPlayer scanHelper;
    /**
     * Static, so the value shown in scan mode is shared by every instance of this dialog.
     */
    public static byte[] pairingKeyId;
    /**
     * Bytes of the 'key' entry, decoded as URL-safe Base64 with no padding and no line wrapping.
     */
    public byte[] decodedKey;

    public PairingFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.onCreate(savedInstanceState);
        DialogUtils.applyStyle(this);
        // The window is configured only when the dialog has one.
        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }
        View root = inflater.inflate(R.layout.dialog_add_evitoken_pairing, container);
        this.bindViews(root);

        // Listeners are attached only after bindViews, because labelInput and confirmButton
        // are looked up there and are still null on first creation.
        labelInput.addTextChangedListener(this.labelWatcher);
        this.confirmButton.setOnClickListener(this.confirmClickListener);

        return root;
    }

    @Override
    public final void bindViews(View view) {
        // Base views are bound first, before this class looks up its own.
        super.bindViews(view);

        labelInput = view.findViewById(R.id.TET_label);
        cptLabelText = view.findViewById(R.id.cptLabelText);

        uuidText = view.findViewById(R.id.TV_UUID);

        scanHint = view.findViewById(R.id.LL_scan);
        scannerView = view.findViewById(R.id.DBV_scan);

        dataInput = view.findViewById(R.id.TET_info);
        cptInfoText = view.findViewById(R.id.TV_cptinfo);
        resultLayout = view.findViewById(R.id.RL_info);

        dataInput.addTextChangedListener(this.dataWatcher);

        // When pendingParams is present, the scanner is stopped and hidden and the info block is
        // filled from the map. Otherwise the scanner is started.
        if (PairingFragment.pendingParams != null) {
            scannerView.pause();
            scannerView.setVisibility(View.GONE);
            scanHint.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // Any exception while filling the fields, such as a value of the wrong type or a key
            // that isn't valid Base64, shows an error message; fields already set keep their text.
            try {

                labelInput.setText((CharSequence) PairingFragment.pendingParams.get("label"));
                uuidText.setText((CharSequence) PairingFragment.pendingParams.get("id"));
                dataInput.setText((CharSequence) PairingFragment.pendingParams.get("data"));
                decodedKey = Base64.decode((String) PairingFragment.pendingParams.get("key"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            } catch (Exception e) {
                DialogUtils.buildMessage(PairingFragment.hostActivity, hostActivity.getResources().getString(R.string.error)).show();
            }
        } else {
            // One BeepPlayer is created and reused on later binds.
            if (scanHelper == null) {
                scanHelper = new BeepPlayer(PairingFragment.hostActivity);
            }
            // Results keep arriving at scanCallback until the view is paused.
            scannerView.decodeContinuous(this.scanCallback);
            scannerView.setStatusText("");
            scannerView.resume();
            scanHint.setVisibility(View.VISIBLE);
            // In scan mode the identifier text shows the shared static pairingKeyId.
            uuidText.setText(DialogUtils.formatBytes(pairingKeyId));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // scannerView is null until bindViews has run, hence the check.
        if (scannerView != null) {
            scannerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner view is hidden once pairing data was supplied or scanned; only a shown
        // scanner is started again.
        if (scannerView != null && scannerView.getVisibility() == View.VISIBLE) {
            scannerView.resume();
        }
    }

    /**
     * Field initializers run before the constructor body, so these exist when onCreateView
     * attaches them; the two watchers are the same TextChangeWatcher class, told apart by 1 and 0.
     */
    public final BarcodeCallback scanCallback = new BarcodeCallback(27, this);
    public final DigitClickListener confirmClickListener = new DigitClickListener(11, this);
    public final TextChangeWatcher labelWatcher = new TextChangeWatcher(this, 1);
    public final TextChangeWatcher dataWatcher = new TextChangeWatcher(this, 0);
}
