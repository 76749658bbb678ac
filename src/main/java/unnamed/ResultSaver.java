/*
 * Builds the protected-share dialog in code: a vertical layout inside a scroll view, with five
 * check boxes, some of which reveal inputs or capture a lock value into a field. Those fields are
 * what the OK handler, a DigitClickListener given this object, has to work from, so save must run
 * first. The geolocation and Wi-Fi handlers clear their value on every toggle. If no value can be
 * found, they uncheck their box and show an error dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.freemindtronic.EviPro.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lorrobex.app.UserActivity;

import java.util.Map;

/**
 * "Protected share" of a label read from the token. save() opens a dialog where the user picks
 * the locks the shared copy will need: a password, a scanned code, this device's id, a
 * geolocation (the current position, radius lockSettings metres) and a Wi-Fi access point
 * (timeLock, the current BSSID). OK (DigitClickListener 3) encrypts the label with these options
 * and sends it on as a "DIRECT" label.
 */
public final class ResultSaver {

    /**
     * Every field is set by save or by its listeners; before save runs, each is null or zero.
     */
    public Context context;
    public BaseActivity owner;
    public Map<String, String> entry;
    public Dialog dialog;

    public CheckBox passwordCheck, numericCheck, deviceIdCheck, geoCheck, timeCheck;
    public EditText passwordInput, confirmInput;
    /** The scanned code (BarcodeCallback 22). */
    public byte[] data;
    /**
     * geoLock and timeLock stay null while their box is unchecked or no value could be read.
     * lockSettings gets the default radius only when a location is taken.
     */
    public Location geoLock;
    public byte[] timeLock;
    public int lockSettings;
    public View hintLayout;
    public DecoratedBarcodeView primaryView, secondaryView;

    public final void save(BaseActivity owner, Map entry) {
        this.owner = owner;
        this.context = owner;
        this.entry = entry;
        this.dialog = new Dialog(owner);

        LinearLayout root = new LinearLayout(owner);
        root.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels. At density 2.0, pad is 32 px and the scanner below is 15
        // times that, 480 px high.
        int pad = (int) (16 * owner.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        this.passwordCheck = check(root, "Password");
        LinearLayout passwordLayout = new LinearLayout(owner);
        passwordLayout.setOrientation(LinearLayout.VERTICAL);
        passwordLayout.setVisibility(View.GONE);
        this.passwordInput = passwordField(passwordLayout);
        this.confirmInput = passwordField(passwordLayout);
        root.addView(passwordLayout);
        // The password fields start hidden and show only while the box is checked; hiding them
        // keeps their text.
        this.passwordCheck.setOnCheckedChangeListener((button, checked) ->
                passwordLayout.setVisibility(checked ? View.VISIBLE : View.GONE));

        this.numericCheck = check(root, "Scanned code");
        LinearLayout scanLayout = new LinearLayout(owner);
        scanLayout.setVisibility(View.GONE);
        this.primaryView = new DecoratedBarcodeView(owner);
        this.primaryView.setStatusText("");
        // secondaryView refers to the same scanner as primaryView, not a second one.
        this.secondaryView = this.primaryView;
        scanLayout.addView(this.primaryView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15 * pad));
        this.hintLayout = scanLayout;
        root.addView(scanLayout);
        this.numericCheck.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                // Checking starts a fresh single scan and discards any earlier code, so data stays
                // null until BarcodeCallback 22 delivers one. Unchecking only pauses the camera
                // and leaves data as it was.
                this.data = null;
                this.hintLayout.setVisibility(View.VISIBLE);
                this.primaryView.decodeSingle(new BarcodeCallback(22, this));
                this.primaryView.resume();
            } else {
                this.hintLayout.setVisibility(View.GONE);
                this.primaryView.pause();
            }
        });

        this.deviceIdCheck = check(root, "This device");

        this.geoCheck = check(root, owner.getString(R.string.current_location));
        this.geoCheck.setOnCheckedChangeListener((button, checked) -> {
            // Cleared first so that an unchecked box, or a failed lookup, leaves no stale
            // location.
            this.geoLock = null;
            if (checked) {
                // The activity's last known location comes first. GeoLocator is asked only when
                // the owner is not a UserActivity or has no location.
                Location location = this.owner instanceof UserActivity ? ((UserActivity) this.owner).lastLocation : null;
                if (location == null) {
                    location = new GeoLocator(this.owner).location;
                }
                if (location == null) {
                    // Unchecking fires this listener again with checked false, which only clears
                    // geoLock once more.
                    button.setChecked(false);
                    DialogUtils.createErrorDialog(this.context, this.context.getString(R.string.error)).show();
                    return;
                }
                this.geoLock = location;
                this.lockSettings = OptionCheckListener.DEFAULT_RADIUS;
            }
        });

        this.timeCheck = check(root, "Wi-Fi (BSSID)");
        this.timeCheck.setOnCheckedChangeListener((button, checked) -> {
            this.timeLock = null;
            if (checked) {
                // When currentBssid returns null, the box is unchecked again, which re-runs this
                // listener and leaves timeLock null.
                this.timeLock = OptionCheckListener.currentBssid(this.context);
                if (this.timeLock == null) {
                    button.setChecked(false);
                    DialogUtils.createErrorDialog(this.context, this.context.getString(R.string.error)).show();
                }
            }
        });

        LinearLayout buttons = new LinearLayout(owner);
        Button cancel = new Button(owner);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(v -> this.dialog.dismiss());
        buttons.addView(cancel);
        Button ok = new Button(owner);
        ok.setText(R.string.share);
        // The listener holds this object, so it reads the choices from these fields at click time,
        // not when the dialog is built.
        ok.setOnClickListener(new DigitClickListener(3, this));
        buttons.addView(ok);
        root.addView(buttons);

        ScrollView scroll = new ScrollView(owner);
        scroll.addView(root);
        this.dialog.setContentView(scroll);
        // Pausing on every dismissal stops the scanner camera however the dialog is closed.
        this.dialog.setOnDismissListener(d -> this.primaryView.pause());
        this.dialog.show();
    }

    public final CheckBox check(LinearLayout root, String text) {
        CheckBox box = new CheckBox(this.owner);
        box.setText(text);
        root.addView(box);
        return box;
    }

    public final EditText passwordField(LinearLayout root) {
        EditText field = new EditText(this.owner);
        // The password variation of the text class masks the typed characters.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(field);
        return field;
    }
}
