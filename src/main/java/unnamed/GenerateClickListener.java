package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.security.SecureRandom;

/**
 * "Generate" button of the BIP39 entry dialog: fills the fields with a new random mnemonic of the
 * dialog's word count (12 words from 16 random bytes, 3 more words for each 4 more bytes) in the
 * chosen language.
 */
public final class GenerateClickListener implements View.OnClickListener {
    public final AddWordDialogFragment fragment;
    public final int wordCount;

    public GenerateClickListener(AddWordDialogFragment fragment, int wordCount) {
        this.fragment = fragment;
        this.wordCount = wordCount;
    }

    @Override
    public final void onClick(View view) {
        byte[] entropy = new byte[wordCount * 4 / 3];
        new SecureRandom().nextBytes(entropy);
        RecyclerView list = AddWordDialogFragment.rootView.findViewById(R.id.recycler_view);
        WordListAdapter adapter = (WordListAdapter) list.getAdapter();
        adapter.setWords(Bip39Languages.decodeWords(fragment.selectedLang, entropy));
    }
}
