/*
 * Shows a dialog that checks an administrator password against a value stored on an NFC device,
 * and counts failed attempts both on the device and in local storage. Callers get the one shared
 * object through getInstance. bind attaches the context, key store and data device, and show
 * builds and displays the dialog and records the key it is given. verify then turns the entered
 * password into a comparison value with computeKey, reads the stored password and try counters
 * from the device, and updates the error text, counter and animations. The state field starts at 2
 * and show sets it to 1.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Html;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.google.android.material.textfield.TextInputLayout;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AdminAuthDialog {
  /**
   * Set by show. While it is non-null, verify rejects any other key with a toast and does nothing
   * else.
   */
  public static byte[] sharedKey;
  
  public boolean authenticated = false;
  
  public String attemptsText = "";
  
  public TextView counterView;
  
  public SeedCreateFragment callback;
  
  public Context context;
  
  public DataDevice dataDevice;
  
  public Dialog dialog;
  
  public TextView errorView;
  
  public ImageView successIcon;
  
  public ImageButton infoButton;
  
  public RelativeLayout inputLayout;
  
  public EditText passwordField;
  
  public TextInputLayout passwordLayout;
  
  public TextView messageView;
  
  /**
   * Saved only when setState moves to state 1.
   */
  public int previousState;
  
  public byte[] storedPassword;
  
  public int state;
  
  public NfcKeyStore device;
  
  /**
   * Once verify has set this, later verify calls skip the increment of the device try counter that
   * runs before the comparison.
   */
  public Boolean inProgress = Boolean.valueOf(false);
  
  /**
   * Creates the shared object on first use and keeps it in the static field declared at the end of
   * the class.
   */
  public static AdminAuthDialog getInstance() {
    if (instance == null)
      instance = new AdminAuthDialog(); 
    return instance;
  }
  
  public AdminAuthDialog() {
    setState(2);
    this.previousState = 2;
  }
  
  public final void reset() {
    setState(2);
    this.previousState = 2;
  }
  
  /**
   * Only a move to state 1 copies the current state into previousState. Any other nonzero value
   * just replaces state. Zero is rejected: throw null raises a NullPointerException.
   */
  public final void setState(int newState) {
    if (newState != 0) {
      boolean bool;
      if (newState == 1) {
        bool = true;
      } else {
        bool = false;
      } 
      if (bool)
        this.previousState = this.state; 
      this.state = newState;
      return;
    } 
    throw null;
  }
  
  /**
   * If a data device is already bound and its tag id in hex differs from tagId, the state is
   * reset, unless tagId is DISCARD_LOGOUT. An NfcException while reading the id also resets it. In
   * every case the new context, key store and data device then replace the old ones.
   */
  public final void bind(Context context, NfcKeyStore device, DataDevice dataDevice, String tagId) {
    try {
      DataDevice current = this.dataDevice;
      if (current != null) {
        String str = PairingKey.toHexString(current.tag.getId());
        if (!str.equals(tagId) && !tagId.equals("DISCARD_LOGOUT"))
          reset(); 
      } 
    } catch (NfcException exception) {
      reset();
    } 
    this.context = context;
    this.device = device;
    this.dataDevice = dataDevice;
  }
  
  /**
   * The result is compared byte for byte with the admin password stored on the device, so it must
   * be derived exactly as it was when that password was written.
   */
  public final byte[] computeKey() {
    if (this.device.eviProVersionRegion.variant == 0) {
      // Older devices: the password is AES-encrypted with a key hashed from the device key
      String password = this.passwordField.getText().toString();
      byte[] deviceKey = this.device.deriveKey();
      // An empty field falls back to the first 10 bytes of the device key as the plaintext.
      byte[] plain = password.length() == 0 ? Arrays.copyOfRange(deviceKey, 0, 10) : password.getBytes();
      byte[] encrypted = null;
      SecretKeySpec keySpec = null;
      try {
        // The AES key is the first 16 bytes of the SHA-256 digest of the device key.
        byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA256").digest(deviceKey), 16);
        keySpec = new SecretKeySpec(aesKey, "AES");
      } catch (Exception exception) {}
      Cipher cipher = null;
      try {
        cipher = Cipher.getInstance("AES");
      } catch (Exception exception) {}
      try {
        cipher.init(1, keySpec);
        encrypted = cipher.doFinal(plain);
      } catch (Exception exception) {}
      // Ciphertext longer than 16 bytes is cut to its first 16 bytes; shorter ciphertext is
      // returned whole.
      return (encrypted.length > 16) ? Arrays.copyOfRange(encrypted, 0, 16) : encrypted;
    } 
    String password = this.passwordField.getText().toString();
    // Newer variants hash the device key followed by the password bytes. copyOfRange keeps 32
    // bytes and pads with zeros if the hash is shorter.
    return Arrays.copyOfRange(AesUtils.hashPassword(DialogUtils.concat(this.device.deriveKey(), password.getBytes())).bytes, 0, 32);
  }
  
  public final void show(BaseActivity activity, String title, String info, SeedCreateFragment callback, DialogInterface.OnDismissListener dismissListener, DialogInterface.OnCancelListener cancelListener, byte[] key) {
    // Stored before the dialog is built, so a later verify call compares its key against this one.
    sharedKey = key;
    this.dialog = new Dialog(activity);
    this.dialog.getWindow().setLayout(-1, -1);
    this.dialog.setContentView(R.layout.dialog_authentificator);
    this.dialog.setTitle(title);
    this.dialog.setOnDismissListener(dismissListener);
    this.dialog.setOnCancelListener(cancelListener);
    WindowUtils.configureWindow(0, this.dialog.getWindow());
    this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_down_from_top;
    // The state becomes 1 before any view is looked up or the dialog is shown.
    setState(1);
    this.dialog.setOnKeyListener(new KeyDismissListener(2, this));
    ((TextView)this.dialog.findViewById(R.id.TV_title)).setText(title);
    this.passwordField = (EditText)this.dialog.findViewById(R.id.d_auth_entryPassword);
    this.passwordLayout = (TextInputLayout)this.dialog.findViewById(R.id.TIL_password);
    this.errorView = (TextView)this.dialog.findViewById(R.id.d_auth_errorMsg);
    this.inputLayout = (RelativeLayout)this.dialog.findViewById(R.id.RL_input);
    this.successIcon = (ImageView)this.dialog.findViewById(R.id.IV_success);
    this.messageView = (TextView)this.dialog.findViewById(R.id.textView2);
    this.counterView = (TextView)this.dialog.findViewById(R.id.d_auth_compteur);
    this.infoButton = (ImageButton)this.dialog.findViewById(R.id.IB_info);
    Resources resources = this.dialog.getContext().getResources();
    // The message is three string resources joined as HTML paragraphs, with the last one in bold.
    this.messageView.setText(Html.fromHtml(String.format("%s<p>%s<p><b>%s</b>", new Object[] { resources.getString(R.string.msg_admin_password3), resources.getString(R.string.msg_admin_password1), resources.getString(R.string.msg_admin_password2) })));
    // The extra info line is made visible only when info is non-null.
    if (info != null) {
      TextView textView = (TextView)this.dialog.findViewById(R.id.TV_info_auth);
      textView.setText(info);
      textView.setVisibility(0);
    } 
    this.passwordField.addTextChangedListener(new TextChangeWatcher(11, this));
    this.infoButton.setOnClickListener(new ActionClickListener9(22, this));
    this.callback = callback;
    // Width matches the parent and height wraps the content before the dialog appears.
    if (!this.dialog.isShowing()) {
      WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
      layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
      layoutParams.width = -1;
      layoutParams.height = -2;
      this.dialog.getWindow().setAttributes(layoutParams);
      this.dialog.show();
    } 
    // The focus listener is attached after the dialog is shown. verify removes it on success
    // before clearing focus.
    this.passwordField.setOnFocusChangeListener(new FocusListener(2, this));
    this.passwordField.requestFocus();
  }
  
  /**
   * Validation runs first. A password longer than 16 characters, or no bound device, shows an
   * error and goes straight to the shake animation. A key mismatch shows a toast and returns with
   * no animation.
   */
  public final void verify(byte[] key) {
    byte b;
    byte[] arrayOfByte = sharedKey;
    if (arrayOfByte != null && !Arrays.equals(key, arrayOfByte)) {
      DialogUtils.makeToast(this.context, this.context.getString(R.string.wrong_key)).show();
      return;
    } 
    // An empty password shows its error but still goes on to the device check (b is 1). It only
    // skips the try-counter increment, and a failed check then replaces the message.
    if (this.passwordField.getText().toString().length() == 0) {
      this.errorView.setVisibility(0);
      this.errorView.setText(R.string.dialog_auth_errMsg2);
      b = 1;
    } else {
      byte b1;
      if (this.passwordField.getText().toString().length() > 16) {
        this.errorView.setVisibility(0);
        this.errorView.setText(R.string.dialog_auth_errMsg3);
        b1 = 0;
      } else if (this.device == null) {
        this.errorView.setVisibility(0);
        this.errorView.setText(R.string.dialog_auth_errMsg4);
        b1 = 0;
      } else {
        b1 = 1;
      } 
      b = b1;
    } 
    if (b != 0) {
      boolean bool;
      // Permits the increment below only for a non-empty password when no earlier attempt has set
      // inProgress.
      if (this.passwordField.getText().toString().equals("") || this.inProgress.booleanValue()) {
        bool = false;
      } else {
        bool = true;
      } 
      this.inProgress = Boolean.valueOf(true);
      this.authenticated = false;
      this.storedPassword = new byte[0];
      boolean failed = false;
      try {
        this.device.setConnected(true);
        byte[] arrayOfByte1 = computeKey();
        MemoryRegion adminTry = RegionMapA.ADMINTRY;
        MemoryRegion adminTryV2 = RegionMapB.ADMINTRY;
        if (bool) {
          NfcKeyStore nfcKeyStore = this.device;
          // Reads two values at the ADMINTRY address and writes back the second plus one, so the
          // attempt is counted on the device before the comparison. For example, a count of 2
          // becomes 3.
          nfcKeyStore.setAdminTry(nfcKeyStore.readUnsigned(((nfcKeyStore.eviProVersionRegion.variant == 0) ? adminTry : adminTryV2).address(), 2, true)[1] + 1);
        } 
        NfcKeyStore nfcKeyStore1 = this.device;
        // The device variant chooses between region map A and B, as in computeKey.
        this.storedPassword = nfcKeyStore1.readRegion((nfcKeyStore1.eviProVersionRegion.variant == 0) ? RegionMapA.ADMINPASS : RegionMapB.ADMINPASS, false);
        int j = this.device.readAdminMaxTry();
        NfcKeyStore nfcKeyStore2 = this.device;
        // i is the try count read again after the increment and j is the maximum. Together they
        // form the i/j text shown under the error.
        int i = nfcKeyStore2.readUnsigned(((nfcKeyStore2.eviProVersionRegion.variant != 0) ? adminTryV2 : adminTry).address(), 2, false)[1];
        byte[] arrayOfByte2 = this.storedPassword;
        // The comparison is skipped only when the stored password is null and the maximum is
        // negative. That case throws, so the generic read error is shown.
        if (arrayOfByte2 != null || j >= 0) {
          if (!Arrays.equals(arrayOfByte1, arrayOfByte2)) {
            setState(2);
            this.authenticated = false;
            NfcKeyStore nfcKeyStore3 = this.device;
            // seconds since 2021-01-01 00:00:00 UTC
            byte[] timestamp = NfcKeyStore.intToBytes((int)(System.currentTimeMillis() / 1000L) - 1609459200, 4);
            // On a mismatch the state returns to 2 and the attempt time is written to
            // ADMINTRYDATE.
            nfcKeyStore3.writeTo((nfcKeyStore3.eviProVersionRegion.variant == 0) ? RegionMapA.ADMINTRYDATE : RegionMapB.ADMINTRYDATE, timestamp, false);
            int[] passParams = nfcKeyStore3.readUnsigned(((nfcKeyStore3.eviProVersionRegion.variant == 0) ? RegionMapA.ADMINPASSPARAM : RegionMapB.ADMINPASSPARAM).address(), 4, false);
            // The counter is values 2 and 3 read as a big-endian pair. For example, 0x01 and 0x05
            // give 261, and 262 is written back.
            nfcKeyStore3.setAdminPassParam((passParams[2] << 8) + passParams[3] + 1);
            this.attemptsText = String.format("%s/%s", new Object[] { Integer.valueOf(i), Integer.valueOf(j) });
            // When the count reaches the maximum (for example 5/5), the locally stored credential
            // for this tag is deleted and the dialog is dismissed. Below the maximum, the count is
            // saved locally for the tag.
            if (i >= j) {
              (new CredentialStore(this.context, 3)).deleteKey(this.device.tag.getId());
              this.device.setConnected(false);
              this.dialog.dismiss();
            } else {
              (new CredentialStore(this.context, 3)).setTryA(i, this.device.tag.getId());
            } 
          } else {
            // A match marks success and clears the device try counter.
            this.authenticated = true;
            this.device.setAdminTry(0);
          } 
        } else {
          this.authenticated = false;
          throw new Exception("End of reading");
        } 
      } catch (Exception exception) {
        failed = true;
        this.device.setConnected(false);
      } 
      // Disconnects on every path through the exchange, whether it succeeded or failed.
      this.device.setConnected(false);
      if (!this.authenticated) {
        this.errorView.setVisibility(0);
        if (failed) {
          this.errorView.setText(R.string.dialog_auth_errMsg4);
          this.counterView.setVisibility(8);
        } else {
          this.errorView.setText(R.string.dialog_auth_errMsg1);
          this.counterView.setText(this.attemptsText);
          this.counterView.setVisibility(0);
        }
      } 
      // On success the keyboard is hidden, the focus listener is dropped and the input area fades
      // out over 250 ms. The 250 ms fade-in animation is handed to the fade-out's listener.
      if (this.authenticated) {
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation1.setInterpolator(new DecelerateInterpolator());
        alphaAnimation1.setDuration(250L);
        alphaAnimation1.setAnimationListener(new AuthAnimationListener(this, 0));
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setInterpolator(new AccelerateInterpolator());
        alphaAnimation2.setDuration(250L);
        alphaAnimation2.setAnimationListener(new FadeOutListener(this, alphaAnimation1, 0));
        InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
        if (inputMethodManager != null)
          inputMethodManager.hideSoftInputFromWindow(this.passwordField.getWindowToken(), 0); 
        this.passwordField.setOnFocusChangeListener(null);
        this.passwordField.clearFocus();
        this.inputLayout.startAnimation(alphaAnimation2);
        return;
      } 
    } 
    // Reached after a validation failure or a failed device check, and shakes the password field.
    Animation shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
    shakeAnimation.setAnimationListener(new AuthAnimationListener(this, 1));
    this.passwordLayout.startAnimation(shakeAnimation);
  }
  
  /**
   * The one object that getInstance creates and returns.
   */
  public static AdminAuthDialog instance = null;
}
