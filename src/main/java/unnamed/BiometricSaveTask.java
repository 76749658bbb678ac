/*
 * Finishes a biometric step once a Cipher is available: execute takes it from the callback, stores
 * it on the target, and for kind 0 encrypts a PinKeyDialog's combinedBytes and saves prependIv's
 * combination of IV and ciphertext through CredentialStore.setLabelPin under the dialog's alias
 * and tag id. Any other kind encrypts an AllowBiometricActivity's encoded items and saves the
 * result through tagReader.setKeyPin. Each path shows a success or failure dialog and then
 * dismisses the dialog or finishes the activity. reset, release and cancel do nothing.
 */
package unnamed;

import android.content.Context;
import android.nfc.Tag;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.PIN.AllowBiometricActivity;

import java.util.Arrays;

import javax.crypto.Cipher;

public final class BiometricSaveTask extends ApplicationBase2 {
  /**
   * Set to true by the constructor, so execute takes the encrypt-and-store branch; the decrypt
   * branch of the default case runs only when this is false.
   */
  public final boolean saving;
  /**
   * 0 selects the PinKeyDialog path and any other value the AllowBiometricActivity path; target
   * must have the matching type, because both casts run outside any try and a mismatch throws
   * ClassCastException to the caller.
   */
  public final int kind;
  public final Object target;

  public BiometricSaveTask(Object target, int kind) {
    super((ApplicationBase) null);
    this.kind = kind;
    this.target = target;
    this.saving = true;
  }

  @Override
  public final void reset() {}

  @Override
  public final void release() {}

  @Override
  public final void cancel() {}

  @Override
  public final void execute(BarcodeCallback callback) {
    // The callback's target must be a ChecksumHolder whose value is the Cipher to use; like the
    // target cast, this cast is not inside a try.
    Object result = callback.target;
    switch(this.kind) {
      case 0: {
        PinKeyDialog dialog = ((PinKeyDialog)this.target);
        // The cipher is kept on the dialog, and the IV is read back from that same field after
        // doFinal, so the stored IV is the one the ciphertext was made with.
        Cipher cipher = dialog.cipher = (Cipher) ((ChecksumHolder) result).value;
        if(this.saving) {
          String alias = dialog.aliasSuffix;
          NfcKeyStore account = dialog.account;
          try {
            byte[] encrypted = cipher.doFinal(dialog.combinedBytes);
            byte[] payload = DialogUtils.prependIv(dialog.cipher.getIV(), encrypted);
            // The payload is keyed by the alias and the id of the account's tag; only the boolean
            // result decides which message appears.
            boolean stored = new CredentialStore(dialog.getContext(), 1).setLabelPin(alias, account.tag.getId(), payload);
            Context context = dialog.context;
            if(stored) {
              MessageDialog successDialog = DialogUtils.createMessageDialog(0, context, context.getResources().getString(R.string.biometric_save_success));
              successDialog.show();
              new CredentialStore(context, 1).getLabelExtra(alias, account.dataDevice.tag.getId());
            }
            else {
              MessageDialog failureDialog = DialogUtils.createMessageDialog(0, context, context.getResources().getString(R.string.biometric_save_failure));
              failureDialog.show();
            }
          }
          catch(Exception e) {
            // Failures show the failure message; the dialog is dismissed in any case.
            Context context = dialog.context;
            DialogUtils.createMessageDialog(0, context, context.getResources().getString(R.string.biometric_save_failure)).show();
          }
        }

        // Reached after success, failure or an exception, so the dialog always closes.
        dialog.dismiss();
        return;
      }
      default: {
        AllowBiometricActivity activity = ((AllowBiometricActivity)this.target);
        Cipher cipher = (Cipher) ((ChecksumHolder) result).value;
        activity.cipher = cipher;
        try {
          if(this.saving) {
            // The item list is encoded together with the cipher's IV before encryption, and
            // activity.iv then holds prependIv's combination of IV and ciphertext.
            byte[] plain = NetUtils.encodeList(activity.items, cipher.getIV());
            byte[] encrypted = activity.cipher.doFinal(plain);
            activity.iv = DialogUtils.prependIv(activity.cipher.getIV(), encrypted);
            // A missing "tag" extra throws inside the try, so the activity shows the failure
            // dialog and finishes.
            Tag tag = (Tag) activity.getIntent().getExtras().getParcelable("tag");
            MessageDialog resultDialog;
            // setKeyPin's boolean picks the dialog: success uses a message dialog, failure the
            // error dialog.
            if(activity.tagReader.setKeyPin(tag.getId(), activity.iv)) {
              Context context = activity.context;
              resultDialog = DialogUtils.createMessageDialog(0, context, context.getResources().getString(R.string.biometric_save_success));
            }
            else {
              Context context = activity.context;
              resultDialog = DialogUtils.createErrorDialog(context, context.getResources().getString(R.string.biometric_save_failure));
            }

            resultDialog.show();
          }
          else {
            // The first 16 bytes hold the IV; only the remainder is decrypted.
            byte[] stored = activity.iv;
            cipher.doFinal(Arrays.copyOfRange(stored, 16, stored.length));
          }
        }
        catch(Exception e) {
          // Failures show the failure dialog; the activity is finished in any case.
          Context context = activity.context;
          DialogUtils.createErrorDialog(context, context.getResources().getString(R.string.biometric_save_failure)).show();
        }

        activity.finish();
        return;
      }
    }
  }
}
