/*
 * Builds a side dialog offering encrypt, decrypt, send, send-image and copy options. The last two
 * are hidden when the static host activity is an EviFileActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.EviFile.EviFileActivity;

public class EviCryptSendDialogFragment extends BaseDialogFragment {
  /**
   * Read in onCreateView; when it is null or any activity other than an EviFileActivity, all five
   * options stay visible.
   */
  public static BaseActivity hostActivity;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    onCreate(savedInstanceState);

    View view = inflater.inflate(R.layout.dialog_evicrypt_send, container);

    // requestFeature only works before the window content is set, so it runs before anything else
    // changes the dialog window.
    requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    requireDialog().getWindow().setGravity(Gravity.END | Gravity.CENTER);
    if (requireDialog().getWindow() != null) {
      WindowUtils.setBackgroundColor(0, requireDialog().getWindow());
    }
    requireDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation_fade_from_right;

    LinearLayout LL_crypt = view.findViewById(R.id.LL_encrypt);
    LinearLayout LL_decrypt = view.findViewById(R.id.LL_decrypt);
    LinearLayout LL_send = view.findViewById(R.id.LL_send);
    LinearLayout LL_send_image = view.findViewById(R.id.LL_send_image);
    LinearLayout LL_copy = view.findViewById(R.id.LL_copy);

    if (hostActivity instanceof EviFileActivity) {
      LL_send_image.setVisibility(View.GONE);
      LL_copy.setVisibility(View.GONE);
    }
    // Each click listener gets this fragment and a distinct index from 0 to 4 in the order
    // encrypt, decrypt, send, send-image, copy. Only send and send-image also get long-click
    // listeners, indexed 0 and 1.
    LL_crypt.setOnClickListener(new OptionClickListener(this, 0));
    LL_decrypt.setOnClickListener(new OptionClickListener(this, 1));
    LL_send.setOnClickListener(new OptionClickListener(this, 2));
    LL_send.setOnLongClickListener(new DialogLongClickListener(0));
    LL_send_image.setOnClickListener(new OptionClickListener(this, 3));
    LL_send_image.setOnLongClickListener(new DialogLongClickListener(1));
    LL_copy.setOnClickListener(new OptionClickListener(this, 4));
    return view;
  }
}
