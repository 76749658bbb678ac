package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.lorrobex.app.UserActivity;
import com.sage42.android.view.ui.CircularProgressBar;

import java.util.Map;

/**
 * This class is used to display an Iota QR code and the associated seed in a
 * dialog for the crypto Iota feature.
 */
public class CryptoIotaDialog extends BaseDialogFragment {

    /** Activity that opened this dialog. */
    public static BaseActivity activity;
    /** Values shown by the dialog (label, seed, time). */
    public static Map arguments;
    /** Image view for the Iota seed's QR code. */
    public ImageView qrImage;
    /** Label for the text view. */
    public TextView labelText;
    /** Text view showing the Iota seed. */
    public TextView iotaText;
    /** Layout holding the crypto fields. */
    public LinearLayout cryptoLayout;
    /** Countdown timer of the seed display. */
    private ProgressCountdownTimer timer;

    /**
     * Called to create the view of the dialog
     *
     * @param inflater  The layout inflater to use.
     * @param container The parent container of the view.
     * @param savedInstanceState  The saved instance state.
     *
     * @return The created view.
     */
    @Override
    public final View onCreateView( final LayoutInflater inflater,
                              final ViewGroup container, final Bundle savedInstanceState ) {
        // Runs onCreate before the dialog window is read on the next line.
        onCreate( savedInstanceState );

        if( getDialog().getWindow() != null ) WindowUtils.applyWindowFlags( 0, getDialog().getWindow() );

        final View v = inflater.inflate(
                R.layout.dialog_get_crypto_iota,
                container
        );

        labelText = v.findViewById( R.id.TET_label );
        cryptoLayout = v.findViewById( R.id.LL_crypto );
        ImageButton btShare = v.findViewById( R.id.BT_share );
        ImageButton btShareBlockchain = v.findViewById( R.id.BT_share_blockchain );
        LinearLayout linearLayout = v.findViewById( R.id.LL_menu );
        FrameLayout frameLayout = v.findViewById( R.id.FL_0 );

        iotaText = v.findViewById( R.id.TV_iota );
        qrImage = v.findViewById( R.id.IV_qr );

        cryptoLayout.setVisibility(View.VISIBLE);
        labelText.setText( (CharSequence) arguments.get( "label" ) );

        // fromBytes writes into this fixed 243-slot array, and the same array feeds both the
        // seed text and the QR code, so the two always show the same string.
        int[] iotaSeed = new int[243];
        SeedCodec.fromBytes(ByteToNatCodec.decodeSeed((String) arguments.get("seed")), iotaSeed);
        iotaText.setText(SeedCodec.tritsToString(iotaSeed));
        // The QR bitmap is rendered at 512 by 512 pixels.
        qrImage.setImageBitmap(NetUtils.encodeBitmap(
                SeedCodec.tritsToString(iotaSeed),
                512,
                512,
                getResources().getColor(R.color.fmt_background_light),
                BarcodeFormat.QR_CODE));

        // Only a UserActivity gets share buttons; any other activity hides the whole menu row.
        if( activity instanceof UserActivity ) {
            btShare.setOnClickListener( new ShareClickListener( this, 0 ) );
            int tagType = ((UserActivity) activity).tagType;
            // tagType indexes enabledFlags directly, so a value outside the array throws
            // ArrayIndexOutOfBoundsException.
            if( DialogUtils.enabledFlags[tagType] ) {
                btShareBlockchain.setOnClickListener( new ShareClickListener( this, 1 ) );
            } else {
                frameLayout.setVisibility( View.GONE );
                btShareBlockchain.setVisibility( View.GONE );
            }
        } else {
            linearLayout.setVisibility( View.GONE );
        }

        // With no "time" entry, the dialog is dismissed right away and no countdown starts.
        if( arguments.get( "time" ) == null ) {
            dismiss();
        } else {
            // "time" holds whole seconds; a non-numeric string throws NumberFormatException. For
            // example, "30" gives a bar max of 30 and a 30000 ms timer. Values above 2147483
            // overflow the int product below.
            int time = Integer.parseInt((String) arguments.get("time"));
            final CircularProgressBar waitingProgressBar =
                    v.findViewById( R.id.countdown );

            waitingProgressBar.setMax(time);

            // The timer ticks every 200 ms.
            timer = new ProgressCountdownTimer(this, time * 1000, 200L, waitingProgressBar, 5);

            timer.start();

        }
        return v;
    }

    /**
     * Called when the dialog is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Called when the dialog is resumed.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    /** Called when the dialog is dismissed. */
    @Override
    public final void onDismiss( DialogInterface dialog ) {
        if( timer != null ) {
            timer.cancel();
            timer = null;
        }
        super.onDismiss( dialog );
    }

}
