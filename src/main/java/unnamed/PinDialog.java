/*
 * Full-screen PIN keypad dialog for a tag that keeps a persisted failed-try count and can unlock
 * through biometrics with an AES/CTR cipher whose key sits in the Android keystore. The
 * constructor loads the stored try count, IV and shuffle preferences; onCreate builds the keypad,
 * the empty and filled dot rows, then chooses the biometric path or reports why it is skipped.
 * onPinMatched resets the stored count and animates success, while onPinMismatch counts a try and,
 * at maxAttempts, deletes the tag's stored key and closes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.os.CancellationSignal;

import com.freemindtronic.EviPro.R;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class PinDialog extends Dialog {

    /**
     * Expected digits from the caller; its size sets pinLength and so the number of dots in each
     * row.
     */
    public final ArrayList expectedDigits;
    public final NfcKeyStore request;
    /**
     * One listener instance serves all ten digit buttons and the delete button.
     */
    public final DigitClickListener keyListener = new DigitClickListener(24, this);
    public TextView keyLabel0;
    public TextView keyLabel1;
    public TextView keyLabel2;
    public TextView keyLabel3;
    public TextView keyLabel4;
    public TextView keyLabel5;
    public TextView keyLabel6;
    public TextView keyLabel7;
    public TextView keyLabel8;
    public TextView keyLabel9;
    public LinearLayout keyButton0;
    public LinearLayout keyButton1;
    public LinearLayout keyButton2;
    public LinearLayout keyButton3;
    public LinearLayout keyButton4;
    public LinearLayout keyButton5;
    public LinearLayout keyButton6;
    public LinearLayout keyButton7;
    public LinearLayout keyButton8;
    public LinearLayout keyButton9;
    public LinearLayout deleteButton;
    public LinearLayout pinEnterRow;
    public ImageView fingerprintIcon;
    public ImageView successIcon;
    /**
     * Digits typed so far; onPinMismatch hides one filled dot per entry, then clears it.
     */
    public ArrayList enteredDigits;
    public ImageView[] pinDots;
    public TextView messageText;
    public RelativeLayout inputLayout;
    /**
     * Static, so all instances share the length from the last constructed dialog; onCreate sizes
     * both dot rows from it.
     */
    public static int pinLength;
    /**
     * Failed tries for this tag, seeded from the stored key's extraCount and written back after
     * each mismatch.
     */
    public int attempts;
    public int pinIndex;
    /**
     * Each use calls get() without a null check, so the activity must stay reachable while the
     * dialog runs.
     */
    public static WeakReference contextRef;
    /**
     * Stored data whose first 16 bytes become the CTR IV; set in the constructor and reloaded by
     * initCipher.
     */
    public byte[] iv;
    public Cipher cipher;
    public final int maxAttempts;
    /**
     * Set only on the biometric path; dismiss cancels it so a pending authentication stops with
     * the dialog.
     */
    public CancellationSignal cancelSignal;
    /**
     * Static listener that gets a different method call for each reason biometrics are skipped in
     * onCreate.
     */
    public static ViewLifecycleListener callback;
    public final int screenWidth;
    public final boolean shuffleKeys;
    public final boolean liveUpdate;

    /**
     * Reads the stored tag record up front: its extraCount seeds attempts and its extra bytes seed
     * iv. Both shuffle flags come from default shared preferences and default to false.
     */
    public PinDialog(BaseActivity context, ArrayList pin, int maxAttempts, ViewLifecycleListener listener, NfcKeyStore request) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        callback = listener;
        contextRef = new WeakReference(context);
        // Read once here; onCreate derives each dot's size from it.
        screenWidth = ((BaseActivity) contextRef.get()).getResources().getDisplayMetrics().widthPixels;
        pinLength = pin.size();
        this.maxAttempts = maxAttempts;
        this.expectedDigits = pin;
        this.request = request;
        PairingKey key = new CredentialStore((Context) contextRef.get(), 3).getKey(request.dataDevice.tag.getId());
        attempts = key.extraCount;
        iv = key.extra;
        shuffleKeys = PreferenceManager.getDefaultSharedPreferences((Context) contextRef.get()).getBoolean("gen_shuffle", false);
        liveUpdate = PreferenceManager.getDefaultSharedPreferences((Context) contextRef.get()).getBoolean("gen_shuffle_each", false);
    }

    /**
     * Success path: clears the stored failure count, then fades the input area out.
     */
    public final void onPinMatched() {
        // Skips the store write when no failures were recorded.
        if (attempts > 0) {
            CredentialStore bd = new CredentialStore((Context) contextRef.get(), 3);
            byte[] id = request.tag.getId();
            bd.setTry(0, id);
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(250L);
        alphaAnimation.setAnimationListener(new PinAnimationListener(this, 1));
        // Only the fade-out is started here; the fade-in is handed to its listener rather than run
        // directly.
        AlphaAnimation dv1 = new AlphaAnimation(1.0F, 0.0F);
        dv1.setInterpolator(new AccelerateInterpolator());
        dv1.setDuration(250L);
        dv1.setAnimationListener(new FadeOutListener(this, alphaAnimation, 2));
        inputLayout.requestFocus();
        inputLayout.startAnimation(dv1);
    }

    /**
     * Prepares the cipher to decrypt for the biometric prompt. Returns false, which keeps
     * biometrics off, when the keystore or key cannot be read, no IV is stored, or anything else
     * throws.
     */
    public final boolean initCipher() {
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            KeyStore keyStore;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded with null parameters before keys can be read.
            keyStore.load((KeyStore.LoadStoreParameter) null);
            // Key password: tag ID XORed with the request secret, decoded with the platform
            // default charset.
            String pass = new String(NetUtils.xorRepeating(request.dataDevice.tag.getId(), request.secret));
            // Alias joins a fixed prefix with a value computed from the context and the tag ID.
            SecretKey key = (SecretKey) keyStore.getKey("EVITOKEN_PIN_" + NetUtils.signWithDeviceKey((Context) contextRef.get(), request.dataDevice.tag.getId()), pass.toCharArray());
            CredentialStore bd = new CredentialStore((Context) contextRef.get(), 3);
            // Rereads the IV, replacing the constructor's copy; null means no stored data, so
            // biometrics stay off.
            iv = bd.getKeyExtra(request.dataDevice.tag.getId());
            if (iv == null) {
                return false;
            }
            // Only bytes 0 to 15 are used; copyOfRange pads a shorter array with zeros up to 16.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(Arrays.copyOfRange(iv, 0, 16));
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
            return true;
        } catch (KeyPermanentlyInvalidatedException | KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Failure path: shows the error text, hides the filled dots, clears input and counts a try.
     * With maxAttempts 3 and 2 stored tries, this call makes 3, deletes the tag's key and finishes
     * the activity; otherwise the new count is saved. The shake runs in both cases.
     */
    public final void onPinMismatch() {
        messageText.setVisibility(View.VISIBLE);
        // Must run before clear, since the entered count says how many dots to hide.
        for (int i = 0; i < enteredDigits.size(); i++) {
            pinDots[i].setVisibility(View.INVISIBLE);
        }
        enteredDigits.clear();
        ++attempts;
        if (attempts >= maxAttempts) {
            CredentialStore bd = new CredentialStore((Context) contextRef.get(), 3);
            byte[] id = request.tag.getId();
            bd.deleteKey(id);
            ((BaseActivity) contextRef.get()).finish();
            dismiss();
        } else {
            CredentialStore bd = new CredentialStore((Context) contextRef.get(), 3);
            byte[] id = request.tag.getId();
            bd.setTry(attempts, id);
        }

        Animation shake = AnimationUtils.loadAnimation((Context) contextRef.get(), R.anim.shake);
        shake.setAnimationListener(new PinAnimationListener(this, 0));
        pinEnterRow.startAnimation(shake);
    }

    /**
     * Gives the ten key labels a random permutation of 0 to 9, picking each next digit from those
     * left using SecureRandom.
     */
    public final void refreshView() {
        //Shuffle keys
        ArrayList<Integer> digits = new ArrayList<Integer>();
        ArrayList<Integer> shuffledDigits = new ArrayList<Integer>();

        for (int i = 0; i < 10; i++) {
            digits.add(Integer.valueOf(i));
        }

        Random rand = new SecureRandom();
        // Captured before the loop because digits shrinks each pass: the first pick is from 10,
        // the last from 1.
        int size = digits.size();
        for (int i = 0; i < size; i++) {
            int randomIndex = rand.nextInt(digits.size());
            shuffledDigits.add(digits.get(randomIndex));
            digits.remove(randomIndex);
        }
        // Set new digits
        keyLabel0.setText(String.valueOf(shuffledDigits.get(0)));
        keyLabel1.setText(String.valueOf(shuffledDigits.get(1)));
        keyLabel2.setText(String.valueOf(shuffledDigits.get(2)));
        keyLabel3.setText(String.valueOf(shuffledDigits.get(3)));
        keyLabel4.setText(String.valueOf(shuffledDigits.get(4)));
        keyLabel5.setText(String.valueOf(shuffledDigits.get(5)));
        keyLabel6.setText(String.valueOf(shuffledDigits.get(6)));
        keyLabel7.setText(String.valueOf(shuffledDigits.get(7)));
        keyLabel8.setText(String.valueOf(shuffledDigits.get(8)));
        keyLabel9.setText(String.valueOf(shuffledDigits.get(9)));
    }

    /**
     * Dismisses first, then cancels any pending biometric authentication.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (cancelSignal != null) {

            cancelSignal.cancel();
        }
    }

    /**
     * Sets up in a fixed order: window, layout, view lookups, click listeners, optional shuffle,
     * dot rows, then the biometric choice. Views must be found before refreshView or the dot loops
     * touch them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            DialogUtils.applyFullscreen(getWindow());
        }

        // Set the dialog layout
        setContentView(R.layout.dialog_pin_code);
        // Forces match-parent size after the content view is set so the dialog fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setOnKeyListener(new KeyDismissListener(3, this));

        // Get objects in the dialog
        messageText = findViewById(R.id.TV_msg);
        keyButton0 = findViewById(R.id.LL_0);
        keyButton1 = findViewById(R.id.LL_1);
        keyButton2 = findViewById(R.id.LL_2);
        keyButton3 = findViewById(R.id.LL_3);
        keyButton4 = findViewById(R.id.LL_4);
        keyButton5 = findViewById(R.id.LL_5);
        keyButton6 = findViewById(R.id.LL_6);
        keyButton7 = findViewById(R.id.LL_7);
        keyButton8 = findViewById(R.id.LL_8);
        keyButton9 = findViewById(R.id.LL_9);
        keyLabel0 = findViewById(R.id.TV_0);
        keyLabel1 = findViewById(R.id.TV_1);
        keyLabel2 = findViewById(R.id.TV_2);
        keyLabel3 = findViewById(R.id.TV_3);
        keyLabel4 = findViewById(R.id.TV_4);
        keyLabel5 = findViewById(R.id.TV_5);
        keyLabel6 = findViewById(R.id.TV_6);
        keyLabel7 = findViewById(R.id.TV_7);
        keyLabel8 = findViewById(R.id.TV_8);
        keyLabel9 = findViewById(R.id.TV_9);
        inputLayout = findViewById(R.id.RL_input);
        successIcon = findViewById(R.id.IV_success);
        deleteButton = findViewById(R.id.LL_back);
        pinEnterRow = findViewById(R.id.LL_pin_enter);
        fingerprintIcon = findViewById(R.id.IV_fingerprint);

        // Set listener
        keyButton0.setOnClickListener(keyListener);
        keyButton1.setOnClickListener(keyListener);
        keyButton2.setOnClickListener(keyListener);
        keyButton3.setOnClickListener(keyListener);
        keyButton4.setOnClickListener(keyListener);
        keyButton5.setOnClickListener(keyListener);
        keyButton6.setOnClickListener(keyListener);
        keyButton7.setOnClickListener(keyListener);
        keyButton8.setOnClickListener(keyListener);
        keyButton9.setOnClickListener(keyListener);
        deleteButton.setOnClickListener(keyListener);

        // Safe only after the labels are found, because refreshView writes into them.
        if (shuffleKeys) {
            refreshView();
        }

        // New list on each onCreate, so input always starts empty.
        enteredDigits = new ArrayList();

        // Prepare the empty dots
        LinearLayout.LayoutParams pparam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        pparam.setMargins(0, 0, 0, 0); // Spaces between option circles

        // Square dots of screenWidth/18 pixels with integer division; a 1080 px screen gives 60
        // px.
        ViewGroup.MarginLayoutParams viewParams = new LinearLayout.LayoutParams(screenWidth / 18, screenWidth / 18);
        viewParams.setMargins(0, 0, 0, 0);
        LinearLayout oprions = findViewById(R.id.LL_option);
        // Empty dots are held only in this local array; each sits centred in its own weight-1 row
        // so the rows split the container's space equally.
        ImageView[] op = new ImageView[pinLength];
        for (int i = 0; i < pinLength; i++) {
            LinearLayout row = new LinearLayout(oprions.getContext());
            row.setLayoutParams(pparam);
            row.setWeightSum(1);
            row.setGravity(Gravity.CENTER);
            oprions.addView(row);
            op[i] = new ImageView(oprions.getContext());
            op[i].setLayoutParams(viewParams);
            op[i].setBackgroundResource(R.drawable.circle_empty);
            row.addView(op[i]);
        }

        // Prepare the filled dots
        LinearLayout.LayoutParams blackParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        blackParam.setMargins(0, 0, 0, 0); // Spaces between option circles

        RelativeLayout.LayoutParams viewParamsBlack = new RelativeLayout.LayoutParams(screenWidth / 18, screenWidth / 18);
        viewParamsBlack.setMargins(0, 0, 0, 0);
        viewParamsBlack.addRule(RelativeLayout.CENTER_VERTICAL);
        viewParamsBlack.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout oprionsBlack = findViewById(R.id.LL_option_fill);
        // Filled dots start invisible, and onPinMismatch hides the first enteredDigits.size() of
        // them again.
        pinDots = new ImageView[pinLength];
        for (int i = 0; i < pinLength; i++) {
            LinearLayout row = new LinearLayout(oprionsBlack.getContext());
            row.setWeightSum(1);
            row.setLayoutParams(blackParam);
            row.setGravity(Gravity.CENTER);
            row.setVerticalGravity(Gravity.CENTER);
            oprionsBlack.addView(row);
            pinDots[i] = new ImageView(oprionsBlack.getContext());
            pinDots[i].setLayoutParams(viewParamsBlack);
            pinDots[i].setBackgroundResource(R.drawable.circle_fill);
            pinDots[i].setVisibility(View.INVISIBLE);
            row.addView(pinDots[i]);
        }

        // Fingerprint/face unlock
        if (!DialogUtils.isBiometricSupported()) {
            fingerprintIcon.setVisibility(View.GONE);
            callback.onResume();
        } else if (PermissionCompat.checkPermission((Context) contextRef.get(), "android.permission.USE_FINGERPRINT") != PackageManager.PERMISSION_GRANTED) {
            // No permission, don't use fingerprint/face unlock
            fingerprintIcon.setVisibility(View.GONE);
            callback.onStart();
        } else if (!DialogUtils.hasEnrolledBiometrics((Context) contextRef.get())) {
            fingerprintIcon.setVisibility(View.GONE);
            callback.onStop();
        } else if (!DialogUtils.isBiometricReady((Context) contextRef.get()) || !initCipher()) {
            // Biometrics not ready or cipher not initializable
            fingerprintIcon.setVisibility(View.GONE);
            callback.onCreate();
        } else {
            // Fingerprint
            BiometricPrompter promptWrapper = new BiometricPrompter((Context) contextRef.get());
            cancelSignal = new CancellationSignal();
            // The initialised cipher goes to the prompt, and cancelSignal lets dismiss stop it.
            ChecksumHolder cryptoObject = new ChecksumHolder(cipher);
            promptWrapper.authenticate(cryptoObject, cancelSignal, new BiometricResultCallback(this, 1));
        }
    }
}
