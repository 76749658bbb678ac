/*
 * Text watcher serving two inputs of an add-seed dialog, chosen by mode: 0 for the label, any
 * other value for the seed. The label branch keeps a count out of 13 and enables confirm only for
 * 1 to 13 characters. The seed branch keeps a count out of 81 and shows the camera button only
 * while the field is empty. It publishes a parameter map in the static
 * BaseDialogFragment2.pendingParams only when the text is exactly 81 storable characters, and
 * clears that map and hides the menu otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.freemindtronic.EviPro.R;

import java.util.HashMap;
import java.util.Locale;

public final class SeedLengthWatcher implements TextWatcher {

    public final AddIotaDialogFragment host;
    public final int mode;

    public SeedLengthWatcher(AddIotaDialogFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                // The label count reads labelInput rather than the edited text s, so this watcher
                // must be attached to that field.
                this.host.cptLabelView.setText(String.format(Locale.US, "%d/%d", (this.host.labelInput.getText().toString().length()), 13));
                // For example, length 0 disables confirm, 13 enables it and 14 disables it again.
                this.host.confirmButton.setEnabled((this.host.labelInput.length() <= 13 && this.host.labelInput.length() >= 1));
                break;
            }
            default: {

                this.host.cpTritsView.setText(String.format(Locale.US, "%d/%d", s.toString().length(), 81));

                if (s.length() == 0) {
                    this.host.cameraButton.setVisibility(View.VISIBLE);
                } else {
                    this.host.cameraButton.setVisibility(View.GONE);
                }

                // Both the length and SeedCodec.isStorable must pass; an 81-character seed that
                // fails isStorable goes to the else branch.
                if (s.toString().length() == 81 && SeedCodec.isStorable(s.toString())) {

                    int[] tritSeed = SeedCodec.toTrits(s.toString());
                    // The trits are packed into bytes, unpacked into a fresh array of the same
                    // trit length, and passed to check before anything is published.
                    byte[] btrytesSeed = SeedCodec.toBytes(tritSeed);
                    int[] decodedTrits = new int[tritSeed.length];
                    SeedCodec.fromBytes(btrytesSeed, decodedTrits);
                    SeedCodec.check(decodedTrits);
                    HashMap<String, String> seedMap = new HashMap<>();
                    seedMap.put("type", "IOTA");
                    // The stored seed is the packed byte form, encoded by ByteToNatCodec with 11
                    // as its first argument.
                    seedMap.put("seed", ByteToNatCodec.encode(11, btrytesSeed));
                    // pendingParams is static and shared, so the last valid seed replaces any
                    // earlier one, and every invalid edit resets it to null.
                    BaseDialogFragment2.pendingParams = seedMap;

                    this.host.menuLayout.setVisibility(View.VISIBLE);
                } else {
                    BaseDialogFragment2.pendingParams = null;
                    this.host.menuLayout.setVisibility(View.GONE);
                    // The toast fires only at exactly 81 characters, so shorter or longer invalid
                    // input just hides the menu.
                    if (s.length() == 81) {
                        DialogUtils.createToast(0, this.host.requireContext(), this.host.getString(R.string.toast_Evicryt_invalid_data)).show();
                    }
                }

                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
