/*
 * Consent screen with two checkboxes, approve and cancel buttons, and two text views that link to
 * the privacy policy and the terms. The listeners are created along with the activity and receive
 * codes 0 and 1 to tell the controls apart. The first checkbox is turned on only when a mobile or
 * Wi-Fi network is connected. That check runs in onCreate and again on each onResume, so a user
 * who goes online and comes back can continue. The link texts are built as HTML anchors from
 * string resources and made tappable with LinkMovementMethod.
 */
package com.lorrobex.app.Privacy;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import unnamed.BaseActivity;
import unnamed.PolicyCheckListener;
import unnamed.PolicyClickListener;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.Utils;

@TargetApi(Build.VERSION_CODES.O)
public class PrivacyPolicyActivity extends BaseActivity {

    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;
    public Button cancelButton;
    public Button approveButton;
    public TextView policyTextView;
    public TextView termsTextView;

    public final static int DEFAULT_CODE = 0;

    /**
     * Cancel and approve share one listener class; code 0 means cancel and 1 means approve.
     */
    public final View.OnClickListener cancelClickListener = new PolicyClickListener(this,DEFAULT_CODE);

    public final View.OnClickListener approveClickListener = new PolicyClickListener(this,1);

    /**
     * Same scheme for the checkboxes: code 0 for the first, 1 for the second.
     */
    public final CheckBox.OnCheckedChangeListener firstCheckListener  = new PolicyCheckListener(this,DEFAULT_CODE);

    public final CheckBox.OnCheckedChangeListener secondCheckListener  = new PolicyCheckListener(this,1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyWindowFlags(getWindow());
        // A fixed theme code 2 is used, not one derived from stored key flags.
        setTheme(ThemeResolver.resolve(2, ThemeUtils.getThemeSetting(this)));
        setContentView(R.layout.activity_privacy_policy);
        firstCheckBox = (CheckBox) findViewById(R.id.CB_approval_0);
        secondCheckBox = (CheckBox) findViewById(R.id.CB_approval_1);

        approveButton = (Button) findViewById(R.id.BT_approval);
        cancelButton = (Button) findViewById(R.id.BT_cancel);
        policyTextView = (TextView) findViewById(R.id.TV_approval_0);
        termsTextView = (TextView) findViewById(R.id.TV_approval_1);

        firstCheckBox.setOnCheckedChangeListener(firstCheckListener);
        secondCheckBox.setOnCheckedChangeListener(secondCheckListener);
        approveButton.setOnClickListener(approveClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        // When offline, only a message is shown and the first checkbox keeps whatever enabled
        // state the layout gives it.
        if (!isNetworkConnected()){
            Utils.makeMessage(DEFAULT_CODE, getBaseContext(), getResources().getString(R.string.no_internet_connection)).show();
        }
        else{
            firstCheckBox.setEnabled(true);
        }
        // Checkbox text is cleared so the only labels are the linked TextViews beside them.
        firstCheckBox.setText("");
        secondCheckBox.setText("");
        // Builds "<agree text> <a href='address'>name</a>"; the href and link text both come from
        // string resources.
        policyTextView.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy_read_and_agree) + " <a href='" +  getResources().getString(R.string.privacy_policy_address_privacy_policy) + "'>" + getResources().getString(R.string.privacy_policy) + "</a>"));
        termsTextView.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy_read_and_agree) + " <a href='" +  getResources().getString(R.string.privacy_policy_address_terms_and_conditions) + "'>" + getResources().getString(R.string.terms_and_conditions) + "</a>"));
        policyTextView.setClickable(true);
        termsTextView.setClickable(true);
        // Without a LinkMovementMethod the anchor is displayed but taps on it do nothing.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        Utils.applyActivitySettings(this);
    }

    /**
     * Only the mobile and Wi-Fi network types are checked; the result is true if either is
     * CONNECTED, and false when there is no ConnectivityManager.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean connected = (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
            return connected;
        }
    }

    @Override
    public final void onResume() {

        // Can only enable the first checkbox, never disable it, and does nothing once it is
        // already enabled.
        if (!firstCheckBox.isEnabled()) {
            boolean connected = this.isNetworkConnected();
            if (connected) {
                firstCheckBox.setEnabled(true);
            }
        }
        super.onResume();

    }


}
