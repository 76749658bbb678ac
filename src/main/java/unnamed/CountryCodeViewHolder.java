package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

public final class CountryCodeViewHolder extends ItemViewHolder {

	public final TextView T;
	public final TextView U;
	public final ImageView V;
	public final LinearLayout W;
	public final View X;
	public final RelativeLayout S;

	public final CountryCodeAdapter Y;

	public CountryCodeViewHolder(CountryCodeAdapter adapter, View itemView) {
		super(itemView);
		this.Y = adapter;
		S = (RelativeLayout) itemView;
		this.T = S.findViewById(R.id.textView_countryName);
		this.U = S.findViewById(R.id.textView_code);
		this.V = S.findViewById(R.id.image_flag);
		this.W = S.findViewById(R.id.linear_flag_holder);
		this.X = S.findViewById(R.id.preferenceDivider);

		if (adapter.f.getDialogTextColor() != 0) {
			T.setTextColor(adapter.f.getDialogTextColor());
			U.setTextColor(adapter.f.getDialogTextColor());
			X.setBackgroundColor(adapter.f.getDialogTextColor());
		}
		try {
			if (adapter.f.getDialogTypeFace() != null) {
				if (adapter.f.getDialogTypeFaceStyle() != -99) {
					U.setTypeface(adapter.f.getDialogTypeFace(), adapter.f.getDialogTypeFaceStyle());
					T.setTypeface(adapter.f.getDialogTypeFace(), adapter.f.getDialogTypeFaceStyle());
				} else {
					U.setTypeface(adapter.f.getDialogTypeFace());
					T.setTypeface(adapter.f.getDialogTypeFace());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
