/*
 * Info dialog whose onCreateView inflates the layout and centres the window on a transparent
 * background. It keeps the checkbox, summary and button in fields, shows the text from labelResId,
 * and hands button clicks to ActionClickListener9 with code 17 and this fragment.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public final class InfoDialogFragment extends BaseDialogFragment {
    public TextView summaryView;
    public CheckBox noDisplayBox;
    public Button validateButton;
    public UserRef callback;
    public final int labelResId;

    public InfoDialogFragment() {
        // The summary text resource is fixed here, so every instance shows the same string.
        this.labelResId = R.string.info_modify_label;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_show_info, container);
        Window window = requireDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        noDisplayBox = (CheckBox) contentView.findViewById(R.id.CB_noDisplay);
        summaryView = (TextView) contentView.findViewById(R.id.TV_summary);
        validateButton = (Button) contentView.findViewById(R.id.BT_Validate);
        summaryView.setText(labelResId);
        validateButton.setOnClickListener(new ActionClickListener9(17, this));
        return contentView;
    }
}
