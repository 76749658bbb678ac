package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Language spinner of the BIP39 entry dialog: the words are then checked and completed in the
 * chosen language.
 */
public final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
    public final AddWordDialogFragment fragment;
    public final WordListAdapter adapter;

    public LanguageSelectListener(AddWordDialogFragment fragment, WordListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedLang = Bip39Languages.LANGUAGES[position];
        adapter.language = fragment.selectedLang;
        adapter.refresh();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
