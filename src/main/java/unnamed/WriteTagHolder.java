package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.freemindtronic.EviPro.R;

import java.util.HashMap;
import java.util.List;

/**
 * "Create a wallet" dialog. The user names the label and picks the coin family (0 Bitcoin,
 * 1 Ethereum); generate (ActionClickListener 0) makes a new 12-word seed and its key, hides the
 * choice (hiddenView1, hiddenView2) and shows the words button and the save buttons (shownView1,
 * shownView2). Each save (ActionClickListener5 6) stages a write on the main screen, done at the
 * next tap: the key as a "CRYPTO" label, the seed as the "BIP39" label (label + "_SEED") that
 * generate leaves in pendingParams.
 */
public class WriteTagHolder extends BaseDialogFragment2 {

    public static final int writeFlag = 0;

    public EditText labelInput;
    public View hiddenView1, hiddenView2, shownView1, shownView2;
    /** The generated key (hex or WIF) and seed words, set by the generate action. */
    public String keyString;
    public List<String> mnemonicWords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        this.wallet = new BlockchainEntry();
        HashMap<String, String> parameters = new HashMap<>();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(R.string.cryptocurrency_information);
        root.addView(title);

        this.labelInput = new EditText(context);
        this.labelInput.setHint(R.string.labels);
        root.addView(this.labelInput);

        Spinner coinSpinner = new Spinner(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.select_single_choice, new String[]{"Bitcoin", "Ethereum"});
        adapter.setDropDownViewResource(R.layout.spinner_item);
        coinSpinner.setAdapter(adapter);
        root.addView(coinSpinner);
        this.hiddenView1 = coinSpinner;

        Button generate = new Button(context);
        generate.setText(R.string.generating);
        generate.setOnClickListener(new ActionClickListener(0, coinSpinner, this, parameters));
        root.addView(generate);
        this.hiddenView2 = generate;

        // Shown after generation: the seed words (to be written down), then the save button.
        Button words = new Button(context);
        words.setText(R.string.word_list);
        words.setVisibility(View.GONE);
        words.setOnClickListener(v -> new AlertDialog.Builder(context)
                .setTitle(R.string.word_list)
                .setMessage(TextUtils.join(" ", this.mnemonicWords))
                .setPositiveButton(android.R.string.ok, null)
                .show());
        root.addView(words);
        this.shownView1 = words;

        LinearLayout saves = new LinearLayout(context);
        saves.setVisibility(View.GONE);
        Button save = new Button(context);
        save.setText(R.string.Valid);
        save.setOnClickListener(new ActionClickListener5(6, this, parameters));
        saves.addView(save);
        Button saveSeed = new Button(context);
        saveSeed.setText(R.string.menu_ama_save_bip);
        saveSeed.setOnClickListener(v -> new ActionClickListener5(6, this, pendingParams).onClick(v));
        saves.addView(saveSeed);
        root.addView(saves);
        this.shownView2 = saves;

        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        return root;
    }
}
