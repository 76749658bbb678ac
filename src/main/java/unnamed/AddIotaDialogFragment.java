/*
 * Builds a dialog that takes a label and a seed written as trits, either typed in or filled from
 * one barcode scan. onCreateView restores state, prepares the dialog and its window, inflates the
 * layout and calls bindViews before attaching the two length watchers, so text that bindViews
 * prefills does not reach them. bindViews looks up the views and fills the label and trits from
 * pendingParams. It wires the scanner, both camera buttons and the confirm button to
 * ActionClickListener7 with action codes 0 to 3, then starts the scan.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class AddIotaDialogFragment extends BaseDialogFragment2 {
    public static final int DEFAULT_VALUE = 0;
    public ConstraintLayout cameraLayout;
    public DecoratedBarcodeView scannerView;
    public ImageButton cameraButton;
    public ImageButton noCameraButton;
    public ConstraintLayout menuLayout;
    public TextInputEditText labelInput;
    public RelativeLayout cryptoLayout;
    public TextInputEditText tritsInput;
    public RelativeLayout mainLayout;
    public TextView cptLabelView;
    public TextView cpTritsView;


    /**
     * Watchers tagged 0 for the label field and 1 for the trits field.
     */
    public final SeedLengthWatcher labelWatcher = new SeedLengthWatcher(this, 0);
    public final SeedLengthWatcher tritsWatcher = new SeedLengthWatcher(this, 1);
    /**
     * Handed to scannerView.decodeSingle in bindViews, so it receives a single scan result.
     */
    public final BarcodeCallback scanCallback = new BarcodeCallback(26, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.restoreState(savedInstanceState);
        DialogFactory.prepare(this);
        if (getDialog().getWindow() != null) {
            WindowUtils.applyToWindow(0, getDialog().getWindow());
        }

        View view = inflater.inflate(R.layout.dialog_add_iota, container);
        this.bindViews(view);
        this.labelInput.addTextChangedListener(this.labelWatcher);
        this.tritsInput.addTextChangedListener(this.tritsWatcher);
        return view;
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        this.labelInput = view.findViewById(R.id.TET_label);
        this.cptLabelView = view.findViewById(R.id.cptLabelText);
        this.cpTritsView = view.findViewById(R.id.TV_cpTrits);
        this.cameraButton = view.findViewById(R.id.BT_camera);
        this.noCameraButton = view.findViewById(R.id.BT_no_camera);
        this.cameraLayout = view.findViewById(R.id.CL_camera);
        this.mainLayout = view.findViewById(R.id.RL_main_layout);
        this.scannerView = view.findViewById(R.id.DBV_scan);
        this.menuLayout = view.findViewById(R.id.LL_menu);
        this.cryptoLayout = view.findViewById(R.id.RL_crypto);
        this.tritsInput = view.findViewById(R.id.TET_trits);
        this.cryptoLayout.setVisibility(View.VISIBLE);
        // AllCaps upper-cases all text entering the field, including the setText calls below.
        this.tritsInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        if (pendingParams != null) {
            if (pendingParams.get("label") != null) {
                this.labelInput.setText((CharSequence)pendingParams.get("label"));
            }

            if (pendingParams.get("seed") != null) {
                // The label entry is overwritten with whatever the label field holds at this
                // point.
                pendingParams.put("label", this.labelInput.getText().toString());
                // The seed string is decoded to bytes, unpacked into a 243-element trit array and
                // shown in its string form.
                int[] seedTrits = new int[243];
                SeedCodec.fromBytes(CryptoUtil.decode((String)pendingParams.get("seed")), seedTrits);
                this.tritsInput.setText(SeedCodec.tritsToString(seedTrits));
            }
        }

        this.scannerView.setOnClickListener(new ActionClickListener7(this, 0));
        this.scannerView.setStatusText("");
        // Starts one decode whose result goes to scanCallback; the status text is blanked first.
        this.scannerView.decodeSingle(this.scanCallback);
        this.cameraButton.setOnClickListener(new ActionClickListener7(this, 1));
        this.noCameraButton.setOnClickListener(new ActionClickListener7(this, 2));
        confirmButton.setOnClickListener(new ActionClickListener7(this, 3));
        if (pendingParams != null) {
            if (pendingParams.get("label") != null) {
                this.labelInput.setText((CharSequence)pendingParams.get("label"));
            }

            // With a seed, this pass also hides the camera button and shows the crypto and menu
            // layouts, so the form opens already filled.
            if (pendingParams.get("seed") != null) {
                pendingParams.put("label", this.labelInput.getText().toString());
                int[] seedTrits = new int[243];
                SeedCodec.fromBytes(CryptoUtil.decode((String)pendingParams.get("seed")), seedTrits);
                this.tritsInput.setText(SeedCodec.tritsToString(seedTrits));
                this.cameraButton.setVisibility(View.GONE);
                this.cryptoLayout.setVisibility(View.VISIBLE);
                this.menuLayout.setVisibility(View.VISIBLE);
            }

            // Only the label entry is dropped; the seed entry stays in pendingParams.
            pendingParams.remove("label");
        }

    }
}
