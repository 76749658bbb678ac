/*
 * Holds the views and choices of the label protection dialog and turns them into a protection
 * score. showLocation and showBssid receive a location fix or a BSSID and either display it or, on
 * null, untick the matching option. The boolean flags mirror the option controls: onClick flips
 * the flag of the clicked control, sets that control's check from the flag, then calls
 * updateProtectionLevel, which rebuilds the score into protectionProgress. Scanning and the unique
 * password also show or hide their own input sections, and scanning resumes or pauses the barcode
 * camera.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The protection ("blockchain") options of a label being written: full-secure geolocation and
 * BSSID or the token's zones, device id, scanned code and unique password. ActionClickListener9
 * (8) builds and shows the dialog; each option click comes back to onClick.
 */
public final class AddBlockchainDialog implements View.OnClickListener {
    public LinearLayout choiceInputLayout;
    public LinearLayout simpleRadioLayout;
    public LinearLayout simpleCheckLayout;
    /**
     * Set only by showLocation with a non-null fix; a later null call leaves the earlier value in
     * place.
     */
    public Location location;
    public LinearLayout fullSecureGeoLayout;
    public TextView latitudeText;
    public LinearLayout fullSecureBssidLayout;
    public TextView longitudeText;
    public LinearLayout spacesLayout;
    public TextView progressText;
    public LinearLayout bssidLayout;
    public EditText bssidInput0;
    public LinearLayout mapLayout;
    public EditText bssidInput1;
    public SwitchCompat inputSwitch;
    public EditText bssidInput2;
    public ImageButton scanButton;
    public EditText bssidInput3;
    public CheckBox geoCheck;
    public EditText bssidInput4;
    public CheckBox bssidCheck;
    public EditText bssidInput5;
    public CheckBox imeiCheck;
    /**
     * Bytes shown by showBssid, one per input field bssidInput0 to bssidInput5.
     */
    public byte[] bssid;
    public CheckBox uniquePasswordCheck;
    public CheckBox scanCheck;
    public CheckBox geoCheck1;
    public CheckBox geoCheck2;
    public CheckBox geoCheck3;
    public CheckBox bssidCheck1;
    public CheckBox bssidCheck2;
    public CheckBox bssidCheck3;
    public RadioButton geoRadio1;
    public RadioButton geoRadio2;
    public RadioButton geoRadio3;
    public RadioButton bssidRadio1;
    public RadioButton bssidRadio2;
    public RadioButton bssidRadio3;
    /**
     * One flag per control of the geolocation group, shared by geoCheck1 to geoCheck3 and
     * geoRadio1 to geoRadio3; updateProtectionLevel counts how many are true.
     */
    public boolean geoOption1;
    public boolean geoOption2;
    public boolean geoOption3;
    /**
     * The same three-flag scheme for the BSSID group, shared by bssidCheck1 to bssidCheck3 and
     * bssidRadio1 to bssidRadio3.
     */
    public boolean bssidOption1;
    public boolean bssidOption2;
    public boolean bssidOption3;
    public boolean imeiEnabled;
    public LinearLayout protectionLevelLayout;
    public boolean passwordEnabled;
    public boolean scanEnabled;
    public EditText pinInput;
    public EditText pinConfirmInput;
    public DecoratedBarcodeView barcodeView;
    public ProgressBar protectionProgress;
    public Button validateButton;
    /**
     * Cleared when scanning is switched off in onClick.
     */
    public byte[] scanData;
    public UserRef resultCallback;
    public TextView pinConfirmMessage;
    public LinearLayout addPasswordLayout;
    public LinearLayout scanLayout;
    public Context context;
    public GeoLocator geoLocator;
    public Dialog dialog;
    /**
     * Device type of the token the label goes to; picks the options the device offers.
     */
    public int deviceType;
    /** Releases the camera when the dialog closes. */
    public final DialogInterface.OnDismissListener dismissListener = dialogInterface -> this.barcodeView.pause();
    public final DispatchingCallbacks barcodeCallback = new DispatchingCallbacks(16, this);
    public final PasswordTextWatcher pinWatcher = new PasswordTextWatcher(this, 0);
    /**
     * Stays -1 until showLocation stores the index it was given with a fix.
     */
    public int radiusIndex = -1;
    public int selectedIndex = -1;
    public final DigitClickListener validateListener = new DigitClickListener(2, this);
    public final PasswordTextWatcher pinConfirmWatcher = new PasswordTextWatcher(this, 1);

