/*
 * Full-screen dialog that shows a label, its type icon and a QR code built from the encrypted
 * argument map, with share and retrieval buttons shown or hidden by host activity and tag type.
 * Its input comes from the static activity and arguments fields, read through the keys type,
 * label, id and time. A SYMMETRIC_ENCRYPTION label is written to the host's credential store when
 * no entry for it exists. Types other than DIRECT start a countdown of the given seconds, and
 * dismissal returns the host activity to an idle state.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class ShowLabelDialog extends BaseDialogFragment
{
    /**
     * Static, so every instance shares one host and one argument map, read in onCreateView and
     * onDismiss.
     */
    public static BaseActivity activity;
    public static Map arguments;
    public final DialogClickListener aesClickListener;
    public final DialogClickListener rsaClickListener;
    public final DialogClickListener simpleClickListener;
    public ImageView blockchainButton;
    public ImageView encryptedKeyImage;
    public ImageButton getAesButton;
    public ImageButton getRsaButton;
    public ImageButton getSimpleButton;
    public FrameLayout frame0;
    public FrameLayout frame1;
    public FrameLayout frame2;
    public TextView labelText;
    public ImageView labelImage;
    public FrameLayout frame3;
    public FrameLayout frame4;
    public final DialogClickListener nfcClickListener;
    public ImageView nfcImage;
    public String type;
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer timer;
    
    /**
     * Each listener carries its button's mode: AES 0, RSA 1, simple 2, NFC image 3.
     */
    public ShowLabelDialog() {
        this.aesClickListener = new DialogClickListener(this, 0);
        this.rsaClickListener = new DialogClickListener(this, 1);
        this.simpleClickListener = new DialogClickListener(this, 2);
        this.nfcClickListener = new DialogClickListener(this, 3);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.restoreState(bundle);
        DialogUtils.applyTheme(this);
        final View inflate = layoutInflater.inflate(R.layout.dialog_show_label_simple, viewGroup);
        this.type = ShowLabelDialog.arguments == null ? null : (String)ShowLabelDialog.arguments.get("type");
        // A missing "type" closes the dialog and returns the bare layout; a missing arguments map
        // also shows an error first.
        if (this.type == null) {
            if (ShowLabelDialog.arguments == null) {
                DialogUtils.createMessageDialog(ShowLabelDialog.activity.getApplicationContext(), this.requireContext().getString(R.string.error)).show();
            }
            this.dismiss();
            return inflate;
        }
        if (ShowLabelDialog.arguments == null) {
            DialogUtils.createMessageDialog(ShowLabelDialog.activity.getApplicationContext(), this.requireContext().getString(R.string.error)).show();
        }
        else {
            this.getSimpleButton = (ImageButton)inflate.findViewById(R.id.BT_GetSimple);
            this.getRsaButton = (ImageButton)inflate.findViewById(R.id.BT_GetRSA);
            this.getAesButton = (ImageButton)inflate.findViewById(R.id.BT_GetAES);
            this.labelText = (TextView)inflate.findViewById(R.id.ET_Label);
            this.labelImage = (ImageView)inflate.findViewById(R.id.IV_Label);
            this.encryptedKeyImage = (ImageView)inflate.findViewById(R.id.IV_encrypted_key);
            this.frame0 = (FrameLayout)inflate.findViewById(R.id.FL_0);
            this.frame1 = (FrameLayout)inflate.findViewById(R.id.FL_1);
            this.frame2 = (FrameLayout)inflate.findViewById(R.id.FL_2);
            this.frame3 = (FrameLayout)inflate.findViewById(R.id.FL_3);
            this.frame4 = (FrameLayout)inflate.findViewById(R.id.FL_4);
            this.labelText.setText((CharSequence)ShowLabelDialog.arguments.get("label"));
            this.getSimpleButton.setOnClickListener(this.simpleClickListener);
            this.getRsaButton.setOnClickListener(this.rsaClickListener);
            this.getAesButton.setOnClickListener(this.aesClickListener);
            this.nfcImage = (ImageView)inflate.findViewById(R.id.BT_share_nfc);
            this.nfcImage.setOnClickListener(this.nfcClickListener);
            this.blockchainButton = (ImageView)inflate.findViewById(R.id.BT_share_blockchain);
            // The simple button and frame 2 are hidden for every type (8 is View.GONE, 0 is
            // View.VISIBLE).
            this.frame2.setVisibility(8);
            this.getSimpleButton.setVisibility(8);
            // Only a UserActivity host has per-tag settings: its tagType indexes the blockchain,
            // AES and NFC flag arrays, turning blockchain sharing on and hiding AES or NFC
            // controls tag by tag. Any other host hides the whole LL_menu row.
            if (ShowLabelDialog.activity instanceof UserActivity) {
                final int tagType = ((UserActivity)ShowLabelDialog.activity).tagType;
                if (DialogUtils.blockchainEnabled[tagType]) {
                    this.blockchainButton.setVisibility(0);
                    this.frame0.setVisibility(0);
                    this.blockchainButton.setOnClickListener(new ActionClickListener9(15, this));
                }
                if (!DialogUtils.aesEnabled[tagType]) {
                    this.getAesButton.setVisibility(8);
                    this.frame1.setVisibility(8);
                    this.frame3.setVisibility(8);
                    this.frame2.setVisibility(8);
                }
                if (!DialogUtils.nfcEnabled[tagType]) {
                    this.nfcImage.setVisibility(8);
                    this.frame4.setVisibility(8);
                }
            }
            else {
                inflate.findViewById(R.id.LL_menu).setVisibility(8);
            }
            this.labelImage.setImageDrawable(DialogUtils.getTypeIcon(ShowLabelDialog.activity, this.type));
            // If the store has no data for this label and tag id, the id argument is stored after
            // conversion by ByteToNatCodec; a UserActivity host then also starts an async write
            // for the tag, while an NfcMainActivity host only updates its store.
            if (this.type.equals("SYMMETRIC_ENCRYPTION")) {
                final Map arguments = ShowLabelDialog.arguments;
                if (ShowLabelDialog.activity instanceof UserActivity) {
                    final UserActivity userActivity = (UserActivity)ShowLabelDialog.activity;
                    final CredentialStore backupTagStore = userActivity.backupTagStore;
                    final byte[] id = userActivity.tagSession.tag.getId();
                    if (backupTagStore.getLabelData((String)arguments.get("label"), id) == null) {
                        final UserActivity userActivity2 = (UserActivity)ShowLabelDialog.activity;
                        userActivity2.backupTagStore.updateLabelData((String)arguments.get("label"), userActivity2.tagSession.tag.getId(), ByteToNatCodec.toBytes((String)arguments.get("id")));
                        final UserActivity userActivity3 = (UserActivity)ShowLabelDialog.activity;
                        userActivity3.writeBytesAsync(-1, userActivity3.tagSession.tag.getId());
                    }
                }
                if (ShowLabelDialog.activity instanceof NfcMainActivity) {
                    final NfcMainActivity nfcMainActivity = (NfcMainActivity)ShowLabelDialog.activity;
                    final CredentialStore tagRepositoryAlt = nfcMainActivity.tagRepositoryAlt;
                    final byte[] id2 = nfcMainActivity.dataDevice.tag.getId();
                    if (tagRepositoryAlt.getLabelData((String)arguments.get("label"), id2) == null) {
                        ((NfcMainActivity)ShowLabelDialog.activity).tagRepositoryAlt.updateLabelData((String)arguments.get("label"), ((NfcMainActivity)ShowLabelDialog.activity).dataDevice.tag.getId(), ByteToNatCodec.toBytes((String)arguments.get("id")));
                    }
                }
            }
            else if (this.type.equals("DIRECT")) {
                // DIRECT hides the blockchain share even when the tag type turned it on above.
                this.frame0.setVisibility(8);
                this.blockchainButton.setVisibility(8);
            }
            // The whole argument map is serialized, encrypted with 25 random bytes and drawn as a
            // 512 by 512 QR code. A serialization or encryption failure passes null to the text
            // conversion, and any exception in this block leaves the image unset.
            try {
                final ImageView encryptedKeyImage = this.encryptedKeyImage;
                final Map arguments2 = ShowLabelDialog.arguments;
                byte[] encode;
                try {
                    final byte[] serialized = MapCodec.encodeMap(arguments2);
                    if (serialized != null) {
                        encode = DialogUtils.encryptPayload(DialogUtils.randomBytes(25), serialized);
                    }
                    else {
                        encode = null;
                    }
                }
                catch (final Exception ex) {
                    encode = null;
                }
                final String encodeText = ByteUtil.toText(encode);
                encryptedKeyImage.setImageBitmap(NetUtils.encodeBitmap(encodeText, 512, 512, this.requireContext().getColor(R.color.fmt_background_light), BarcodeFormat.QR_CODE));
            }
            catch (final Exception ex) {}
        }
        // An NfcMainActivity host hides the NFC share and all three get buttons, whatever the tag
        // settings.
        if (ShowLabelDialog.activity instanceof NfcMainActivity) {
            this.nfcImage.setVisibility(8);
            this.getSimpleButton.setVisibility(8);
            this.getAesButton.setVisibility(8);
            this.getRsaButton.setVisibility(8);
        }
        // Non-DIRECT labels need a time argument in seconds: without it the dialog is dismissed;
        // with "30" the bar gets a max of 30 and the timer runs 30000 ms with a 200 ms tick.
        if (!this.type.equals("DIRECT")) {
            if (ShowLabelDialog.arguments.get("time") == null) {
                this.dismiss();
            }
            else {
                final int int1 = Integer.parseInt((String)ShowLabelDialog.arguments.get("time"));
                final CircularProgressBar circularProgressBar = (CircularProgressBar)inflate.findViewById(R.id.countdown);
                circularProgressBar.setMax(int1);
                this.timer = new ProgressCountdownTimer(this, int1 * 1000, 200L, circularProgressBar, 8);
                this.timer.start();
            }
        }
        return inflate;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Both checks cover a dialog or window that is not there yet; the layout is then set to
        // MATCH_PARENT (-1) in both directions.
        if (dialog != null && dialog.getWindow() != null) {
            // full screen
            final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.flags |= 0x400;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowMode(0, dialog.getWindow());
        }
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final Dialog onCreateDialog = super.onCreateDialog(bundle);
        if (onCreateDialog.getWindow() != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, which Android accepts only before content is
            // set, so it is requested here rather than in onStart.
            onCreateDialog.getWindow().requestFeature(1);
        }
        return onCreateDialog;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Dismissal returns the host to its idle state: UserActivity goes to NONE with
        // nextScreenState 1, and NfcMainActivity goes to NONE.
        if (this.timer != null) {
            // Cancelling first stops the countdown ticking for a closed dialog; clearing the field
            // makes a repeat dismissal skip this step.
            this.timer.cancel();
            this.timer = null;
        }
        super.onDismiss(dialogInterface);
        // Only the setState call depends on the BEAM check; nextScreenState becomes 1 for a
        // UserActivity host either way.
        if (ShowLabelDialog.activity instanceof UserActivity) {
            // leaving for Beam (state BEAM set by the NFC share) keeps the state
            if (((UserActivity)ShowLabelDialog.activity).currentState != ActivityMode.BEAM)
            ((UserActivity)ShowLabelDialog.activity).setState(ActivityMode.NONE);
            ((UserActivity)ShowLabelDialog.activity).nextScreenState = 1;
        }
        else if (ShowLabelDialog.activity instanceof NfcMainActivity) {
            ((NfcMainActivity)ShowLabelDialog.activity).currentState = OperationMode.NONE;
        }
    }
}
