/*
 * A dialog for entering bank details: a BIC, either an IBAN or a pair of account numbers, a label
 * and a name. onCreateView restores state, prepares the dialog and its window, inflates and binds
 * the layout, then attaches watchers and listeners. After that it fills the fields from
 * pendingParams, and the presence of an "iban" value chooses whether the IBAN or the account
 * layout is shown. The watchers and listeners hold this fragment and reach its public widget
 * fields. The static update methods switch the validation icons, and onDismiss clears the fields
 * and pendingParams.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public class BankInfoDialogFragment2 extends BaseDialogFragment2 {

    /**
     * <p>The mode of display</p>
     */
    public int mode;
    /**
     * Passed as the first argument to WindowUtils.configureWindow when the dialog has a window.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Number of four-character groups of the IBAN field already followed by a space.
     */
    public int groupCount;

    /**
     * <p>Widgets definition</p>
     */
    public ImageView bicStatusIcon, ibanStatusIcon;
    public TextView bodyText;
    public TextInputEditText bicField, ibanField, labelField, accountField, accountBisField, nameField;
    public CheckBox cepaCheckBox;
    public CountryCodePicker ibanCountryPicker, bicCountryPicker;
    public RelativeLayout ibanLayout, accountLayout;
    public TextView cptLabelText;
    public Switch typeSwitch;

    /**
     * <p>TextWatcher</p>
     */
    public final TextInputWatcher accountWatcher = new TextInputWatcher(this, 0);
    public final TextInputWatcher bicWatcher = new TextInputWatcher(this, 1);
    public final TextInputWatcher labelWatcher = new TextInputWatcher(this, 2);
    public final TextInputWatcher ibanWatcher = new TextInputWatcher(this, 3);

    /**
     * <p>OnCheckedChangeListener</p>
     */
    public final SwitchListener2 switchListener = new SwitchListener2(1, this);


    /**
     * <p>ClickListener</p>
     */
    public final ClickHandler bicClickListener = new ClickHandler(this, 0);
    /**
     * infoClickListener goes on the inherited actionView and saveClickListener on the inherited
     * confirmButton. Each is told apart from bicClickListener only by its index.
     */
    public final ClickHandler infoClickListener = new ClickHandler(this, 1);
    public final ClickHandler saveClickListener = new ClickHandler(this, 2);


    /**
     * <p>Creation of the dialogue box</p>
     */

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs before inflation and bindViews, so the widget fields of this instance are not
        // assigned yet and must not be used by anything here.
        restoreState(savedInstanceState);
        DialogUtils.prepareDialog(this);

        // Window configuration is skipped when the dialog has no window yet. The rest of the view
        // setup still runs.
        if(getDialog().getWindow() != null){
            WindowUtils.configureWindow(DEFAULT_FLAG, getDialog().getWindow());
        }

        View v = inflater.inflate(R.layout.dialog_add_bank_info, container);


        // Must run after inflation and before the listener lines below, because each of those
        // dereferences a widget that only bindViews assigns.
        bindViews(v);

        /* Listener */
        this.bicStatusIcon.setOnClickListener(this.bicClickListener);

        // The watchers are attached before the fields are filled from pendingParams, so each
        // setText below also notifies its watcher.
        this.ibanField.addTextChangedListener(this.ibanWatcher);
        this.labelField.addTextChangedListener(this.labelWatcher);
        this.bicField.addTextChangedListener(this.bicWatcher);

        this.typeSwitch.setOnCheckedChangeListener(this.switchListener);

        this.accountField.addTextChangedListener(this.accountWatcher);
        this.accountBisField.addTextChangedListener(this.accountWatcher);

        // optionalView, actionView and confirmButton are inherited fields. The optional view is
        // hidden every time the view is created.
        this.optionalView.setVisibility(View.GONE);
        this.actionView.setOnClickListener(this.infoClickListener);
        this.confirmButton.setOnClickListener(this.saveClickListener);
        // mode starts at 0 on every creation, whatever value it held before.
        this.mode = 0;


        // Fill the fields from the stored values
        if (pendingParams != null) {

            // With no pendingParams the fields and layouts keep their inflated state. Each value
            // is cast to CharSequence, so a value of another type throws ClassCastException.
            if (pendingParams.get("bic") != null) {
                this.bicField.setText((CharSequence) pendingParams.get("bic"));
            }

            if (pendingParams.get("label") != null) {
                this.labelField.setText((CharSequence) pendingParams.get("label"));
            }

            if (pendingParams.get("iban") != null) {
                this.ibanField.setText((CharSequence) pendingParams.get("iban"));
            }

            if (pendingParams.get("account") != null) {
                this.accountField.setText((CharSequence) pendingParams.get("account"));
            }

            if (pendingParams.get("account_bis") != null) {
                this.accountBisField.setText((CharSequence) pendingParams.get("account_bis"));
            }

            if (pendingParams.get("name") != null) {
                this.nameField.setText((CharSequence) pendingParams.get("name"));
            }

            // The layout depends only on whether "iban" is set. For example, params with just
            // "account" and "name" show the account layout with the switch on, while any "iban"
            // value shows the IBAN layout with the switch off. switchListener is already attached,
            // so setChecked notifies it when the checked state changes.
            if (pendingParams.get("iban") == null) {
                this.accountLayout.setVisibility(View.VISIBLE);
                this.ibanLayout.setVisibility(View.GONE);
                this.typeSwitch.setChecked(true);
            } else {
                this.ibanLayout.setVisibility(View.VISIBLE);
                this.accountLayout.setVisibility(View.GONE);
                this.typeSwitch.setChecked(false);
            }
        }


        return v;
    }


    /**
     * <p>Bind the views</p>
     */
    @Override
    public final void bindViews(View view) {
        // The base class binds its own widgets first. Those are the inherited fields used in
        // onCreateView.
        super.bindViews(view);
        this.bodyText = view.findViewById(R.id.TV_cpt_body);
        this.typeSwitch = view.findViewById(R.id.SW_type);
        this.ibanLayout = view.findViewById(R.id.RL_IBAN);
        this.accountLayout = view.findViewById(R.id.RL_Account);
        this.bicStatusIcon = view.findViewById(R.id.IV_BIC);
        this.ibanStatusIcon = view.findViewById(R.id.IV_IBAN);
        this.cepaCheckBox = view.findViewById(R.id.CB_IsCepa);
        this.ibanCountryPicker = view.findViewById(R.id.FV_country_IBAN);
        this.bicCountryPicker = view.findViewById(R.id.FV_country_BIC);
        this.bicField = view.findViewById(R.id.TET_BIC);
        this.ibanField = view.findViewById(R.id.TET_IBAN);
        this.accountField = view.findViewById(R.id.TET_Account);
        this.accountBisField = view.findViewById(R.id.TET_Account_bis);
        this.labelField = view.findViewById(R.id.TET_label);
        this.nameField = view.findViewById(R.id.TET_NAME);
        this.cptLabelText = view.findViewById(R.id.cptLabelText);
        // Only the IBAN country picker is hidden here. The BIC picker keeps the visibility it was
        // inflated with.
        this.ibanCountryPicker.setVisibility(View.GONE);
    }

    /**
     * Clears every field and pendingParams before the base dismissal, so a reused instance opens
     * empty. Clearing also fires the attached watchers.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {


        this.bicField.setText("");
        this.labelField.setText("");
        this.ibanField.setText("");
        this.nameField.setText("");
        this.accountBisField.setText("");
        this.accountField.setText("");

        pendingParams = null;

        super.onDismiss(dialog);

    }


    /**
     * <p>Show the BIC validation status icon</p>
     */
    public static void updateBicStatus(final BankInfoDialogFragment2 dialog, final boolean isValid) {
        // The icon is made visible on every call. true shows the done drawable and false the
        // error-outline drawable. requireActivity throws IllegalStateException if the fragment is
        // not attached to an activity.
        dialog.bicStatusIcon.setVisibility(View.VISIBLE);
        if (isValid) {
            dialog.bicStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(dialog.requireActivity(), R.drawable.ic_done_grey_24dp));
        } else {
            dialog.bicStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(dialog.requireActivity(), R.drawable.ic_error_outline_grey_24dp));
        }
    }

    /**
     * <p>Show the IBAN validation status icon</p>
     */
    public static void updateIbanStatus(final BankInfoDialogFragment2 dialog, final boolean isValid) {
        // Works like updateBicStatus but acts on the IBAN icon: it is made visible, then shows
        // done for true and error-outline for false.
        dialog.ibanStatusIcon.setVisibility(View.VISIBLE);

        if (isValid) {
            dialog.ibanStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(dialog.requireActivity(), R.drawable.ic_done_grey_24dp));
        } else {
            dialog.ibanStatusIcon.setImageDrawable(PermissionCompat.getDrawableCompat(dialog.requireActivity(), R.drawable.ic_error_outline_grey_24dp));
        }
    }






}
