/*
 * Keeps one string per word slot in words, sized by count and started as empty strings, and shows
 * each slot as a numbered row with an auto-complete field. Binding writes a slot into its field,
 * and each row's TextWatcher writes edits back into the same slot. setWords fills the slots from
 * outside and refresh rebinds all rows. The validate button is looked up in the dialog's root view
 * at construction; on each click it hands ActionClickListener5 kind 1 the checksum holder and a
 * copy of words.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * The word fields of the BIP39 entry dialog: one numbered row per word, each completing from the
 * chosen language's word list. The validate button of the dialog hands the typed words to the
 * checksum check (ActionClickListener5 kind 1, with the dialog's checksum holder).
 */
public final class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordHolder> {
    public final Context context;
    public final RecyclerView recyclerView;
    public final WordCheckTarget checksumHolder;
    public final String[] words;
    /**
     * Not final: after changing it, refresh makes the next binds build completion lists for the
     * new language.
     */
    public String language;

    public WordListAdapter(Context context, RecyclerView recyclerView, String language, int count, WordCheckTarget checksumHolder) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.language = language;
        this.checksumHolder = checksumHolder;
        this.words = new String[count];
        // Empty strings make slots that were never typed into bind as empty text rather than null.
        Arrays.fill(this.words, "");
        View validate = AddWordDialogFragment.rootView.findViewById(R.id.BT_Validate);
        // The clone is taken at click time, so the listener gets the words as they stand then, and
        // later edits don't reach that array.
        validate.setOnClickListener(v -> new ActionClickListener5(1, this.checksumHolder, this.words.clone()).onClick(v));
    }

    /** Redraws every row (after the words or the language changed). */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Puts words (a generated mnemonic) in the fields. */
    public final void setWords(String[] newWords) {
        // Only min(lengths) entries are copied: 24 words into 12 slots fills all 12, while 6 words
        // leave slots 6 to 11 unchanged.
        System.arraycopy(newWords, 0, words, 0, Math.min(newWords.length, words.length));
        refresh();
    }

    @Override
    public final int getItemCount() {
        return words.length;
    }

    @Override
    public final WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView number = new TextView(parent.getContext());
        AutoCompleteTextView input = new AutoCompleteTextView(parent.getContext());
        // Threshold 1 shows suggestions after the first typed character.
        input.setThreshold(1);
        input.setSingleLine(true);
        row.addView(number, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the width the number label leaves.
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new WordHolder(row, number, input);
    }

    @Override
    public final void onBindViewHolder(WordHolder holder, int position) {
        // Cleared before setText because setText fires the watcher; with the previous position
        // still set, the new text would be written into that row's old slot.
        holder.position = -1;
        holder.number.setText(String.format(Locale.US, "%d.", position + 1));
        // A new adapter on each bind makes a row pick up a language change.
        holder.input.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, Bip39Languages.wordList(language)));
        holder.input.setText(words[position]);
        holder.position = position;
    }

    /** One word row; its watcher writes the typed word back into the adapter's words. */
    public final class WordHolder extends RecyclerView.ViewHolder implements TextWatcher {
        public final TextView number;
        public final AutoCompleteTextView input;
        public int position = -1;

        public WordHolder(View row, TextView number, AutoCompleteTextView input) {
            super(row);
            this.number = number;
            this.input = input;
            input.addTextChangedListener(this);
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Skipped before the first bind and while onBindViewHolder sets the text.
            if (position >= 0) {
                // Stored trimmed, so " abandon " is kept as "abandon".
                words[position] = editable.toString().trim();
            }
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
