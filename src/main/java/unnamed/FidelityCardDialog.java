/*
 * Shows a fidelity card read from the static fidelityData map. onCreateView takes the label,
 * number, typeCode and time entries, maps typeCode to a ZXing BarcodeFormat by ordinal, and
 * renders the number as a barcode bitmap plus a copy rotated 90 degrees. A countdown is then
 * started on a circular progress bar. The static fidelityData and hostActivity are shared by every
 * instance and must be set before the dialog is shown. Share buttons are wired only for a
 * UserActivity host, and onDismiss cancels the countdown.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

public class FidelityCardDialog extends BaseDialogFragment {

    public static Map fidelityData;
    public static BaseActivity hostActivity;
    public RelativeLayout mainLayout;
    public RelativeLayout fillLayout;
    public ImageView keyImage;
    public ImageView keyFillImage;
    public TextView cardTypeText, cardNumberText, labelText;
    /**
     * Created with code 12 and set on both barcode images, so a tap on either image reaches the
     * same handler.
     */
    public final DigitClickListener shareClickListener = new DigitClickListener(12, this);
    /** Countdown of the display, cancelled when the dialog is dismissed. */
    private ProgressCountdownTimer countDownTimer;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        onCreate(savedInstanceState);

        if (getDialog().getWindow() != null) {
            WindowUtils.configureWindow(0, getDialog().getWindow());
        }

        final View view = inflater.inflate(R.layout.dialog_get_fidelity_card, container);

        mainLayout = (RelativeLayout) view.findViewById(R.id.RL_main);
        fillLayout = (RelativeLayout) view.findViewById(R.id.RL_wrap_fill);

        labelText = (TextView) view.findViewById(R.id.TET_label);
        cardNumberText = (TextView) view.findViewById(R.id.TET_fidelity_card);
        cardTypeText = (TextView) view.findViewById(R.id.TET_fidelity_card_type);

        labelText.setText((CharSequence) fidelityData.get("label"));
        cardNumberText.setText((CharSequence) fidelityData.get("number"));

        keyFillImage = (ImageView) view.findViewById(R.id.IV_encrypted_key_fill);
        keyImage = (ImageView) view.findViewById(R.id.IV_encrypted_key);

        // the type code is the ordinal of the barcode format
        final int typeCode = Integer.parseInt((String) fidelityData.get("typeCode"));
        BarcodeFormat barcodeFormat = null;
        for (final BarcodeFormat format : BarcodeFormat.values()) {
            if (format.ordinal() == typeCode) {
                barcodeFormat = format;
                break;
            }
        }
        // A negative ordinal, or one past the last constant, leaves the format null. The dialog is
        // then dismissed and the view returned without an image, share buttons or timer.
        if (barcodeFormat == null) {
            dismiss();
            return view;
        }
        cardTypeText.setText(barcodeFormat.name().replace("_", " "));

        try {
            Bitmap bm = null;

            // Aztec, MaxiCode, Data Matrix and RSS Expanded are drawn as a 600 by 600 square.
            // Every other format is drawn as a 700 by 200 strip with a margin argument of 5.
            if (barcodeFormat == BarcodeFormat.AZTEC | barcodeFormat == BarcodeFormat.MAXICODE |
                    barcodeFormat == BarcodeFormat.DATA_MATRIX |
                    barcodeFormat == BarcodeFormat.RSS_EXPANDED) {

                bm = NetUtils.encodeBitmap((CharSequence) fidelityData.get("number"), 600, 600,
                        hostActivity.getResources().getColor(R.color.fmt_background_light), barcodeFormat);
            } else {
                bm = NetUtils.encodeBitmapWithMargin((CharSequence) fidelityData.get("number"), 700, 200,
                        hostActivity.getResources().getColor(R.color.fmt_background_light), barcodeFormat, 5);
            }

            keyImage.setImageBitmap(bm);

            final Matrix matrix = new Matrix();
            matrix.postRotate(90);

            // Rotating by 90 degrees swaps the dimensions, so a 700 by 200 strip becomes 200 by
            // 700 for keyFillImage.
            final Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                    matrix, true);
            keyFillImage.setImageBitmap(rotatedBitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }

        cardNumberText.setClickable(false);
        cardTypeText.setClickable(false);

        final ImageButton shareButton = (ImageButton) view.findViewById(R.id.BT_share);
        final ImageButton shareBlockchainButton = (ImageButton) view.findViewById(R.id.BT_share_blockchain);
        final FrameLayout fl_0 = (FrameLayout) view.findViewById(R.id.FL_0);

        if (hostActivity instanceof UserActivity) {
            shareButton.setOnClickListener(new ShareClickListener(this, 0));

            // typeEnabled is indexed by the host's tagType. When that type is disabled, FL_0 and
            // the blockchain share button are hidden instead of given a listener.
            if (!DialogUtils.typeEnabled[((UserActivity) hostActivity).tagType]) {
                fl_0.setVisibility(View.GONE);
                shareBlockchainButton.setVisibility(View.GONE);
            } else {
                shareBlockchainButton.setOnClickListener(new ShareClickListener(this, 1));
            }
        } else {
            // A host that is not a UserActivity gets no share menu at all.
            final LinearLayout menu = (LinearLayout) view.findViewById(R.id.LL_menu);
            menu.setVisibility(View.GONE);
        }

        keyImage.setOnClickListener(shareClickListener);
        keyFillImage.setOnClickListener(shareClickListener);

        // Starts in the plain view: the main layout and the upright image are shown, while the
        // fill layout and the rotated image are hidden.
        keyFillImage.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        keyImage.setVisibility(View.VISIBLE);
        fillLayout.setVisibility(View.GONE);
        keyFillImage.setVisibility(View.GONE);

        // Without a time entry the dialog is dismissed at once, though the view is still returned.
        if (fidelityData.get("time") == null) {
            dismiss();
        } else {
            // time is in seconds: "30" sets the progress maximum to 30 and runs the countdown for
            // 30000 ms, ticking every 200 ms.
            final int timer = Integer.parseInt((String) fidelityData.get("time"));
            final CircularProgressBar circularProgressBar = (CircularProgressBar) view.findViewById(R.id.countdown);
            circularProgressBar.setMax(timer);
            countDownTimer = new ProgressCountdownTimer(this, timer * 1000, 200L, circularProgressBar,
                    13);
            countDownTimer.start();
        }

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Stops the countdown from onCreateView so it does not keep running after the dialog is
        // gone. Clearing the field means a second dismiss skips the cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDismiss(dialog);
    }
}
