/*
 * One long-press listener is shared by several dialogs, and kind selects the behaviour. Kind 0
 * copies the crypto number text. Kinds 1 and 2 open a random generator sized to the room left by
 * the login or settings fields. Kind 3 swaps between two QR scanner views. Kind 4 and any other
 * kind copy encrypted bytes as Base64, or show an error toast when there are none.
 */
package unnamed;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final BaseDialogFragment owner;

    public LongClickHandler(BaseDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Each kind casts owner to a different dialog class, so a kind paired with the wrong owner
        // fails with ClassCastException.
        int kind = this.kind;
        BaseDialogFragment owner = this.owner;
        switch (kind) {
            // Kinds 0 and 4 end with break and so return false, leaving the long press unconsumed.
            // The other kinds return true.
            case 0:
                AesUtils.copyToClipboard(CryptoDialogFragment.hostActivity, ((CryptoDialogFragment) owner).cryptoNumberText.getText().toString());
                break;
            case 1:
                int availableChars;
                // The length limit is 61 minus the other secret field and the label. A
                // 10-character password and a 5-character label give 46 for a press on the login
                // field. Long fields can bring it to zero or below.
                int maxAllowedLength = 61;
                // The view must carry a tag because getTag() is dereferenced. Any tag other than
                // "login" is treated as the password field and subtracts the login length instead.
                if ((view.getTag()).equals("login")) {
                    maxAllowedLength -= ((LoginDialogFragment) owner).passEdit.length();
                    availableChars = ((LoginDialogFragment) owner).labelEdit.length();
                } else {
                    maxAllowedLength -= ((LoginDialogFragment) owner).loginEdit.length();
                    availableChars = ((LoginDialogFragment) owner).labelEdit.length();
                }
                final int limit = maxAllowedLength - availableChars;
                String fragmentName = LoginDialogFragment.prefillLabel;

                final BaseActivity owner2 = BaseDialogFragment2.hostActivity;
                // The listener and activity reference are static fields of RandomGeneratorDialog,
                // so each show replaces them and only the latest request is kept. The ResultHolder
                // keeps this handler and the pressed view.
                RandomGeneratorDialog.listener = new ResultHolder(2, this, view);

                BaseDialogFragment dialog = new RandomGeneratorDialog(limit);
                RandomGeneratorDialog.activityRef = new WeakReference<>(owner2);
                dialog.show(BaseDialogFragment2.hostActivity.getSupportFragmentManager(), "RandomManager");
                return true;
            case 2:
                int availableChars2;
                int maxAllowedLength2 = 61;
                // The same rule applies to the settings screen: "firstKey" subtracts the second
                // key's length, and any other tag subtracts the first key's.
                if ((view.getTag()).equals("firstKey")) {
                    maxAllowedLength2 -= ((SettingsFragment) owner).secondKeyInput.length();
                    availableChars2 = ((SettingsFragment) owner).labelInput.length();
                } else {
                    maxAllowedLength2 -= ((SettingsFragment) owner).firstKeyInput.length();
                    availableChars2 = ((SettingsFragment) owner).labelInput.length();
                }

                final int limit2 = maxAllowedLength2 - availableChars2;
                String fragmentName2 = SettingsFragment.prefillLabel;
                final BaseActivity owner3 = BaseDialogFragment2.hostActivity;
                RandomGeneratorDialog.listener = new ResultHolder(3, this, view);

                BaseDialogFragment dialog2 = new RandomGeneratorDialog(limit2);
                RandomGeneratorDialog.activityRef = new WeakReference<>(owner3);
                dialog2.show(BaseDialogFragment2.hostActivity.getSupportFragmentManager(), "RandomManager");
                return true;
            case 3:
                final LoadLabelFromQrDialog qrDialog = ((LoadLabelFromQrDialog) owner);
                // Each press swaps the parameter layout with the overlay scanner, pausing one
                // scanner view and resuming the other so only one runs at a time.
                if (!qrDialog.overlayVisible) {
                    qrDialog.overlayVisible = true;
                    qrDialog.parameterLayout.setVisibility(View.GONE);
                    qrDialog.scannerWrapFill.setVisibility(View.VISIBLE);

                    qrDialog.scannerView.pause();

                    qrDialog.fillScannerView.resume();
                } else {
                    qrDialog.overlayVisible = false;
                    qrDialog.parameterLayout.setVisibility(View.VISIBLE);
                    qrDialog.scannerWrapFill.setVisibility(View.GONE);

                    qrDialog.scannerView.resume();

                    qrDialog.fillScannerView.pause();
                }

                return true;
            case 4:
                byte[] encryptedData = ((SendDialog) owner).encryptedData;
                if (encryptedData != null) {
                    UserActivity activity = SendDialog.activity;
                    // getClass() only forces a null check, so a null activity throws before the
                    // dialog is dismissed.
                    activity.getClass();
                    ((SendDialog) owner).getDialog().dismiss();
                    // Envoyer dans notre presse-papier.
                    AesUtils.copyToClipboard(activity, Base64.encodeToString(encryptedData, 11));
                } else {
                    // Without encrypted data nothing is copied, and an error toast is shown
                    // instead.
                    DialogUtils.createErrorToast(0, SendDialog.activity.getApplicationContext(), owner.requireContext().getString(R.string.toast_Evicryt_no_send)).show();
                }
                break;
            default:
                // Si des données chiffrées sont disponibles.
                byte[] encryptedLabel = ((LabelDisplayFragment) owner).keyBytes;
                if (encryptedLabel != null) {
                    // Récupérer l'activité.
                    UserActivity activity = LabelDisplayFragment.activity;
                    activity.getClass();
                    // Fermer la boîte de dialogue.
                    ((LabelDisplayFragment) owner).getDialog().dismiss();
                    // Envoyer dans notre presse-papier.
                    int format = 11;
                    // Flag 11 combines Base64 URL_SAFE, NO_WRAP and NO_PADDING, which gives one
                    // URL-safe line with no trailing '='.
                    AesUtils.copyToClipboard(activity, Base64.encodeToString(encryptedLabel, format));
                } else {
                    // Afficher un message d'erreur.
                    DialogUtils.createErrorToast(0, LabelDisplayFragment.activity.getApplicationContext(), owner.requireContext().getString(R.string.toast_Evicryt_no_send)).show();
                }
                return true;
        }
        return false;
    }
}
