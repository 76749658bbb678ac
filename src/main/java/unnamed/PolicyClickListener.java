package unnamed;

import android.content.Intent;
import android.nfc.Tag;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.MainActivity;
import com.lorrobex.app.Privacy.PrivacyPolicyActivity;

/**
 * Buttons of the privacy policy screen, the last step of registering a token. Action 0 cancels
 * the registration. Action 1 approves it once both checkboxes are ticked: the token secret passed
 * by startActivity_newTag is stored in the tokens table (encrypted there by insertKey) and the main
 * screen opens on the token.
 */
public final class PolicyClickListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;
    public final int action;

    public PolicyClickListener(PrivacyPolicyActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.action == 0) {
            activity.finish();
            return;
        }
        if (!activity.firstCheckBox.isChecked() || !activity.secondCheckBox.isChecked()) {
            return;
        }
        Intent intent = activity.getIntent();
        byte[] uid = intent.getByteArrayExtra("uid");
        // "type" is the hardware number and "version" the model number read from the token; the
        // model is kept as the flags column, which selects the token theme and feature set.
        CredentialStore store = new CredentialStore(activity.getApplicationContext(), 3);
        store.insertKey(new PairingKey(uid, intent.getByteArrayExtra("key"), intent.getIntExtra("type", 0), intent.getIntExtra("version", 0), 0));
        if (!store.exists(uid)) {
            Utils.makeMessage(0, activity.getBaseContext(), activity.getResources().getString(R.string.error)).show();
            return;
        }
        Intent mainIntent = new Intent(activity, MainActivity.class);
        mainIntent.putExtra("tag", (Tag) intent.getParcelableExtra("tag"));
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
