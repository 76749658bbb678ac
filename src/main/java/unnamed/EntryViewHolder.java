/*
 * Binds one list row and looks up its letter and input text views. A long press copies the
 * adapter's string at this holder's position to the clipboard and confirms with a toast. A plain
 * click is registered but does nothing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

/**
 * ViewHolder d'une ligne de la liste.
 */
public final class EntryViewHolder extends ItemViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public static final int VIEW_TYPE = 0;
    public final TextView letterView;
    public final TextView inputView;
    public final EntryAdapter adapter;

    public EntryViewHolder(EntryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        RelativeLayout row = view.findViewById(R.id.RL_row);
        row.setOnClickListener(this);
        row.setOnLongClickListener(this);
        letterView = view.findViewById(R.id.TV_letter);
        inputView = view.findViewById(R.id.TV_input);
    }

    @Override
    public final boolean onLongClick(View view) {
        EntryAdapter adapter = this.adapter;
        Context context = adapter.context;
        // getBindingAdapterPosition indexes adapter.entries directly, so the array must still
        // match the adapter's items when the press arrives.
        String get = adapter.entries[getBindingAdapterPosition()];

        // Any failure while copying is swallowed, so the confirmation toast below appears even
        // when nothing was copied.
        try {
            // Copie du texte dans le presse-papier.
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy", get));
        } catch (Exception ignored) {
        }
        // Affichage du "toast" de confirmation.
        Context context2 = adapter.context;
        ToastFactory.make(context2, context2.getResources().getString(R.string.copy_clipboard), null, ToastFactory.tintColor, ToastFactory.textColor, 0).show();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