    public final void showLocation(Location location, int i) {
        // A null fix only unticks geoCheck; location, radiusIndex and the visible map section keep
        // what they had.
        if (location == null) {
            this.geoCheck.setChecked(false);
            return;
        }
        this.radiusIndex = i;
        this.location = location;
        this.mapLayout.setVisibility(View.VISIBLE);
        this.latitudeText.setText(String.valueOf(NetUtils.roundTo(this.location.getLatitude(), 6)));
        this.longitudeText.setText(String.valueOf(NetUtils.roundTo(this.location.getLongitude(), 6)));
        // Looked up in the dialog on every call, so dialog must already hold the layout containing
        // this view.
        TextView isb_progress_bar_text = (TextView) this.dialog.findViewById(com.freemindtronic.EviPro.R.id.isb_progress_bar_text);
        this.progressText = isb_progress_bar_text;
        // The scaled value picks one of three texts: below 1.11 a fixed text, above 1000 the value
        // divided by 1000, otherwise the value itself; for example 2500 is passed on as 2.5.
        double scaleValue = NetUtils.scaleValue(this.radiusIndex);
        if (scaleValue < 1.11d) {
            this.progressText.setText("");
        } else if (scaleValue > 1000.0d) {
            this.progressText.setText(String.format("", scaleValue / 1000.0d));
        } else {
            this.progressText.setText(String.format("", scaleValue));
        }
    }

    public final void showBssid(byte[] bArr) {
        // A null BSSID unticks bssidCheck and leaves the previous bytes and fields as they were.
        if (bArr == null) {
            this.bssidCheck.setChecked(false);
            return;
        }
        // Indexes 0 to 5 are read below, so bArr must hold at least six bytes or the call throws
        // before all fields are filled.
        this.bssidCheck.setChecked(true);
        this.bssidLayout.setVisibility(View.VISIBLE);
        this.bssid = bArr;
        EditText editText = this.bssidInput0;
        EnumNames.setHexText(bArr[0], editText);
        EditText editText2 = this.bssidInput1;
        EnumNames.setHexText(bArr[1], editText2);
        EditText editText3 = this.bssidInput2;
        EnumNames.setHexText(bArr[2], editText3);
        EditText editText4 = this.bssidInput3;
        EnumNames.setHexText(bArr[3], editText4);
        EditText editText5 = this.bssidInput4;
        EnumNames.setHexText(bArr[4], editText5);
        EditText editText6 = this.bssidInput5;
        EnumNames.setHexText(bArr[5], editText6);
    }

