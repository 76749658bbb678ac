package unnamed;

import android.widget.CompoundButton;

import com.lorrobex.app.Privacy.PrivacyPolicyActivity;

/**
 * Checkboxes of the privacy policy screen: 0 is the privacy policy, 1 the terms and conditions.
 * The approve button is enabled only while both are ticked.
 */
public final class PolicyCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PrivacyPolicyActivity activity;
    public final int index;

    public PolicyCheckListener(PrivacyPolicyActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        CompoundButton other = this.index == 0 ? activity.secondCheckBox : activity.firstCheckBox;
        activity.approveButton.setEnabled(checked && other.isChecked());
    }
}
