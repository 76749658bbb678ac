package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.UserActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares one label encrypted with a symmetric (AES) key label of the same token. While it is open
 * the label screen waits in state DEFAULT_STATE + 4: the next SYMMETRIC_ENCRYPTION label read is
 * handed to updateFromMap, which encrypts labelData with it. The packet is
 * type(24) ‖ HMAC block ‖ encrypted header ‖ encrypted label, the form LoadLabelFromQrDialog reads.
 * activity, labelData and appContext are static and must be set before the view is created.
 */
public class SendDialog extends BaseDialogFragment {

    public static UserActivity activity;
    public static Map labelData;
    public static Context appContext;

    /** Packet to share once the encryption finished; null before. */
    public byte[] payload;
    /** The same packet as payload, copied to the clipboard by a long press on share. */
    public byte[] encryptedData;
    /** Scramble mask of the encrypted label: bytes 6 and 7 of the header key, as the reader takes them. */
    public int mask;

    public TextView labelText;
    public ImageView labelImage;
    public ImageView encryptedKeyImage;
    public SpinKitView progressBar;
    public ImageButton getSimpleButton;
    public ImageButton getRsaButton;
    public ImageButton getAesButton;
    public ImageButton shareButton;
    public ImageButton shareNfcButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        restoreState(savedInstance);
        DialogUtils.styleDialog(this);
        View view = inflater.inflate(R.layout.dialog_show_label_rsa, group);

        labelText = view.findViewById(R.id.ET_Label);
        labelImage = view.findViewById(R.id.IV_Label);
        encryptedKeyImage = view.findViewById(R.id.IV_encrypted_key);
        progressBar = view.findViewById(R.id.progressBar);
        getSimpleButton = view.findViewById(R.id.BT_GetSimple);
        getRsaButton = view.findViewById(R.id.BT_GetRSA);
        getAesButton = view.findViewById(R.id.BT_GetAES);
        shareButton = view.findViewById(R.id.BT_share);
        shareNfcButton = view.findViewById(R.id.BT_share_nfc);

        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimaryButton, typedValue, true);
        progressBar.setColor(typedValue.data);
        progressBar.setVisibility(View.GONE);

        // This dialog is the AES one: the key package input of the RSA layout is not used, and
        // sharing waits for the encrypted packet.
        view.findViewById(R.id.RL_Parameter).setVisibility(View.GONE);
        view.findViewById(R.id.display_scanner).setVisibility(View.GONE);
        view.findViewById(R.id.display_scanner_wrap).setVisibility(View.GONE);
        view.findViewById(R.id.display_scanner_wrap_fill).setVisibility(View.GONE);
        view.findViewById(R.id.CL_select).setVisibility(View.GONE);
        getAesButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        shareNfcButton.setVisibility(View.GONE);

        getAesButton.setOnClickListener(new SendOptionClickListener(this, 0));
        getRsaButton.setOnClickListener(new SendOptionClickListener(this, 1));
        getSimpleButton.setOnClickListener(new SendOptionClickListener(this, 2));
        shareButton.setOnClickListener(new SendOptionClickListener(this, 3));
        shareButton.setOnLongClickListener(new LongClickHandler(this, 4));
        shareNfcButton.setOnClickListener(new SendOptionClickListener(this, 4));

        if (labelData != null) {
            labelText.setText((CharSequence) labelData.get("label"));
            labelImage.setImageDrawable(DialogUtils.typeIcon(activity, (String) labelData.get("type")));
        }

        // The next symmetric key label read on the label screen comes back to updateFromMap; touches
        // outside the dialog reach the list behind it, so the key label's row can be pressed.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        activity.nextScreenState = UserActivity.DEFAULT_STATE + 4;
        return view;
    }

    /**
     * Encrypts labelData with the symmetric key label read from the token (fields key, salt, id,
     * blockChain). A fresh IV and AES key are drawn for every packet; they travel inside the
     * encrypted header. The encryption runs off the UI thread and reports to CountdownCallback.
     */
    public final void updateFromMap(HashMap key) {
        if (labelData == null || key == null || !"SYMMETRIC_ENCRYPTION".equals(key.get("type"))) {
            DialogUtils.makeErrorMessage(activity.getApplicationContext(), getResources().getString(R.string.toast_wrong_data_package)).show();
            return;
        }
        try {
            byte[] plain = MapCodec.encodeMap(labelData);
            if (plain == null) throw new IllegalStateException("label not encodable");
            plain = DialogUtils.concat(DialogUtils.header(5), plain);

            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] aes = new byte[32];
            new SecureRandom().nextBytes(aes);

            byte[] id = Arrays.copyOfRange(CredentialStore.sha1(ByteToNatCodec.decodeString((String) key.get("id"))), 0, 20);
            byte[] headerKey = Arrays.copyOfRange(AesUtils.sha256(ByteToNatCodec.decodeString((String) key.get("blockChain"))), 0, 8);
            mask = DialogUtils.bytesToInt(new byte[]{headerKey[6], headerKey[7]});
            byte[] header = AesUtils.encryptHeader(DialogUtils.concat(iv, aes), plain.length, headerKey);
            byte[] hmac = Arrays.copyOfRange(AesUtils.sha256(DialogUtils.concat(id, Arrays.copyOfRange(header, 0, 32))), 0, 20);
            byte[] keySalt = DialogUtils.concat(ByteToNatCodec.decodeString((String) key.get("key")), ByteToNatCodec.decodeString((String) key.get("salt")));

            progressBar.setVisibility(View.VISIBLE);
            AesUtils.encrypt(iv, aes, keySalt, plain, new CountdownCallback(this, DialogUtils.header(24), hmac, header, (byte) 4));
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            DialogUtils.makeErrorMessage(activity.getApplicationContext(), getResources().getString(R.string.toast_error_druring_operation)).show();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // leaving for Beam (the NFC share sets BEAM before closing) keeps the packet's state
        if (activity.currentState != ActivityMode.BEAM) activity.setState(ActivityMode.NONE);
        activity.nextScreenState = 1;
        if (activity.aesLabelDialog == this) activity.aesLabelDialog = null;
    }
}