    /**
     * Recomputes the score from scratch on each call, so nothing carries over between calls and at
     * most 100 can be reached on either branch.
     */
    public final void updateProtectionLevel() {
        int i = 0;
        // With inputSwitch on, each of geoCheck, bssidCheck, IMEI, password and scan is worth 20,
        // for at most 100, and the six group flags are ignored.
        if (this.inputSwitch.isChecked()) {
            if (this.geoCheck.isChecked()) {
                i = 20;
            }
            if (this.bssidCheck.isChecked()) {
                i += 20;
            }
            if (this.imeiEnabled) {
                i += 20;
            }
            if (this.passwordEnabled) {
                i += 20;
            }
            if (this.scanEnabled) {
                i += 20;
            }
        } else {
            // With inputSwitch off, geoCheck and bssidCheck are ignored; IMEI gives 20, password
            // 25 and scan 25, and each option group adds 15, 10 or 5 for one, two or three flags
            // set, so at most 20 + 25 + 25 + 15 + 15 = 100.
            if (this.imeiEnabled) {
                i = 20;
            }
            if (this.passwordEnabled) {
                i += 25;
            }
            if (this.scanEnabled) {
                i += 25;
            }
            // Fewer options selected in a group give a higher score
            int firstCount = this.geoOption1 ? 1 : 0;
            if (this.geoOption2) {
                firstCount++;
            }
            if (this.geoOption3) {
                firstCount++;
            }
            // No flag set in a group adds nothing. Example: switch off, IMEI and password on,
            // geoOption1 and geoOption2 set, no BSSID flag: 20 + 25 + 10 = 55.
            if (firstCount == 1) {
                i += 15;
            } else if (firstCount == 2) {
                i += 10;
            } else if (firstCount == 3) {
                i += 5;
            }
            int secondCount = this.bssidOption1 ? 1 : 0;
            if (this.bssidOption2) {
                secondCount++;
            }
            if (this.bssidOption3) {
                secondCount++;
            }
            if (secondCount == 1) {
                i += 15;
            } else if (secondCount == 2) {
                i += 10;
            } else if (secondCount == 3) {
                i += 5;
            }
        }
        // The progress bar shows the whole freshly computed score, replacing any earlier value.
        this.protectionProgress.setProgress(i);
    }

