/*
 * Runs one of several actions on a click, chosen by the id fixed at construction, with target and
 * argument cast to whatever that action needs, so a wrong pairing only fails, with a
 * ClassCastException, when the view is clicked. The actions write straight into fields of the
 * screens and dialogs they serve, and several go through static activity or context references
 * held by other classes, which must already be set. Cases 3 and 1 work as a pair: 3 stores the
 * static context and a helper on a new word dialog, and 1 reads both when the words are confirmed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;
import com.lorrobex.app.PreferencesActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;
import com.lorrobex.app.startActivity_newTag;
import com.shawnlin.numberpicker.NumberPicker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Shared click listener; {@code id} selects which action runs on {@code target} with {@code argument}.
 */
public final class ActionClickListener5 implements View.OnClickListener {

    /**
     * Selects the case in onClick: 0 to 8 each have their own action, and any other value takes
     * the default, the typed key import.
     */
    public final int id;
    /**
     * Object the action works on; its type depends on id, e.g. a LinearLayout for id 4 or the
     * new-tag activity for the default.
     */
    public final Object target;
    /**
     * Second input for the action, e.g. the File to delete for id 0, the ImageView swapped with
     * the layout for id 4, or the dialog to close for ids 7 and 8.
     */
    public final Object argument;

    public ActionClickListener5(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.id) {
            case 0:
                EviFileActivity eviFileActivity = (EviFileActivity) this.target;
                int i = EviFileActivity.DEFAULT_MODE;
                eviFileActivity.getClass();
                // Any exception ends the click with an error dialog. If it comes from the delete, the hiding
                // steps below never run, and filePath and currentFile stay set.
                try {
                    // The views and fields below are cleared whether or not the file still
                    // existed; only the deletion and its confirmation dialog depend on it.
                    if (((File) this.argument).exists()) {
                        Bip39Payload.deleteFile((File) this.argument);
                        DialogFactory.createDialog(0, eviFileActivity.activityContext, eviFileActivity.activityContext.getResources().getString(R.string.file_deleted)).show();
                    }
                    eviFileActivity.deleteButton.setVisibility(View.GONE);
                    eviFileActivity.deleteFrame.setVisibility(View.GONE);
                    eviFileActivity.pathButton.setVisibility(View.GONE);
                    eviFileActivity.pathFrame.setVisibility(View.GONE);
                    eviFileActivity.filePath = null;
                    eviFileActivity.titleView.setText("");
                    eviFileActivity.selectedUri = null;
                    eviFileActivity.sendFrame.setVisibility(View.GONE);
                    eviFileActivity.sendButton.setVisibility(View.GONE);
                    eviFileActivity.imageView.setVisibility(View.GONE);
                    eviFileActivity.pdfView.setVisibility(View.GONE);
                    eviFileActivity.lockLayout.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    DialogFactory.createErrorDialog(1, eviFileActivity.activityContext, eviFileActivity.activityContext.getResources().getString(R.string.toast_error_druring_operation)).show();
                    return;
                }
            case 1:
                WordCheckTarget val = (WordCheckTarget) target;
                // Both branches build their dialog from the static context reference that case 3
                // stores when it opens this word dialog, and both show the checksum_mode string,
                // differing only in dialog kind.
                if (Bip39Languages.verify(((AddWordDialogFragment) val.fragment).selectedLang, (String[]) argument)) {
                    DialogFactory.createDialog(0, (Context) AddWordDialogFragment.contextRef.get(), ((Context) AddWordDialogFragment.contextRef.get()).getResources().getString(R.string.checksum_mode)).show();
                    AddWordDialogFragment fragment = (AddWordDialogFragment) val.fragment;
                    // On success the language and words go to the helper that case 3 set, then the
                    // dialog closes; a failed check leaves it open.
                    fragment.helper.onSelected(fragment.selectedLang, (String[]) argument);
                    ((AddWordDialogFragment) ((WordCheckTarget) target).fragment).dismiss();
                    return;
                }
                DialogFactory.createErrorDialog(1, (Context) AddWordDialogFragment.contextRef.get(), ((Context) AddWordDialogFragment.contextRef.get()).getResources().getString(R.string.checksum_mode)).show();
                return;
            case 2:
                CryptoDialogFragment cryptoDialogFragment = (CryptoDialogFragment) this.target;
                cryptoDialogFragment.compressedCheckBox.setVisibility(View.GONE);
                cryptoDialogFragment.encryptedKeyImage.setVisibility(View.VISIBLE);
                cryptoDialogFragment.compressedCheckBox.setVisibility(View.VISIBLE);
                cryptoDialogFragment.backButton.setVisibility(View.GONE);
                cryptoDialogFragment.balanceLayout.setVisibility(View.GONE);
                cryptoDialogFragment.totalReceivedLayout.setVisibility(View.GONE);
                cryptoDialogFragment.totalSentLayout.setVisibility(View.GONE);
                cryptoDialogFragment.unconfirmedBalanceLayout.setVisibility(View.GONE);
                cryptoDialogFragment.unconfirmedBalanceText.setVisibility(View.GONE);
                cryptoDialogFragment.totalSentText.setVisibility(View.GONE);
                cryptoDialogFragment.totalReceivedText.setVisibility(View.GONE);
                cryptoDialogFragment.walletBalanceText.setVisibility(View.GONE);
                // The send button is shown only when the show_crypto_private preference is true; a
                // missing key reads as false, so by default it stays hidden.
                if (PreferenceManager.getDefaultSharedPreferences(cryptoDialogFragment.getContext()).getBoolean("show_crypto_private", false)) {
                    cryptoDialogFragment.sendWalletMenuButton.setVisibility(View.VISIBLE);
                }
                // initialized is passed inverted, so a fragment not yet initialized passes true;
                // the second flag follows the compressed checkbox.
                cryptoDialogFragment.updateView(!cryptoDialogFragment.initialized, cryptoDialogFragment.compressedCheckBox.isChecked());
                cryptoDialogFragment.countdownStarted = false;
                cryptoDialogFragment.startCountdown((View) this.argument);
                return;
            case 3:
                Bip39AddDialogFragment bip39AddDialogFragment = (Bip39AddDialogFragment) this.target;
                String[] strArr = Bip39AddDialogFragment.SIZE_VALUES;
                bip39AddDialogFragment.getClass();
                BarcodeCallback callback = new BarcodeCallback(25, bip39AddDialogFragment);
                AddWordDialogFragment addWordDialogFragment = new AddWordDialogFragment();
                Context context = bip39AddDialogFragment.getContext();
                String[] strArr2 = Bip39AddDialogFragment.SIZE_VALUES;
                // The picker value is an index into SIZE_VALUES, and the string there is parsed as
                // the word count; e.g. picker value 0 reads SIZE_VALUES[0].
                int y2 = Integer.parseInt(strArr2[((NumberPicker) this.argument).getValue()]);
                new AddWordDialogFragment();
                // Set before show so case 1 can build its dialogs from it; the weak reference does
                // not keep the context alive.
                AddWordDialogFragment.contextRef = new WeakReference(context);
                addWordDialogFragment.wordCount = y2;
                addWordDialogFragment.helper = callback;
                addWordDialogFragment.show(BaseDialogFragment2.hostActivity.getSupportFragmentManager(), "enterBip39Dialog");
                return;
            case 4:
                LinearLayout linearLayout = (LinearLayout) this.target;
                ImageView imageView = (ImageView) this.argument;
                Map map = ScanResultHolder.resultMap;
                // 8 is View.GONE: a hidden layout is shown with the image hidden, otherwise the
                // reverse, so after any click exactly one of the two is visible.
                if (linearLayout.getVisibility() == 8) {
                    linearLayout.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    return;
                } else {
                    linearLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
            case 5:
                ScanResultHolder scanResultHolder = (ScanResultHolder) this.target;
                byte[] bArr = (byte[]) this.argument;
                UserActivity userActivity = (UserActivity) scanResultHolder.hostActivity;
                // The uid is the hex string under "id" in the static scan result map, turned into
                // bytes; a uid already in tagStore stops here with the already_save error.
                byte[] bArr2 = NetUtils.hexToBytes((String) ScanResultHolder.resultMap.get("id"));
                if (userActivity.tagStore.exists(bArr2)) {
                    DialogFactory.createErrorDialog(1, userActivity.activity, userActivity.activity.getResources().getString(R.string.already_save)).show();
                    return;
                }
                // Otherwise the key and uid go to new-tag registration, and finish removes the
                // user screen from the back stack.
                intent = new Intent(userActivity, startActivity_newTag.class);
                intent.putExtra("key", bArr);
                intent.putExtra("uid", bArr2);
                userActivity.startActivity(intent);
                userActivity.finish();
                return;
            case 6:
                BaseDialogFragment2 baseDialogFragmentAnnotation = (WriteTagHolder) this.target;
                Map externalWalletJson = (Map) this.argument;
                int i2 = WriteTagHolder.writeFlag;
                baseDialogFragmentAnnotation.getClass();
                BaseActivity baseActivity = BaseDialogFragment2.hostActivity;
                // Only an NfcMainActivity host takes the write; with any other host the click does
                // nothing.
                if (baseActivity instanceof NfcMainActivity) {
                    NfcMainActivity mainActivity = (NfcMainActivity) baseActivity;
                    // Mode, payload record and pending map are all stored on the activity before
                    // the waiting dialog is shown.
                    mainActivity.currentState = OperationMode.WRITE_TASK;
                    mainActivity.payloadRecord = baseDialogFragmentAnnotation.wallet;
                    mainActivity.pendingMap = externalWalletJson;
                    mainActivity.showWaitingDialog();
                    return;
                }
                return;
            case 7:
                TagFragment tagFragment = (TagFragment) this.target;
                Dialog createConfirmDialog = (Dialog) this.argument;
                NfcMainActivity currentMainActivity = TagFragment.mainActivity;
                tagFragment.getClass();
                // Runs option 38 (the InputStick screen) on the static mainActivity, before the
                // confirm dialog and the menu close.
                TagFragment.mainActivity.handleMenuOption(39);
                createConfirmDialog.dismiss();
                tagFragment.dismiss();
                return;
            case 8:
                PreferencesFragment preferencesFragment = (PreferencesFragment) this.target;
                Dialog dialog = (Dialog) this.argument;
                PreferencesActivity preferencesActivity = preferencesFragment.preferencesActivity;
                // The progress dialog is dismissed before the password change screen starts;
                // unlike case 5, the preferences activity stays open.
                preferencesActivity.dismissProgressDialog();
                intent = new Intent(preferencesActivity, ChangeAdminPwdActivity.class);
                intent.putExtra("tag", preferencesActivity.dataDevice.tag);
                // getExtras must be non-null, so the preferences activity has to have been started
                // with extras; a missing flag reads as false.
                intent.putExtra("isEviPro", preferencesActivity.getIntent().getExtras().getBoolean("isEviPro"));
                preferencesActivity.startActivity(intent);
                dialog.dismiss();
                return;
            default:
                // Every id outside 0 to 8 ends here, treating target as the new-tag activity and
                // importing the EditText text as a key after clearing tagKey.
                startActivity_newTag newTagActivity = (startActivity_newTag) this.target;
                String str = ((EditText) this.argument).getText().toString();
                newTagActivity.tagKey = null;
                newTagActivity.importKeyFromString(str);
                return;
        }
    }
}
