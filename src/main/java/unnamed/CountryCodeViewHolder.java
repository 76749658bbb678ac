/*
 * View holder for one country row in a picker list: country name, dial code, flag image and
 * container, and a divider line. The constructor looks up these views and applies the picker's
 * dialog text colour and typeface. The picker is read only here, so a later change of picker
 * styling reaches only holders created afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public final class CountryCodeViewHolder extends ItemViewHolder {

	public final TextView countryNameView;
	public final TextView codeView;
	public final ImageView flagView;
	public final LinearLayout flagContainer;
	public final View dashLineView;
	public final RelativeLayout rootView;

	public final CountryCodeAdapter adapter;

	public CountryCodeViewHolder(CountryCodeAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// The item view must be a RelativeLayout, otherwise this cast throws ClassCastException.
		rootView = (RelativeLayout) itemView;
		this.countryNameView = rootView.findViewById(R.id.textView_countryName);
		this.codeView = rootView.findViewById(R.id.textView_code);
		this.flagView = rootView.findViewById(R.id.image_flag);
		this.flagContainer = rootView.findViewById(R.id.linear_flag_holder);
		this.dashLineView = rootView.findViewById(R.id.preferenceDivider);

		// A colour of 0 means none was chosen; any other value is applied to both texts and to the
		// divider background.
		if (adapter.picker.getDialogTextColor() != 0) {
			countryNameView.setTextColor(adapter.picker.getDialogTextColor());
			codeView.setTextColor(adapter.picker.getDialogTextColor());
			dashLineView.setBackgroundColor(adapter.picker.getDialogTextColor());
		}
		// Any exception while applying the typeface is printed and swallowed, so the row keeps its
		// default font and the holder is still built.
		try {
			if (adapter.picker.getDialogTypeFace() != null) {
				// A style of -99 selects the one-argument setTypeface, which keeps the typeface's
				// own style; any other value is passed as the style.
				if (adapter.picker.getDialogTypeFaceStyle() != -99) {
					codeView.setTypeface(adapter.picker.getDialogTypeFace(), adapter.picker.getDialogTypeFaceStyle());
					countryNameView.setTypeface(adapter.picker.getDialogTypeFace(), adapter.picker.getDialogTypeFaceStyle());
				} else {
					codeView.setTypeface(adapter.picker.getDialogTypeFace());
					countryNameView.setTypeface(adapter.picker.getDialogTypeFace());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
