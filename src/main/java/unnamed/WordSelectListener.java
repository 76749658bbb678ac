package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Language spinner of the word list dialog: shows the same seed's words in the chosen language.
 */
public final class WordSelectListener implements AdapterView.OnItemSelectedListener {
    public final EntryAdapter adapter;
    public final byte[] seed;

    public WordSelectListener(EntryAdapter adapter, byte[] seed) {
        this.adapter = adapter;
        this.seed = seed;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adapter.entries = Bip39Languages.decodeWords(Bip39Languages.LANGUAGES[position], seed);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
