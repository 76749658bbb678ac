package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
                this.host.labelCounterView.setText(String.format(Locale.US, "", (this.host.labelInputView.getText().toString().length()), 13));
                this.host.confirmButton.setEnabled((this.host.labelInputView.length() <= 13 && this.host.labelInputView.length() >= 1));
                break;
            }
            default: {

                this.host.seedCounterView.setText(String.format(Locale.US, "", s.toString().length(), 81));

                if (s.length() == 0) {
                    this.host.seedHintView.setVisibility(View.VISIBLE);
                } else {
                    this.host.seedHintView.setVisibility(View.GONE);
                }

                if (s.toString().length() == 81) {

                    int[] tritSeed = SeedCodec.fromTrytes(s.toString());
                    byte[] btrytesSeed = SeedCodec.toBytes(tritSeed);
                    int[] decodedTrits = new int[tritSeed.length];
                    SeedCodec.fromBytes(btrytesSeed, decodedTrits);
                    SeedCodec.validate(decodedTrits);
                    HashMap<String, String> seedMap = new HashMap<>();
                    seedMap.put("type", "IOTA");
                    seedMap.put("seed", ByteToNatCodec.encode(11, btrytesSeed));
                    AppState.seedData = seedMap;

                    this.host.seedValidView.setVisibility(View.VISIBLE);
                } else {
                    AppState.seedData = null;
                    this.host.seedValidView.setVisibility(View.GONE);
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