    @Override
    public final void onClick(View view) {
        // Each block matches only when view is that control, so one click changes at most one
        // control. The check state is set from the flag, not read back from the view, so the two
        // stay equal only while onClick handles every click on these controls.
        if (view == this.geoCheck1 && this.geoOption1) {
            ((CheckBox) view).setChecked(false);
            this.geoOption1 = false;
        } else if (view == this.geoCheck1 && !this.geoOption1) {
            ((CheckBox) view).setChecked(true);
            this.geoOption1 = true;
        }
        if (view == this.geoCheck2 && this.geoOption2) {
            ((CheckBox) view).setChecked(false);
            this.geoOption2 = false;
        } else if (view == this.geoCheck2 && !this.geoOption2) {
            ((CheckBox) view).setChecked(true);
            this.geoOption2 = true;
        }
        if (view == this.geoCheck3 && this.geoOption3) {
            ((CheckBox) view).setChecked(false);
            this.geoOption3 = false;
        } else if (view == this.geoCheck3 && !this.geoOption3) {
            ((CheckBox) view).setChecked(true);
            this.geoOption3 = true;
        }
        if (view == this.bssidCheck1 && this.bssidOption1) {
            ((CheckBox) view).setChecked(false);
            this.bssidOption1 = false;
        } else if (view == this.bssidCheck1 && !this.bssidOption1) {
            ((CheckBox) view).setChecked(true);
            this.bssidOption1 = true;
        }
        if (view == this.bssidCheck2 && this.bssidOption2) {
            ((CheckBox) view).setChecked(false);
            this.bssidOption2 = false;
        } else if (view == this.bssidCheck2 && !this.bssidOption2) {
            ((CheckBox) view).setChecked(true);
            this.bssidOption2 = true;
        }
        if (view == this.bssidCheck3 && this.bssidOption3) {
            ((CheckBox) view).setChecked(false);
            this.bssidOption3 = false;
        } else if (view == this.bssidCheck3 && !this.bssidOption3) {
            ((CheckBox) view).setChecked(true);
            this.bssidOption3 = true;
        }
        // A radio click turns its own flag on and clears the other two flags of its group, so at
        // most one flag of the group stays set; clicking a radio whose flag is already set turns
        // it off.
        if (view == this.geoRadio1 && this.geoOption1) {
            ((RadioButton) view).setChecked(false);
            this.geoOption1 = false;
        } else if (view == this.geoRadio1 && !this.geoOption1) {
            ((RadioButton) view).setChecked(true);
            this.geoOption2 = false;
            this.geoOption3 = false;
            this.geoOption1 = true;
        }
        if (view == this.geoRadio2 && this.geoOption2) {
            ((RadioButton) view).setChecked(false);
            this.geoOption2 = false;
        } else if (view == this.geoRadio2 && !this.geoOption2) {
            ((RadioButton) view).setChecked(true);
            this.geoOption1 = false;
            this.geoOption3 = false;
            this.geoOption2 = true;
        }
        if (view == this.geoRadio3 && this.geoOption3) {
            ((RadioButton) view).setChecked(false);
            this.geoOption3 = false;
        } else if (view == this.geoRadio3 && !this.geoOption3) {
            ((RadioButton) view).setChecked(true);
            this.geoOption1 = false;
            this.geoOption2 = false;
            this.geoOption3 = true;
        }
        if (view == this.bssidRadio1 && this.bssidOption1) {
            ((RadioButton) view).setChecked(false);
            this.bssidOption1 = false;
        } else if (view == this.bssidRadio1 && !this.bssidOption1) {
            ((RadioButton) view).setChecked(true);
            this.bssidOption2 = false;
            this.bssidOption3 = false;
            this.bssidOption1 = true;
        }
        if (view == this.bssidRadio2 && this.bssidOption2) {
            ((RadioButton) view).setChecked(false);
            this.bssidOption2 = false;
        } else if (view == this.bssidRadio2 && !this.bssidOption2) {
            ((RadioButton) view).setChecked(true);
            this.bssidOption1 = false;
            this.bssidOption3 = false;
            this.bssidOption2 = true;
        }
        if (view == this.bssidRadio3 && this.bssidOption3) {
            ((RadioButton) view).setChecked(false);
            this.bssidOption3 = false;
        } else if (view == this.bssidRadio3 && !this.bssidOption3) {
            ((RadioButton) view).setChecked(true);
            this.bssidOption1 = false;
            this.bssidOption2 = false;
            this.bssidOption3 = true;
        }
        // The IMEI choice changes only its flag and box; its weight is added in
        // updateProtectionLevel.
        if (view == this.imeiCheck && this.imeiEnabled) {
            ((CheckBox) view).setChecked(false);
            this.imeiEnabled = false;
        } else if (view == this.imeiCheck && !this.imeiEnabled) {
            ((CheckBox) view).setChecked(true);
            this.imeiEnabled = true;
        }
        // Switching scanning off hides the scan section, pauses barcodeView and discards scanData,
        // so no earlier scan stays counted; switching it on shows the section and resumes the
        // camera.
        if (view == this.scanCheck && this.scanEnabled) {
            ((CheckBox) view).setChecked(false);
            this.scanEnabled = false;
            this.scanLayout.setVisibility(View.GONE);
            this.barcodeView.pause();
            this.scanData = null;
        } else if (view == this.scanCheck && !this.scanEnabled) {
            ((CheckBox) view).setChecked(true);
            this.scanEnabled = true;
            this.scanLayout.setVisibility(View.VISIBLE);
            this.barcodeView.resume();
        }
        // The unique password option shows or hides addPasswordLayout, which holds the PIN fields.
        if (view == this.uniquePasswordCheck && this.passwordEnabled) {
            ((CheckBox) view).setChecked(false);
            this.passwordEnabled = false;
            this.addPasswordLayout.setVisibility(View.GONE);
        } else if (view == this.uniquePasswordCheck && !this.passwordEnabled) {
            ((CheckBox) view).setChecked(true);
            this.passwordEnabled = true;
            this.addPasswordLayout.setVisibility(View.VISIBLE);
        }
        // Runs after every click, including one on a view that matched none of the blocks above.
        updateProtectionLevel();
    }
}
