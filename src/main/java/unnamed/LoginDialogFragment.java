/*
 * Shows a dialog for entering a label, a login and a password that share one character budget.
 * onCreateView inflates the layout, looks up the fields, counters and error texts, attaches one
 * watcher per field plus the generator and submit listeners, then applies any static prefill
 * values. updateCharLimits recomputes each field's maximum length and counter from the current
 * lengths of the other fields and enables confirm only when both label and password are non-empty.
 * Its results reflect the text as of its last call.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import java.util.Locale;

/**
 * Add new Label dialog
 */
public class LoginDialogFragment extends BaseDialogFragment2 {
    public EditText labelEdit, loginEdit, passEdit;
    public TextView labelCounter, loginCounter, passCounter;
    public TextView labelError, loginError, passError;
    /**
     * Static, so the values outlive any one dialog; each non-null value is typed into its field
     * when the view is created and hides that field's error text.
     */
    public static String prefillLabel, prefillLogin, prefillPassword;
    /**
     * One click listener serves both generator buttons, which carry different tags set below.
     */
    public final LabelDialogClickListener genButtonListener = new LabelDialogClickListener(this, 0);
    /**
     * Label maximum length
     */
    public int labelLimit = 48;
    public final LongClickHandler genLongClickListener = new LongClickHandler(this, 1);
    public final LabelDialogClickListener submitListener = new LabelDialogClickListener(this, 1);
    public final LabelFieldWatcher passWatcher = new LabelFieldWatcher(this, 0), labelWatcher = new LabelFieldWatcher(this, 1), loginWatcher = new LabelFieldWatcher(this, 2);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        restoreState(bundle);
        DialogUtils.prepareDialog(this);

        // Parent view of fragment
        View addLabelView = inflater.inflate(R.layout.dialog_add_label, container);

        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }

        // Runs before confirmButton, optionalView and actionView are used below.
        bindViews(addLabelView);

        labelEdit = addLabelView.findViewById(R.id.labelEdit);
        loginEdit = addLabelView.findViewById(R.id.loginEdit);
        passEdit = addLabelView.findViewById(R.id.passEdit);

        ImageButton genLoginButton = addLabelView.findViewById(R.id.genRandomLoginButton);
        genLoginButton.setTag("login");
        ImageButton genPassButton = addLabelView.findViewById(R.id.genRandomPassButton);
        genPassButton.setTag("password");
        // Stays disabled until updateCharLimits sees a non-empty label and password.
        confirmButton.setEnabled(false);

        labelCounter = addLabelView.findViewById(R.id.cptLabelText);
        loginCounter = addLabelView.findViewById(R.id.cptLoginText);
        passCounter = addLabelView.findViewById(R.id.cptPasswordText);

        labelError = addLabelView.findViewById(R.id.labelEditMsg);
        loginError = addLabelView.findViewById(R.id.loginEditMsg);
        passError = addLabelView.findViewById(R.id.passEditMsg);

        // Label and password start with their empty-field message; the login field gets none,
        // matching its absence from the confirm condition.
        labelError.setText(R.string.dialog_dal_errorEmpty);
        passError.setText(R.string.dialog_dal_errorEmpty);

        // Watchers are attached before the prefill setText calls below, so those calls fire them
        // just as typing would.
        labelEdit.addTextChangedListener(labelWatcher);
        loginEdit.addTextChangedListener(loginWatcher);
        passEdit.addTextChangedListener(this.passWatcher);

        genLoginButton.setOnClickListener(this.genButtonListener);
        genPassButton.setOnClickListener(this.genButtonListener);

        genLoginButton.setOnLongClickListener(this.genLongClickListener);
        genPassButton.setOnLongClickListener(this.genLongClickListener);

        confirmButton.setOnClickListener(this.submitListener);

        // With all fields empty the password and login limits are 61 and the label limit is 15.
        updateCharLimits(this);

        wallet = new BlockchainEntry();
        optionalView.setVisibility(View.GONE);
        actionView.setOnClickListener(new ActionClickListener9(12, this));

        if (prefillLabel != null) {
            labelEdit.setText(prefillLabel);
            labelError.setVisibility(View.GONE);
        }

        if (prefillPassword != null) {
            passEdit.setText(prefillPassword);
            passError.setVisibility(View.GONE);
        }

        if (prefillLogin != null) {
            loginEdit.setText(prefillLogin);
            loginError.setVisibility(View.GONE);
        }

        // If configured, hide random generation button
        int index = hostActivity instanceof NfcMainActivity ? ((NfcMainActivity) hostActivity).currentPosition : -1;
        if (index >= 0 && !DialogUtils.randomGenEnabled[index]) {
            genLoginButton.setVisibility(View.GONE);
        }

        return addLabelView;
    }

    /**
     * Updates the length limits and counters of the label, login and password fields.
     */
    public static void updateCharLimits(LoginDialogFragment fragment) {
        // 61 char max by capacity
        // Actual login field length
        // Actual label field length
        int max = 61 - fragment.loginEdit.length() - fragment.labelEdit.length();
        String str = "%d/%d";
        fragment.passCounter.setText(String.format(Locale.US, str, fragment.passEdit.length(), max));
        fragment.passEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});

        // 61 char max by capacity
        // Actual password field length
        // Actual label field length
        max = 61 - fragment.passEdit.length() - fragment.labelEdit.length();
        fragment.loginCounter.setText(String.format(Locale.US, str, fragment.loginEdit.length(), max));
        fragment.loginEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});

        if (fragment.loginEdit.length() > 0) {
            max = 1;
        } else {
            max = 0;
        }

        int pos = 47;
        int mask = 15;

        // The label limit starts at 15 and shrinks once login plus password exceed 47, or 48 when
        // a login is present: login 20 and password 30 give 50 > 48, so 15 - (50 - 47 - 1 + 2) =
        // 11.
        if (fragment.loginEdit.length() + fragment.passEdit.length() > pos + max) {
            mask -= fragment.loginEdit.length() + fragment.passEdit.length() - pos - max + 1 + 1;
        }

        fragment.labelLimit = mask;
        fragment.labelCounter.setText(String.format(Locale.US, str, fragment.labelEdit.length(), fragment.labelLimit));
        fragment.labelEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(fragment.labelLimit)});

        // Uses & so both lengths are always read; confirm needs a label and a password, while the
        // login may be empty.
        fragment.confirmButton.setEnabled(fragment.labelEdit.length() > 0 & fragment.passEdit.length() > 0);
        // This method only hides the error texts; it does not show them again when a field is
        // cleared.
        if (fragment.labelEdit.length() > 0) {
            fragment.labelError.setVisibility(View.GONE);
        }
        if (fragment.passEdit.length() > 0) {
            fragment.passError.setVisibility(View.GONE);
        }
    }

}
