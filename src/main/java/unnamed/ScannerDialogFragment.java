/*
 * Full-screen dialog that scans pairing codes with two continuous barcode views, a normal one and
 * a fill one, and shows the device's local IP. onCreateView wires both views to shared click,
 * long-click and scan callbacks owned by this fragment, but starts only the normal scanner's
 * camera. onPause records which scanners had a camera open and pauses both. onResume reopens just
 * those and re-applies the full-screen window. Pausing or dismissing also cancels any pending
 * pairing session. The static host activity must be set before the view is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.PairingListActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ScannerDialogFragment extends BaseDialogFragment {

    /**
     * refreshViews hides the scanner wrappers only while this is true.
     */
    public boolean scannerShown;

    /**
     * Shared by every instance. It is dereferenced in onCreateView for the theme and the
     * application context, and it decides whether pairingList is filled.
     */
    public static BaseActivity activity;

    public ImageView addIcon;
    public DecoratedBarcodeView scannerView, scannerFillView;
    public ConstraintLayout scannerWrap, scannerWrapFill;

    public BeepPlayer pairingHelper;
    public ScannedSession pendingTask;
    public CredentialStore pairingList;
    public byte[] digest;
    public final int keyLength = 16;
    /**
     * The scanned pairing code, Base64-decoded; the pairing session reads its parts from it.
     */
    public byte[] payload;
    /**
     * The pairing exchange started from the scanned code; reused while it runs.
     */
    public ScannedSession session;

    /**
     * Set in onPause from whether each scanner had a camera instance, then consumed and cleared in
     * onResume.
     */
    private boolean resumeScanner, resumeFillScanner;

    public TextView ipText, securityText;
    public SpinKitView progressBar;

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstance) {
        onCreate(savedInstance);

        DialogUtils.prepare(this);
        final View view = inflater.inflate(R.layout.dialog_add_browser, container);

        // get layout references
        this.addIcon = view.findViewById(R.id.IV_add);
        this.scannerWrap = view.findViewById(R.id.display_scanner_wrap);
        this.scannerWrapFill = view.findViewById(R.id.display_scanner_wrap_fill);
        this.scannerView = view.findViewById(R.id.barcode_scanner);
        this.scannerFillView = view.findViewById(R.id.barcode_scanner_fill);
        this.securityText = view.findViewById(R.id.TV_security);
        this.progressBar = view.findViewById(R.id.progressBar);

        // find loading progress bas color from primary button
        final TypedValue tv = new TypedValue();
        // Resolving with `true` follows attribute references, so tv.data holds the final color
        // value for the spinner.
        activity.getTheme().resolveAttribute(R.attr.colorPrimaryButton, tv, true);
        progressBar.setColor(tv.data);
        if (scannerView != null) {
            // 0 is View.VISIBLE.
            scannerView.setVisibility(0);
        }
        progressBar.setVisibility(View.GONE);
        // Only the normal scanner's wrapper starts visible, and the fill wrapper stays hidden.
        scannerWrapFill.setVisibility(View.GONE);

        final String ipAddress = NetUtils.getLocalIpAddress(activity.getApplicationContext());

        this.ipText = view.findViewById(R.id.TV_ip);
        // Shows the localized label and the address as "label: address".
        ipText.setText(
                String.format("%s: %s", this.getResources().getString(R.string.device_ip),
                ipAddress));

        // Both scanners share the long-click listener, while only the normal scanner reacts to a
        // plain click.
        scannerFillView.setOnLongClickListener(longClickListener);
        scannerView.setOnLongClickListener(longClickListener);
        scannerView.setOnClickListener(clickListener);
        this.pairingHelper = new BeepPlayer(this.requireActivity());

        this.scannerView.setStatusText("");
        // Both views decode continuously into the same callback, so a code read by either one
        // takes the same path.
        this.scannerView.decodeContinuous(this.scanCallback);
        this.scannerFillView.setStatusText("");
        this.scannerFillView.decodeContinuous(this.scanCallback);
        // Only the normal scanner's camera is started here. The fill scanner decodes nothing until
        // it is resumed.
        this.scannerView.resume();

        // With any other host activity, pairingList stays null.
        if (activity instanceof PairingListActivity) {
            this.pairingList = ((PairingListActivity) activity).tagDatabase;
        }

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // The camera state must be read before pause() releases the camera, or onResume could not
        // tell which scanner was running.
        resumeScanner = scannerView.getBarcodeView().getCameraInstance() != null;
        resumeFillScanner = scannerFillView.getBarcodeView().getCameraInstance() != null;
        scannerView.pause();
        scannerFillView.pause();

        try {
            // Failures while cancelling are swallowed, so pausing still completes.
            if (this.pendingTask != null) this.pendingTask.cancel();
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (resumeScanner) scannerView.resume();
        if (resumeFillScanner) scannerFillView.resume();
        // The flags are cleared so that a later resume, not preceded by this fragment's onPause,
        // does not reopen a camera.
        resumeScanner = false;
        resumeFillScanner = false;

        // full-screen dialog window
        final Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // FLAG_FULLSCREEN hides the status bar, and the MATCH_PARENT layout below
                // stretches the window over the whole screen.
                params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                dialog.getWindow().setAttributes(params);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                CompatUtils.setSystemBarsBehavior(0, dialog.getWindow());
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Window features can only be requested before content is added, which is why this
            // runs on the freshly created dialog.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    //region boilerplate
    public static byte[] sha256(final byte[] input) {
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(new String(input, TextEncoding.DEFAULT).getBytes());
            return md.digest();
        } catch (final NoSuchAlgorithmException ignored) {
            return null;
        }
    }

    public final void refreshViews() {
        // The wrappers are hidden only while the scanner is marked shown. Both scanners are paused
        // and the flag is cleared in every case.
        if (this.scannerShown) {
            scannerWrap.setVisibility(View.GONE);
            scannerWrapFill.setVisibility(View.GONE);
        }
        this.scannerView.pause();
        this.scannerFillView.pause();
        scannerShown = false;
    }

    /**
     * These are created during construction, so they already exist when onCreateView attaches them
     * to the views.
     */
    public final DigitClickListener clickListener = new DigitClickListener(1, this);
    public final ClickActionWithTarget longClickListener = new ClickActionWithTarget(0, this);
    public final BarcodeCallback scanCallback = new BarcodeCallback(20, this);
    //endregion

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        try {
            // Dismissal cancels the pending session as pausing does, and its errors are likewise
            // swallowed.
            if (this.pendingTask != null) this.pendingTask.cancel();
        } catch (final Exception ignored) {
        }

        // Pausing both views releases their cameras when the dialog closes.
        scannerView.pause();
        scannerFillView.pause();
        if (activity instanceof PairingListActivity) {
            final PairingListActivity parent = (PairingListActivity) activity;
            parent.getClass();
        }
    }
}
