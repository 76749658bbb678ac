package com.lorrobex.app.preferences.PIN;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.startActivity_newTag;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.ActivityState;
import unnamed.AdminAuthDialog;
import unnamed.NfcKeyStore;
import unnamed.PinChangeTask;
import unnamed.DigitClickListener;
import unnamed.ActivityCancelListener;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.ShakeAnimationListener;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.KeypadClickListener;
import unnamed.NfcException;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * Collects a new PIN twice on an on-screen keypad, then, after the matching NFC tag is scanned,
 * runs PinChangeTask. Digit and delete presses go through listeners that receive this activity and
 * call updatePinDisplay. That method redraws the circles, switches to the confirmation step
 * through switchToConfirm and, when both entries match, shows the scan dialog and sets operation.
 * onNewIntent checks the tag against the one passed in, parses it, rejects unknown tags, binds
 * nfcManager and calls dispatchOperation. dispatchOperation picks the PinChangeTask form from the
 * operation's ordinal. All state is in public fields that the listeners and tasks can reach.
 */
public class ChangePinCodeActivity extends BaseActivity {

    /**
     * Zero, assigned in the static block; it is used for circle margins and as the progress
     * dialog's last argument.
     */
    public static final int INITIAL_VALUE;
    public TextView messageView;
    public ImageView firstStepIcon, secondStepIcon;
    public DataDevice dataDevice;
    public NfcAdapter nfcAdapter;
    public CredentialStore tagReader;
    public ProgressDialogFragment progressDialog;
    public ActivityState operation = ActivityState.NONE;
    public ActivityCancelListener callback;
    public Context context;
    public ImageView fingerprintIcon;
    /**
     * One listener instance is shared by the ten digit keys and the back key.
     */
    public final DigitClickListener digitClickListener = new DigitClickListener(20, this);
    public int screenWidth;
    /**
     * Starts at 8, the number of circles built for the first entry; switchToConfirm sets it to the
     * first PIN's length.
     */
    public int pinLength = 8;
    public ImageButton deleteButton, nextButton;
    /**
     * True while the first PIN is typed and false during confirmation; updatePinDisplay branches
     * on it.
     */
    public boolean isEnteringFirst;
    /**
     * Raw lists of entered digits: the first entry and its confirmation.
     */
    public ArrayList firstPin, confirmPin;
    public ImageView[] filledCircles;
    public ImageView[] emptyCircles;
    public LinearLayout digitKey0, digitKey1, digitKey2, digitKey3, digitKey4, digitKey5, digitKey6, digitKey7, digitKey8, digitKey9, backKey, pinEntryLayout;

    public NfcKeyStore session;
    public AdminAuthDialog nfcManager;

    static {
        INITIAL_VALUE = 0;
    }

    // Called when the activity is first created.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recover theme
        try {
            Tag tag = getIntent().getExtras().getParcelable("tag");
            tagReader = new CredentialStore(getApplicationContext(), 3);
            // Same theme lookup as the biometric screen; any failure falls back to -1.
            int themeCode = tagReader.getKey(tag.getId()).flags;
            int theme = ThemeUtils.getThemeMode(this);
            setTheme(ThemeResolver.resolveTheme(themeCode, theme));
        } catch (Exception e) {
            int theme = ThemeUtils.getThemeMode(this);
            setTheme(ThemeResolver.resolveTheme(-1, theme));
        }

        // Screen width, used to size the PIN circles
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Initialize NFC Adapter for interaction
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Initialize
        tagReader = new CredentialStore(getApplicationContext(), 3);
        context = getApplicationContext();
        // Retrieve tag variable
        Bundle extras = getIntent().getExtras();
        // Check if an intent is being passed
        if (extras != null && extras.containsKey("tag")) {
            // Get tag and connect session
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = extras.getParcelable("tag");
            // This session is replaced by a new one on each accepted scan in onNewIntent.
            session = new NfcKeyStore(dataDevice, tagReader);
        }

