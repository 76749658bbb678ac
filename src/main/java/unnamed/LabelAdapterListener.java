package unnamed;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.app.User.LabelListSelectFragment;
import com.lorrobex.beam.activity.EviBeamActivity;

/**
 * A label chosen in the label selection list of the InputStick or EviKeyboard screen becomes the
 * label to read at the next token tap. For a CRYPTO label, unless the direct output preference
 * decides it, the crypto format dialog asks first (private key or address, compressed or not); its
 * answer then starts the wait for the tap.
 */
public final class LabelAdapterListener implements LabelCallback {
    public final LabelListSelectFragment fragment;

    public LabelAdapterListener(LabelListSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int item, ActivityMode mode, Object data) {
        final Label label = data instanceof Label ? (Label) data : (Label) fragment.adapter.items.get(item);
        final FragmentActivity host = fragment.requireActivity();
        final boolean crypto = "CRYPTO".equals(label.type);
        if (host instanceof BluetoothInputStickActivity) {
            final BluetoothInputStickActivity activity = (BluetoothInputStickActivity) host;
            activity.pendingRequest = label;
            final boolean direct = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("inputstick_direct", false)
                    && !activity.directBlocked;
            if (crypto && !direct) {
                CryptoFormatDialog.helper = new BarcodeCallback(0, activity);
                new CryptoFormatDialog().show(activity.getSupportFragmentManager(), "selectCryptoFormat");
                return;
            }
            activity.setState(OperationMode.READ);
            activity.showReadProgress(0);
        } else if (host instanceof EviBeamActivity) {
            final EviBeamActivity activity = (EviBeamActivity) host;
            activity.pendingRecord = label;
            final boolean direct = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("evikeyboard_direct", false)
                    && !activity.skipDirect;
            if (crypto && !direct) {
                CryptoFormatDialog.helper = new BeamActivityCallback(activity);
                new CryptoFormatDialog().show(activity.getSupportFragmentManager(), "selectCryptoFormat");
                return;
            }
            activity.mode = OperationMode.READ;
            activity.showReadLabelDialog(0);
        }
    }
}
