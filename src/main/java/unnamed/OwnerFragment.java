package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freemindtronic.EviPro.R;

import java.util.Map;

/**
 * The choices offered for a symmetric key label read from the token: send it by AES (0), by RSA
 * (1), show it (2), or write it to another token over NFC (3); the info button shows the key's
 * owner details.
 */
public class OwnerFragment extends BaseDialogFragment {

    /** The screen the label was read on. */
    public static BaseActivity activity;
    /** The label read ("label", "type", "key"...). */
    public static Map<String, Object> arguments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.applyStyle(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_symmetric_key_menu, container);
        if (getDialog() != null && getDialog().getWindow() != null) {
            DialogUtils.setWindowBackground(0, getDialog().getWindow());
        }
        view.findViewById(R.id.LL_0).setOnClickListener(new DialogClickListener(this, 0));
        view.findViewById(R.id.LL_1).setOnClickListener(new DialogClickListener(this, 1));
        view.findViewById(R.id.LL_2).setOnClickListener(new DialogClickListener(this, 2));
        view.findViewById(R.id.LL_3).setOnClickListener(new DialogClickListener(this, 3));
        view.findViewById(R.id.IB_info).setOnClickListener(new ActionClickListener9(15, this));
        return view;
    }
}
