package unnamed;

import android.app.Dialog;
import android.content.Context;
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

public final class PasswordOptionsController implements View.OnClickListener {
    public LinearLayout optionsLayout;
    public LinearLayout charsetLayout;
    public LinearLayout caseLayout;
    public Location location;
    public LinearLayout digitsLayout;
    public TextView latitudeText;
    public LinearLayout symbolsLayout;
    public TextView longitudeText;
    public LinearLayout extrasLayout;
    public TextView radiusText;
    public LinearLayout keyLayout;
    public EditText keyByte0Edit;
    public LinearLayout locationLayout;
    public EditText keyByte1Edit;
    public SwitchCompat strengthModeSwitch;
    public EditText keyByte2Edit;
    public ImageButton actionButton;
    public EditText keyByte3Edit;
    public CheckBox locationCheckBox;
    public EditText keyByte4Edit;
    public CheckBox keyCheckBox;
    public EditText keyByte5Edit;
    public CheckBox extraCheckBox;
    public byte[] keyBytes;
    public CheckBox inputCheckBox;
    public CheckBox scannerCheckBox;
    public CheckBox firstLowCheckBox;
    public CheckBox firstMidCheckBox;
    public CheckBox firstHighCheckBox;
    public CheckBox secondLowCheckBox;
    public CheckBox secondMidCheckBox;
    public CheckBox secondHighCheckBox;
    public RadioButton firstLowRadio;
    public RadioButton firstMidRadio;
    public RadioButton firstHighRadio;
    public RadioButton secondLowRadio;
    public RadioButton secondMidRadio;
    public RadioButton secondHighRadio;
    public boolean firstLow;
    public boolean firstMid;
    public boolean firstHigh;
    public boolean secondLow;
    public boolean secondMid;
    public boolean secondHigh;
    public boolean extraEnabled;
    public LinearLayout rootLayout;
    public boolean inputEnabled;
    public boolean scannerEnabled;
    public EditText inputEdit;
    public EditText confirmEdit;
    public DecoratedBarcodeView barcodeView;
    public ProgressBar strengthBar;
    public Button generateButton;
    public byte[] scannedBytes;
    public ResultHandler resultHandler;
    public TextView statusText;
    public LinearLayout inputLayout;
    public LinearLayout scannerLayout;
    public Context context;
    public ResultLauncher resultLauncher;
    public Dialog dialog;
    public final OptionsCallback optionsCallback = new OptionsCallback(this, 0);
    public final OptionsRunnable optionsRunnable = new OptionsRunnable(16, this);
    public final OptionsListener firstOptionsListener = new OptionsListener(this, 0);
    public int radiusIndex = -1;
    public int selectedIndex = -1;
    public final OptionsWatcher optionsWatcher = new OptionsWatcher(2, this);
    public final OptionsListener secondOptionsListener = new OptionsListener(this, 1);

    public final void setLocation(Location location, int i) {
        if (location == null) {
            this.locationCheckBox.setChecked(false);
            return;
        }
        this.radiusIndex = i;
        this.location = location;
        this.locationLayout.setVisibility(View.VISIBLE);
        this.latitudeText.setText(String.valueOf(NetUtils.roundTo(this.location.getLatitude(), 6)));
        this.longitudeText.setText(String.valueOf(NetUtils.roundTo(this.location.getLongitude(), 6)));
        TextView isb_progress_bar_text = (TextView) this.dialog.findViewById(com.freemindtronic.EviPro.R.id.isb_progress_bar_text);
        this.radiusText = isb_progress_bar_text;
        double scaleValue = NetUtils.scaleValue(this.radiusIndex);
        if (scaleValue < 1.11d) {
            this.radiusText.setText("");
        } else if (scaleValue > 1000.0d) {
            this.radiusText.setText(String.format("", scaleValue / 1000.0d));
        } else {
            this.radiusText.setText(String.format("", scaleValue));
        }
    }

    public final void setKeyBytes(byte[] bArr) {
        if (bArr == null) {
            this.keyCheckBox.setChecked(false);
            return;
        }
        this.keyCheckBox.setChecked(true);
        this.keyLayout.setVisibility(View.VISIBLE);
        this.keyBytes = bArr;
        EditText editText = this.keyByte0Edit;
        EnumNames.setHexText(bArr[0], editText);
        EditText editText2 = this.keyByte1Edit;
        EnumNames.setHexText(bArr[1], editText2);
        EditText editText3 = this.keyByte2Edit;
        EnumNames.setHexText(bArr[2], editText3);
        EditText editText4 = this.keyByte3Edit;
        EnumNames.setHexText(bArr[3], editText4);
        EditText editText5 = this.keyByte4Edit;
        EnumNames.setHexText(bArr[4], editText5);
        EditText editText6 = this.keyByte5Edit;
        EnumNames.setHexText(bArr[5], editText6);
    }