        // Obtained here and bound to the session only after a tag is accepted in onNewIntent.
        nfcManager = AdminAuthDialog.getInstance();

        // Used for callbacks upon user's cancellation of Dialogs
        callback = new ActivityCancelListener(6, this, ActivityState.NONE);

        // While NONE, onNewIntent ignores scans, so a tag only counts after both PIN entries
        // match.
        operation = ActivityState.NONE;
        // Set window content
        setContentView(R.layout.dialog_pin_code);
        // Used for NFC operations
        progressDialog = new ProgressDialogFragment();

        messageView = (TextView) findViewById(R.id.TV_msg);

        deleteButton = (ImageButton) findViewById(R.id.IB_delete);
        nextButton = (ImageButton) findViewById(R.id.IB_next);

        digitKey0 = (LinearLayout) findViewById(R.id.LL_0);
        digitKey1 = (LinearLayout) findViewById(R.id.LL_1);
        digitKey2 = (LinearLayout) findViewById(R.id.LL_2);
        digitKey3 = (LinearLayout) findViewById(R.id.LL_3);
        digitKey4 = (LinearLayout) findViewById(R.id.LL_4);
        digitKey5 = (LinearLayout) findViewById(R.id.LL_5);
        digitKey6 = (LinearLayout) findViewById(R.id.LL_6);
        digitKey7 = (LinearLayout) findViewById(R.id.LL_7);
        digitKey8 = (LinearLayout) findViewById(R.id.LL_8);
        digitKey9 = (LinearLayout) findViewById(R.id.LL_9);
        backKey = (LinearLayout) findViewById(R.id.LL_back);

        pinEntryLayout = (LinearLayout) findViewById(R.id.LL_pin_enter);

        fingerprintIcon = (ImageView) findViewById(R.id.IV_fingerprint);
        firstStepIcon = (ImageView) findViewById(R.id.IV);
        secondStepIcon = (ImageView) findViewById(R.id.IV_2);
        fingerprintIcon.setVisibility(View.GONE);

        digitKey0.setOnClickListener(digitClickListener);
        digitKey1.setOnClickListener(digitClickListener);
        digitKey2.setOnClickListener(digitClickListener);
        digitKey3.setOnClickListener(digitClickListener);
        digitKey4.setOnClickListener(digitClickListener);
        digitKey5.setOnClickListener(digitClickListener);
        digitKey6.setOnClickListener(digitClickListener);
        digitKey7.setOnClickListener(digitClickListener);
        digitKey8.setOnClickListener(digitClickListener);
        digitKey9.setOnClickListener(digitClickListener);
        backKey.setOnClickListener(digitClickListener);

        messageView.setText(getResources().getString(R.string.Enter_new_Code_Pin));
        messageView.setVisibility(View.VISIBLE);

        // Set first step
        isEnteringFirst = true;
        firstPin = new ArrayList();
        confirmPin = new ArrayList();
        deleteButton.setVisibility(View.VISIBLE);
        // The delete button and the next button share the KeypadClickListener class, told apart by
        // the number passed in.
        deleteButton.setOnClickListener(new KeypadClickListener(this, 0));
        // Build empty PIN circles
        buildEmptyCircles(findViewById(android.R.id.content).getRootView());

        // Build filled PIN circles
        buildFilledCircles(findViewById(android.R.id.content).getRootView());

        // Buttons are enabled upon entering PIN code
        setButtonsEnabled(true, false);

