/*
 * A dialog fragment offering two choices, the LL_QR and LL_paste rows of dialog_evicrypt_read,
 * each wired to an EviCryptClickListener. Before returning the inflated view, onCreateView styles
 * the dialog window: no title, placed at the start edge and centered vertically, transparent
 * background, and a fade-from-left animation.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.freemindtronic.EviPro.R;

public class ReadDialogFragment extends BaseDialogFragment
{
    public static BaseActivity holder;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_evicrypt_read, container);

        // requestFeature must run before the dialog's content is set, so it is called during view
        // creation.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        if (requireDialog().getWindow() != null)
            WindowUtils.setWindowBackgroundColor(Color.TRANSPARENT,
                    requireDialog().getWindow());
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade_from_left;
        LinearLayout NFC = view.findViewById(R.id.LL_QR);
        LinearLayout paste = view.findViewById(R.id.LL_paste);
        // Each listener gets this fragment and the row's index, 0 for LL_QR and 1 for LL_paste.
        NFC.setOnClickListener(new EviCryptClickListener(this,0));
        paste.setOnClickListener(new EviCryptClickListener(this,1));

        return view;
    }



}