    public final void updateStrengthProgress() {
        int i = 0;
        if (this.strengthModeSwitch.isChecked()) {
            if (this.locationCheckBox.isChecked()) {
                i = 20;
            }
            if (this.keyCheckBox.isChecked()) {
                i += 20;
            }
            if (this.extraEnabled) {
                i += 20;
            }
            if (this.inputEnabled) {
                i += 20;
            }
            if (this.scannerEnabled) {
                i += 20;
            }
        } else {
            if (this.extraEnabled) {
                i = 20;
            }
            if (this.inputEnabled) {
                i += 25;
            }
            if (this.scannerEnabled) {
                i += 25;
            }
            // Fewer options selected in a group give a higher score
            int firstCount = this.firstLow ? 1 : 0;
            if (this.firstMid) {
                firstCount++;
            }
            if (this.firstHigh) {
                firstCount++;
            }
            if (firstCount == 1) {
                i += 15;
            } else if (firstCount == 2) {
                i += 10;
            } else if (firstCount == 3) {
                i += 5;
            }
            int secondCount = this.secondLow ? 1 : 0;
            if (this.secondMid) {
                secondCount++;
            }
            if (this.secondHigh) {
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
        this.strengthBar.setProgress(i);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.firstLowCheckBox && this.firstLow) {
            ((CheckBox) view).setChecked(false);
            this.firstLow = false;
        } else if (view == this.firstLowCheckBox && !this.firstLow) {
            ((CheckBox) view).setChecked(true);
            this.firstLow = true;
        }
        if (view == this.firstMidCheckBox && this.firstMid) {
            ((CheckBox) view).setChecked(false);
            this.firstMid = false;
        } else if (view == this.firstMidCheckBox && !this.firstMid) {
            ((CheckBox) view).setChecked(true);
            this.firstMid = true;
        }
        if (view == this.firstHighCheckBox && this.firstHigh) {
            ((CheckBox) view).setChecked(false);
            this.firstHigh = false;
        } else if (view == this.firstHighCheckBox && !this.firstHigh) {
            ((CheckBox) view).setChecked(true);
            this.firstHigh = true;
        }
        if (view == this.secondLowCheckBox && this.secondLow) {
            ((CheckBox) view).setChecked(false);
            this.secondLow = false;
        } else if (view == this.secondLowCheckBox && !this.secondLow) {
            ((CheckBox) view).setChecked(true);
            this.secondLow = true;
        }
        if (view == this.secondMidCheckBox && this.secondMid) {
            ((CheckBox) view).setChecked(false);
            this.secondMid = false;
        } else if (view == this.secondMidCheckBox && !this.secondMid) {
            ((CheckBox) view).setChecked(true);
            this.secondMid = true;
        }
        if (view == this.secondHighCheckBox && this.secondHigh) {
            ((CheckBox) view).setChecked(false);
            this.secondHigh = false;
        } else if (view == this.secondHighCheckBox && !this.secondHigh) {
            ((CheckBox) view).setChecked(true);
            this.secondHigh = true;
        }
        if (view == this.firstLowRadio && this.firstLow) {
            ((RadioButton) view).setChecked(false);
            this.firstLow = false;
        } else if (view == this.firstLowRadio && !this.firstLow) {
            ((RadioButton) view).setChecked(true);
            this.firstMid = false;
            this.firstHigh = false;
            this.firstLow = true;
        }
        if (view == this.firstMidRadio && this.firstMid) {
            ((RadioButton) view).setChecked(false);
            this.firstMid = false;
        } else if (view == this.firstMidRadio && !this.firstMid) {
            ((RadioButton) view).setChecked(true);
            this.firstLow = false;
            this.firstHigh = false;
            this.firstMid = true;
        }
        if (view == this.firstHighRadio && this.firstHigh) {
            ((RadioButton) view).setChecked(false);
            this.firstHigh = false;
        } else if (view == this.firstHighRadio && !this.firstHigh) {
            ((RadioButton) view).setChecked(true);
            this.firstLow = false;
            this.firstMid = false;
            this.firstHigh = true;
        }
        if (view == this.secondLowRadio && this.secondLow) {
            ((RadioButton) view).setChecked(false);
            this.secondLow = false;
        } else if (view == this.secondLowRadio && !this.secondLow) {
            ((RadioButton) view).setChecked(true);
            this.secondMid = false;
            this.secondHigh = false;
            this.secondLow = true;
        }
        if (view == this.secondMidRadio && this.secondMid) {
            ((RadioButton) view).setChecked(false);
            this.secondMid = false;
        } else if (view == this.secondMidRadio && !this.secondMid) {
            ((RadioButton) view).setChecked(true);
            this.secondLow = false;
            this.secondHigh = false;
            this.secondMid = true;
        }
        if (view == this.secondHighRadio && this.secondHigh) {
            ((RadioButton) view).setChecked(false);
            this.secondHigh = false;
        } else if (view == this.secondHighRadio && !this.secondHigh) {
            ((RadioButton) view).setChecked(true);
            this.secondLow = false;
            this.secondMid = false;
            this.secondHigh = true;
        }
        if (view == this.extraCheckBox && this.extraEnabled) {
            ((CheckBox) view).setChecked(false);
            this.extraEnabled = false;
        } else if (view == this.extraCheckBox && !this.extraEnabled) {
            ((CheckBox) view).setChecked(true);
            this.extraEnabled = true;
        }
        if (view == this.scannerCheckBox && this.scannerEnabled) {
            ((CheckBox) view).setChecked(false);
            this.scannerEnabled = false;
            this.scannerLayout.setVisibility(View.GONE);
            this.barcodeView.b();
            this.scannedBytes = null;
        } else if (view == this.scannerCheckBox && !this.scannerEnabled) {
            ((CheckBox) view).setChecked(true);
            this.scannerEnabled = true;
            this.scannerLayout.setVisibility(View.VISIBLE);
            this.barcodeView.c();
        }
        if (view == this.inputCheckBox && this.inputEnabled) {
            ((CheckBox) view).setChecked(false);
            this.inputEnabled = false;
            this.inputLayout.setVisibility(View.GONE);
        } else if (view == this.inputCheckBox && !this.inputEnabled) {
            ((CheckBox) view).setChecked(true);
            this.inputEnabled = true;
            this.inputLayout.setVisibility(View.VISIBLE);
        }
        updateStrengthProgress();
    }
}