        // Click for setting first PIN code
        nextButton.setOnClickListener(new KeypadClickListener(this, 1));
    }

    /**
     * Enables or disables the digit keys and the back key
     *
     * @param ok    whether the digit keys are clickable
     * @param retry whether the back key is clickable
     */
    public final void setButtonsEnabled(boolean ok, boolean retry) {
        digitKey0.setClickable(ok);
        digitKey1.setClickable(ok);
        digitKey2.setClickable(ok);
        digitKey3.setClickable(ok);
        digitKey4.setClickable(ok);
        digitKey5.setClickable(ok);
        digitKey6.setClickable(ok);
        digitKey7.setClickable(ok);
        digitKey8.setClickable(ok);
        digitKey9.setClickable(ok);
        backKey.setClickable(retry);
    }

    /**
     * Refreshes the PIN circles and keypad after the entered digits changed
     *
     * @param context    activity holding the PIN state
     * @param msgBuilder digits entered so far
     */
    public static void updatePinDisplay(ChangePinCodeActivity context, ArrayList msgBuilder) {
        if (null != context.firstPin) {
            Objects.toString(context.firstPin);
        }

        if (null != context.confirmPin) {
            Objects.toString(context.confirmPin);
        }

        // The enabled state of the keys follows the count of entered digits.
        if (msgBuilder.size() == 0) {
            // Enable digits, disable back key
            context.setButtonsEnabled(true, false);
        } else {

            // Disable all digits once the maximum number of digits is reached, keep back key
            context.setButtonsEnabled(msgBuilder.size() < 8, true);
        }

        if (msgBuilder.size() > 0) {

            // Hide delete button once a digit is entered
            context.deleteButton.setVisibility(View.GONE);

            // Show filled PIN circles
            context.filledCircles[msgBuilder.size() - 1].setVisibility(View.VISIBLE);

            // Automatically set PIN code when reached 8 digits
            if (msgBuilder.size() == 8 && context.isEnteringFirst) {


                context.switchToConfirm();
                return;
            }

            // Show PIN code validation button
            if (msgBuilder.size() > 3 && context.isEnteringFirst) {
                context.nextButton.setVisibility(View.VISIBLE);
            } else {
                context.nextButton.setVisibility(View.GONE);
            }

            // Compare entered PIN codes once the confirmation reached the PIN length
            if (!context.isEnteringFirst && msgBuilder.size() == context.pinLength) {

                // Change PIN codes if they are equal
                if (Objects.equals(context.firstPin, context.confirmPin)) {

                    context.pinEntryLayout.setVisibility(View.GONE);
                    // Disable all keypad buttons on PIN code set
                    context.setButtonsEnabled(false, false);

                    new Random();
                    // Only the confirmation is cleared; firstPin is kept for the ordinal-6 branch
                    // of dispatchOperation.
                    context.confirmPin.clear();
                    context.showProgressDialog();
                    // Setting the operation lets the next scan reach dispatchOperation.
                    context.operation = ActivityState.SETPIN;
                    return;


                } else {
                    context.messageView.setVisibility(View.VISIBLE);
                    // firstPin.size() equals the confirmation's circle count here, so every filled
                    // circle of that row is hidden.
                    for (int i = 0; i < context.firstPin.size(); i++) {
                        context.filledCircles[i].setVisibility(View.INVISIBLE);
                    }
                    context.firstPin.clear();
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    shake.setAnimationListener(new ShakeAnimationListener(context, 1));
                    context.pinEntryLayout.startAnimation(shake);
                    // Restart from first step
                    context.isEnteringFirst = true;
                    return;
                }

            }
            // The full-length cases return earlier, so this index stays inside the array. With 3
            // digits it hides circle 3, which a deletion has just emptied; after an added digit it
            // is already hidden.
            context.filledCircles[msgBuilder.size()].setVisibility(View.INVISIBLE);
        } else {
            // With no digits left, circle 0 is hidden.
            context.filledCircles[msgBuilder.size()].setVisibility(View.INVISIBLE);
        }
    }

    // Build PIN empty circles according to max number of digits
    public final void buildEmptyCircles(View rootView) {
        // Each circle sits in its own wrapper of weight 1, so the circles share the row width
        // evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, INITIAL_VALUE, 0, 0);

        LinearLayout.LayoutParams circleImagesParams = new LinearLayout.LayoutParams(screenWidth / 18, screenWidth / 18);
        circleImagesParams.setMargins(INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.LL_option);
        // Remove old circles if they already exist
        if (linearLayout.getChildCount() > 0) {
            // Rebuilding clears the previous row first, which lets switchToConfirm call this again
            // with a new pinLength.
            linearLayout.removeAllViews();
        }

        // Add proper PIN circles
        emptyCircles = new ImageView[pinLength];
        for (int i = 0; i < emptyCircles.length; i++) {

            LinearLayout linearCircle = new LinearLayout(linearLayout.getContext());
            linearCircle.setLayoutParams(params);
            linearCircle.setWeightSum(1);
            linearCircle.setGravity(Gravity.CENTER);

            linearLayout.addView(linearCircle);

            emptyCircles[i] = new ImageView(linearLayout.getContext());
            emptyCircles[i].setLayoutParams(circleImagesParams);
            emptyCircles[i].setBackgroundResource(R.drawable.circle_empty);

            linearCircle.addView(emptyCircles[i]);
        }
    }

    // Build PIN filled circles to hide digits on screen, circles should initially be hidden
    public final void buildFilledCircles(View rootView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(0, INITIAL_VALUE, 0, 0);

        RelativeLayout.LayoutParams circleImagesParams = new RelativeLayout.LayoutParams(screenWidth / 18, screenWidth / 18);
        circleImagesParams.setMargins(INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE, INITIAL_VALUE);
        circleImagesParams.addRule(RelativeLayout.CENTER_VERTICAL);
        circleImagesParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The filled row is a separate layout that overlays the empty row. Its circles start
        // invisible, and updatePinDisplay shows them by index.
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.LL_option_fill);
        // Remove old circles if they already exist
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

        // Add proper PIN filled circles
        filledCircles = new ImageView[pinLength];
        for (int i = 0; i < filledCircles.length; i++) {

            LinearLayout linearCircle = new LinearLayout(linearLayout.getContext());
            linearCircle.setWeightSum(1);
            linearCircle.setLayoutParams(params);
            linearCircle.setGravity(Gravity.CENTER);
            linearCircle.setVerticalGravity(Gravity.CENTER);

            linearLayout.addView(linearCircle);

            filledCircles[i] = new ImageView(linearLayout.getContext());
            filledCircles[i].setLayoutParams(circleImagesParams);
            filledCircles[i].setBackgroundResource(R.drawable.circle_fill);
            // All filled circles start hidden, so a rebuild also clears any digits shown before.
            filledCircles[i].setVisibility(View.INVISIBLE);

            linearCircle.addView(filledCircles[i]);
        }
    }

    // PIN code is reentered flow helper
    public final void switchToConfirm() {
        // Fixes the confirmation length to the first PIN's length: a 5-digit first PIN gives 5
        // circles and a comparison at the fifth digit.
        pinLength = firstPin.size();

        isEnteringFirst = false;

        messageView.setText(getResources().getString(R.string.Enter_new_Code_Pin_second));

        // Set step icon
        firstStepIcon.setVisibility(View.INVISIBLE);
        secondStepIcon.setVisibility(View.VISIBLE);

        // Remove buttons from first step
        nextButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);


        // Build empty PIN circles
        buildEmptyCircles(findViewById(android.R.id.content).getRootView());

        // Build filled PIN circles
        buildFilledCircles(findViewById(android.R.id.content).getRootView());

        // Buttons are enabled upon entering PIN code
        setButtonsEnabled(true, false);


    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Tag tag;
        // Scans are ignored until matching PINs have set an operation.
        if (operation == ActivityState.NONE) {
            return;
        }
        try {

            // Check for NFC Tags
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            if (tag == null) {
                return;
            }


            // When no tag was stored, this placeholder makes the check below fail unless the
            // scanned tag's hex id equals this text.
            String deviceIdHex = "DISCARD_LOGOUT";
            if (dataDevice != null) {
                deviceIdHex = PairingKey.toHexString(dataDevice.tag.getId());
            }
            String tagIdHex = PairingKey.toHexString(tag.getId());


            // A different tag cancels the pending change with a toast and reset, but the activity
            // stays open.
            if (!tagIdHex.equals(deviceIdHex)) {
                operation = ActivityState.NONE;
                String toast = getApplicationContext().getResources().getString(R.string.toast_ma_err3);
                DialogUtils.makeToast(getApplicationContext(), toast).show();
                resetState();
                return;
            }
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;

            // Parse the tag data and stop if it fails
            byte[] mEncKey = AesUtils.readTagData(dataDevice.tag, dataDevice);
            if (!DataDevice.parseTagData(dataDevice, mEncKey)) {
                return;
            }

            // A tag the store does not know opens the new-tag screen with its uid, and the PIN
            // change stops here.
            if (!tagReader.exists(tag.getId())) {
                //when this is a new tag for the application
                Intent intent_new_tag = new Intent(this, startActivity_newTag.class);
                intent_new_tag.putExtra("uid", tag.getId());
                startActivity(intent_new_tag);
                return;
            }
            session = new NfcKeyStore(dataDevice, tagReader);

            // deviceIdHex is the stored tag's hex id, which the check above has shown equals the
            // scanned one.
            nfcManager.bind(getApplicationContext(), session, dataDevice, deviceIdHex);

            dispatchOperation();
        } catch (NfcException e) {
            String toast = getApplicationContext().getResources().getString(R.string.toast_ma_err15);
            DialogUtils.makeToast(getApplicationContext(), toast).show();
        }

    }

    /**
     * Called from onNewIntent after a tag is accepted; with no operation it only resets.
     */
    public final void dispatchOperation() {

        if (operation == ActivityState.NONE) {
            resetState();
            return;
        }

        // The switch value is read before resetState sets operation to NONE, so the chosen branch
        // still runs.
        switch (operation.ordinal()) {
            case 5:
                resetState();
                operation = ActivityState.NONE;
                if (dataDevice.tag == null) {
                    String toast = getApplicationContext().getResources().getString(R.string.toast_ma_err3);
                    DialogUtils.makeToast(getApplicationContext(), toast).show();
                    resetState();
                } else {
                    // This branch starts PinChangeTask without a PIN list.
                    PinChangeTask pc = new PinChangeTask(this);
                    pc.execute();
                }
                break;
            case 6:
                // The PIN is copied before the field is cleared, so only the task's copy keeps it.
                ArrayList tmp = new ArrayList(this.firstPin);
                this.firstPin.clear();
                resetState();
                operation = ActivityState.NONE;
                if (dataDevice.tag == null) {
                    String toast = getApplicationContext().getResources().getString(R.string.toast_ma_err3);
                    DialogUtils.makeToast(getApplicationContext(), toast).show();
                    resetState();
                } else {
                    PinChangeTask pc = new PinChangeTask(this, tmp);
                    pc.execute();
                }
                break;

        }

    }


    /**
     * Clears the pending operation, disconnects any session and dismisses the scan dialog if it is
     * showing.
     */
    public final void resetState() {

        operation = ActivityState.NONE;
        if (session != null) {
            session.setConnected(false);
        }
        if (progressDialog != null) {
            Dialog dialog = progressDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void showProgressDialog() {
        ActivityCancelListener callback = this.callback;
        String title = context.getResources().getString(R.string.progressDialog_title);
        String message = context.getResources().getString(R.string.progressDialog_msg);
        String pleaseWait = context.getResources().getString(R.string.progress_waiting);

        // newInstance is called on the instance made in onCreate, and its result replaces the
        // field.
        progressDialog = progressDialog.newInstance(this, true, callback, title, message, pleaseWait, INITIAL_VALUE);
        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }


    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch has to be off while paused; onResume turns it on again.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = new Intent(this, ChangePinCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // SINGLE_TOP brings scans back to onNewIntent of this instance. The intent is mutable so
        // that the system can add the tag extra.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter[] intentFilters = new IntentFilter[0];

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
        }
    }
}
