/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * integer action and a target object, and onClick switches on the action, casts the target to the
 * type that branch expects and acts on it. Several branches hand work to a host activity by
 * writing its shared fields (array, intParameter, byteParameter, action, pendingMap, currentState,
 * payloadRecord) and only then opening a progress or waiting dialog. Other branches check form
 * input and show a message dialog on failure, toggle a details panel, launch an image picker or
 * dismiss a dialog. Action 8 builds and wires a whole add-blockchain dialog from a stored config,
 * and it registers action 3 of this same class on that dialog's scan button.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.FullKey.FullKeyActivity;
import com.lorrobex.app.SimpleStartActivity;
import com.lorrobex.app.UserActivity;
import com.lorrobex.app.preferences.ManageMemory.ChangeAdminPwdActivity;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One class serves every branch, so whoever creates an instance must pair each action code with
 * the target type that branch casts to; a wrong pairing is not caught here and only fails with a
 * ClassCastException when the view is clicked.
 */
public final class ActionClickListener9 implements View.OnClickListener {
    /**
     * Branch selector read on every click; codes 0 to 21 have their own cases and any other value
     * falls to the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on; its expected type depends only on action, and
     * some branches also reach static fields of that type's class.
     */
    public final Object target;

    /**
     * Stores both values without any check.
     */
    public ActionClickListener9(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Runs exactly one branch per click, because every case ends in break; the clicked view itself
     * is used only by the default branch.
     */
    @Override
    public final void onClick(View view) {
        // Scratch value reused with different meanings: an action code in case 5, a power option
        // in case 6 and a success flag in case 10.
        int type;
        switch (this.action) {
            case 0:
                RowViewHolder2 item = (RowViewHolder2) this.target;
                // The position is read once, before anything changes, so the listener call and the
                // removal both use the same index.
                int position = item.getBindingAdapterPosition();
                // The listener is told about the deletion with the row's item before the list is
                // changed, so at that moment items still holds the item at this position.
                item.adapter.listener.onResult(position, ActivityMode.DELETE,
                        item.item);
                // Because position is an int, this removes by index, not by object.
                item.adapter.items.remove(position);
                break;
            case 1:
                ((PinEntryDialog) this.target).submit();
                break;
            case 2:
                ((PinKeyDialog) this.target).startValidation();
                break;
            case 3:
                AddBlockchainDialog addBlockchainDialog = (AddBlockchainDialog) this.target;
                // Action 3 is the scan button listener wired up in action 8: it hides the button
                // and reveals the spaces layout in its place.
                addBlockchainDialog.scanButton.setVisibility(View.GONE);
                addBlockchainDialog.spacesLayout.setVisibility(View.VISIBLE);
                break;
            case 4: {
                QrScanDialog eviCryptFragment = (QrScanDialog) this.target;
                Intent pickIntent = new Intent();
                // Any image type is accepted; the chooser result comes back to the dialog's
                // onActivityResult with request code 1.
                pickIntent.setType("image/*");
                pickIntent.setAction("android.intent.action.GET_CONTENT");
                eviCryptFragment.startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 1);
                break;
            }
            case 5:
                ChangeAllPinDialog cryptoSettingsFragment = (ChangeAllPinDialog) this.target;
                // The radios are checked in the order admin, user, temp; if none of the three is
                // checked the case ends with no effect and the dialog stays open.
                if (cryptoSettingsFragment.adminRadio.isChecked()) {
                    // activity is a static field of ChangeAllPinDialog, so every instance of the
                    // dialog works on the same activity.
                    FullKeyActivity fullKeyActivity = ChangeAllPinDialog.activity;
                    ArrayList pinList = new ArrayList<>();
                    // The admin path keeps the four picker values as ints in a list, unlike the
                    // user and temp paths, which turn each value into one byte.
                    pinList.add(cryptoSettingsFragment.adminPin0.getValue());
                    pinList.add(cryptoSettingsFragment.adminPin1.getValue());
                    pinList.add(cryptoSettingsFragment.adminPin2.getValue());
                    pinList.add(cryptoSettingsFragment.adminPin3.getValue());
                    // The admin path only opens a confirmation dialog with the four picker values.
                    // The break below skips the action, progress-dialog and dismiss steps
                    // at the end of this case.
                    PinCodeConfirmDialog confirmDialog = new PinCodeConfirmDialog(fullKeyActivity, pinList, new DispatchingCallbacks(21, cryptoSettingsFragment));
                    // Showing the confirmation leaves this dialog open; the DispatchingCallbacks
                    // object built with code 21 and this dialog handles what happens next.
                    confirmDialog.show();
                    break;
                } else if (cryptoSettingsFragment.userRadio.isChecked()) {
                    FullKeyActivity fullKeyActivity2 = ChangeAllPinDialog.activity;
                    byte[] bArr = new byte[4];
                    // Each byte is the first character of the picker value written in decimal, so
                    // a value of 7 becomes the character '7', stored as byte 55; a value of 12
                    // would keep only '1'.
                    bArr[0] = (byte) String.valueOf(cryptoSettingsFragment.userPin0.getValue()).charAt(0);
                    bArr[1] = (byte) String.valueOf(cryptoSettingsFragment.userPin1.getValue()).charAt(0);
                    bArr[2] = (byte) String.valueOf(cryptoSettingsFragment.userPin2.getValue()).charAt(0);
                    bArr[3] = (byte) String.valueOf(cryptoSettingsFragment.userPin3.getValue()).charAt(0);
                    // The activity reads array later, after action is set and the progress dialog
                    // opens.
                    fullKeyActivity2.array = bArr;
                    // Action code 41 marks the user path.
                    type = 41;
                } else if (!cryptoSettingsFragment.tempRadio.isChecked()) {
                    // No radio matched: nothing is changed and the dialog stays open.
                    break;
                } else {
                    // A duration of all zeros is rejected with a message and the dialog stays
                    // open, so code 42 is never sent with a zero duration.
                    if (cryptoSettingsFragment.daysPicker.getValue() == 0 &&
                            cryptoSettingsFragment.hoursPicker.getValue() == 0 &&
                            cryptoSettingsFragment.minutesPicker.getValue() == 0 &&
                            cryptoSettingsFragment.secondsPicker.getValue() == 0) {
                        DialogFactory.messageDialog(0, ChangeAllPinDialog.activity,
                                ChangeAllPinDialog.activity.getResources().getString(R.string.change_power_sleep_not_empty))
                                .show();
                        break;
                    } else {
                        FullKeyActivity fullKeyActivity3 = ChangeAllPinDialog.activity;
                        byte[] bArr2 = new byte[4];
                        // Same digit-to-byte conversion as the user path, using the temp pickers.
                        bArr2[0] = (byte) String.valueOf(cryptoSettingsFragment.tempPin0.getValue()).charAt(0);
                        bArr2[1] = (byte) String.valueOf(cryptoSettingsFragment.tempPin1.getValue()).charAt(0);
                        bArr2[2] = (byte) String.valueOf(cryptoSettingsFragment.tempPin2.getValue()).charAt(0);
                        bArr2[3] = (byte) String.valueOf(cryptoSettingsFragment.tempPin3.getValue()).charAt(0);
                        // The array is written before intParameter and action, so every field
                        // is set before the progress dialog is shown.
                        fullKeyActivity3.array = bArr2;
                        // Duration in seconds from days, hours, minutes and seconds
                        ChangeAllPinDialog.activity.intParameter =
                                (cryptoSettingsFragment.secondsPicker.getValue() +
                                        (((cryptoSettingsFragment.minutesPicker.getValue() +
                                                ((cryptoSettingsFragment.hoursPicker.getValue() +
                                                        (cryptoSettingsFragment.daysPicker.getValue() * 24)) * 60))) * 60));
                        // The duration assigned to intParameter above nests the units from days down
                        // to seconds. For example, 1 d 2 h 3 min 4 s gives ((1*24 + 2)*60 + 3)*60
                        // + 4 = 93784.
                        type = 42;
                    }
                }
                // Reached only from the user and temp paths. The code is set after array and
                // intParameter and before the progress dialog opens.
                ChangeAllPinDialog.activity.action = type;
                // The progress dialog opens only after array, intParameter (temp path) and action
                // are all set on the activity; the PIN dialog is dismissed afterwards.
                ChangeAllPinDialog.activity.showPresentFullKeyDialog();
                cryptoSettingsFragment.dismiss();
                break;
            case 6:
                PowerSettingsFragment powerSettingsFragment = (PowerSettingsFragment) this.target;
                // The first checked option decides the value 0 to 3; with none checked it is -1,
                // which the byte cast keeps as -1 (0xFF).
                if (powerSettingsFragment.option0.isChecked()) {
                    type = 0;
                } else if (powerSettingsFragment.option1.isChecked()) {
                    type = 1;
                } else if (powerSettingsFragment.option2.isChecked()) {
                    type = 2;
                } else if (powerSettingsFragment.option3.isChecked()) {
                    type = 3;
                } else {
                    type = -1;
                }
                // activity is a static field of PowerSettingsFragment, shared by every instance.
                FullKeyActivity fullKeyActivity4 = PowerSettingsFragment.activity;
                // byteParameter is written before action code 40 and before the dialog opens, so
                // the activity sees both when the dialog starts its work.
                fullKeyActivity4.byteParameter = (byte) type;
                fullKeyActivity4.action = 40;
                fullKeyActivity4.showPresentFullKeyDialog();
                // The settings fragment closes only after the activity has taken the values.
                powerSettingsFragment.dismiss();
                break;
            case 7:
                FilePickerDialogFragment fragment = (FilePickerDialogFragment) this.target;
                // Reloads the directory the picker is already showing, so its listing is read
                // again.
                fragment.loadDirectory(fragment.currentDir);
                break;
            case 8: {
                // Action 8 builds a fresh AddBlockchainDialog from the static host activity and
                // this fragment's config, shows it, and hands it a callback to this fragment at
                // the end.
                BaseDialogFragment2 appState = (BaseDialogFragment2) this.target;
                AddBlockchainDialog addBlockchain = new AddBlockchainDialog();
                BaseActivity baseActivity = BaseDialogFragment2.hostActivity;
                BlockchainConfig config = appState.config;
                // The dialog keeps the activity's base context, while the Dialog itself is built
                // on the activity.
                addBlockchain.context = baseActivity.getBaseContext();
                // The Dialog is created and assigned inside this call, and its window background
                // is set before any content is added.
                DialogUtils.setWindowBackground(0, (addBlockchain.dialog = new Dialog(baseActivity)).getWindow());
                addBlockchain.dialog.setContentView(R.layout.dialog_add_blockchain);
                // -1 is MATCH_PARENT, so the window fills the screen in both directions.
                addBlockchain.dialog.getWindow().setLayout(-1, -1);
                // Fullscreen window
                addBlockchain.dialog.getWindow().getAttributes().flags |= 0x400;
                // Every view lookup comes after setContentView; before it the lookups would return
                // null.
                addBlockchain.inputSwitch = (SwitchCompat) addBlockchain.dialog.findViewById(R.id.switchInput);
                addBlockchain.choiceInputLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.linear_layout_choice_input);
                addBlockchain.simpleRadioLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_simple_radio);
                LinearLayout bssidRadioLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_BSSID_radio);
                addBlockchain.simpleCheckLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_simple_check);
                addBlockchain.fullSecureGeoLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_fullsecure_geo);
                addBlockchain.fullSecureBssidLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_fullsecure_bssid);
                addBlockchain.spacesLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_infoAddBlock);
                addBlockchain.scanButton = (ImageButton) addBlockchain.dialog.findViewById(R.id.IB_info);
                addBlockchain.geoCheck = (CheckBox) addBlockchain.dialog.findViewById(R.id.RB_geo);
                addBlockchain.bssidCheck = (CheckBox) addBlockchain.dialog.findViewById(R.id.RB_bssid);
                addBlockchain.bssidLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_BSSID);
                addBlockchain.mapLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_map);
                addBlockchain.protectionLevelLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_protection_level);
                addBlockchain.addPasswordLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_add_password);
                addBlockchain.scanLayout = (LinearLayout) addBlockchain.dialog.findViewById(R.id.LL_scan);
                addBlockchain.barcodeView = (DecoratedBarcodeView) addBlockchain.dialog.findViewById(R.id.DBV_scan);
                addBlockchain.geoCheck1 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_geo_1);
                addBlockchain.geoCheck2 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_geo_2);
                addBlockchain.geoCheck3 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_geo_3);
                addBlockchain.bssidCheck1 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_bssid_1);
                addBlockchain.bssidCheck2 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_bssid_2);
                addBlockchain.bssidCheck3 = (CheckBox) addBlockchain.dialog.findViewById(R.id.CB_bssid_3);
                addBlockchain.geoRadio1 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_geo_1);
                addBlockchain.geoRadio2 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_geo_2);
                addBlockchain.geoRadio3 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_geo_3);
                addBlockchain.bssidRadio1 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_bssid_1);
                addBlockchain.bssidRadio2 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_bssid_2);
                addBlockchain.bssidRadio3 = (RadioButton) addBlockchain.dialog.findViewById(R.id.RB_bssid_3);
                addBlockchain.imeiCheck = (CheckBox) addBlockchain.dialog.findViewById(R.id.RB_imei);
                addBlockchain.scanCheck = (CheckBox) addBlockchain.dialog.findViewById(R.id.RB_scan);
                addBlockchain.uniquePasswordCheck = (CheckBox) addBlockchain.dialog.findViewById(R.id.RB_unique_password);
                addBlockchain.pinInput = (EditText) addBlockchain.dialog.findViewById(R.id.ET_pinAdminChange);
                addBlockchain.pinConfirmInput = (EditText) addBlockchain.dialog.findViewById(R.id.ET_pinAdminChangeConfirm);
                addBlockchain.pinConfirmMessage = (TextView) addBlockchain.dialog.findViewById(R.id.TV_pinAdminChangeConfirmMessage);
                addBlockchain.protectionProgress = (ProgressBar) addBlockchain.dialog.findViewById(R.id.PB_protection_level);
                addBlockchain.validateButton = (Button) addBlockchain.dialog.findViewById(R.id.BT_Validate);
                addBlockchain.latitudeText = (TextView) addBlockchain.dialog.findViewById(R.id.ET_Geo_Latitude);
                addBlockchain.longitudeText = (TextView) addBlockchain.dialog.findViewById(R.id.ET_Geo_Longitude);
                addBlockchain.progressText = (TextView) addBlockchain.dialog.findViewById(R.id.isb_progress_bar_text);
                // deviceType is set only for NfcMainActivity. For any other activity it keeps the
                // dialog's own initial value, which is still used for the table lookups after
                // show().
                boolean isMainActivity = baseActivity instanceof NfcMainActivity;
                if (isMainActivity) {
                    // Only NfcMainActivity supplies a device type, taken from its currentPosition.
                    addBlockchain.deviceType = ((NfcMainActivity) baseActivity).currentPosition;
                }
                addBlockchain.bssidInput0 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_0);
                addBlockchain.bssidInput1 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_1);
                addBlockchain.bssidInput2 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_2);
                addBlockchain.bssidInput3 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_3);
                addBlockchain.bssidInput4 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_4);
                addBlockchain.bssidInput5 = (EditText) addBlockchain.dialog.findViewById(R.id.ET_current_BSSID_5);
                // The six BSSID fields are read-only; their text is filled by showBssid from the
                // config.
                addBlockchain.bssidInput0.setEnabled(false);
                addBlockchain.bssidInput1.setEnabled(false);
                addBlockchain.bssidInput2.setEnabled(false);
                addBlockchain.bssidInput3.setEnabled(false);
                addBlockchain.bssidInput4.setEnabled(false);
                addBlockchain.bssidInput5.setEnabled(false);
                // The dismiss listener is attached before the dialog is shown, so every dismissal
                // reaches it.
                addBlockchain.dialog.setOnDismissListener(addBlockchain.dismissListener);
                String password = config.password;
                // Both PIN fields get the same stored password, so a saved password starts out
                // matching its confirmation.
                if (password != null) {
                    addBlockchain.pinInput.setText(password);
                }
                String confirmPassword = config.password;
                if (confirmPassword != null) {
                    addBlockchain.pinConfirmInput.setText(confirmPassword);
                }
                addBlockchain.scanData = config.scanData;
                // The scan button uses action 3 of this class, which hides the button and shows
                // the spaces layout.
                addBlockchain.scanButton.setOnClickListener(new ActionClickListener9(3, addBlockchain));
                // All option checkboxes and radios report their clicks to the dialog itself as its
                // OnClickListener.
                addBlockchain.geoCheck1.setOnClickListener(addBlockchain);
                addBlockchain.geoCheck2.setOnClickListener(addBlockchain);
                addBlockchain.geoCheck3.setOnClickListener(addBlockchain);
                addBlockchain.bssidCheck1.setOnClickListener(addBlockchain);
                addBlockchain.bssidCheck2.setOnClickListener(addBlockchain);
                addBlockchain.bssidCheck3.setOnClickListener(addBlockchain);
                addBlockchain.geoRadio1.setOnClickListener(addBlockchain);
                addBlockchain.geoRadio2.setOnClickListener(addBlockchain);
                addBlockchain.geoRadio3.setOnClickListener(addBlockchain);
                addBlockchain.bssidRadio1.setOnClickListener(addBlockchain);
                addBlockchain.bssidRadio2.setOnClickListener(addBlockchain);
                addBlockchain.bssidRadio3.setOnClickListener(addBlockchain);
                addBlockchain.imeiCheck.setOnClickListener(addBlockchain);
                addBlockchain.scanCheck.setOnClickListener(addBlockchain);
                addBlockchain.uniquePasswordCheck.setOnClickListener(addBlockchain);
                if (isMainActivity) {
                    NfcMainActivity mainActivity = (NfcMainActivity) baseActivity;
                    // The protection record is looked up by the id of the tag currently held by
                    // the device, so dataDevice.tag must be set when this runs.
                    ProtectionRecord record = mainActivity.tagStore.findRecord(mainActivity.dataDevice.tag.getId());
                    // Enable only the protection levels allowed by the device
                    int geoMask = record.geoMask;
                    // Bits 1, 2 and 4 of the mask enable levels 1, 2 and 3; for example a geoMask
                    // of 5 (binary 101) enables levels 1 and 3 and disables level 2.
                    addBlockchain.geoRadio1.setEnabled((geoMask & 1) > 0);
                    addBlockchain.geoRadio2.setEnabled((geoMask & 2) > 0);
                    addBlockchain.geoRadio3.setEnabled((geoMask & 4) > 0);
                    int bssidMask = record.bssidMask;
                    // The BSSID mask uses the same bit layout, and each bit enables both the radio
                    // and the checkbox for that level, so both layouts agree.
                    addBlockchain.bssidRadio1.setEnabled((bssidMask & 1) > 0);
                    addBlockchain.bssidRadio2.setEnabled((bssidMask & 2) > 0);
                    addBlockchain.bssidRadio3.setEnabled((bssidMask & 4) > 0);
                    addBlockchain.geoCheck1.setEnabled((geoMask & 1) > 0);
                    addBlockchain.geoCheck2.setEnabled((geoMask & 2) > 0);
                    addBlockchain.geoCheck3.setEnabled((geoMask & 4) > 0);
                    addBlockchain.bssidCheck1.setEnabled((bssidMask & 1) > 0);
                    addBlockchain.bssidCheck2.setEnabled((bssidMask & 2) > 0);
                    addBlockchain.bssidCheck3.setEnabled((bssidMask & 4) > 0);
                }
                // Continuous scanning decodes every format in this list.
                List formats = Arrays.asList(new BarcodeFormat[]{BarcodeFormat.AZTEC, BarcodeFormat.CODABAR,
                        BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX,
                        BarcodeFormat.EAN_8, BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.MAXICODE,
                        BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.UPC_EAN_EXTENSION});
                addBlockchain.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
                SwitchCompat inputSwitch = addBlockchain.inputSwitch;
                boolean fullSecure = config.fullSecure;
                // The switch shows the stored full-secure flag; its change listener is not
                // attached yet, so this call triggers nothing.
                inputSwitch.setChecked(fullSecure);
                // Full-secure mode hides the simple layouts and shows the geo and BSSID ones, then
                // restores each part that the config has enabled.
                if (fullSecure) {
                    addBlockchain.simpleRadioLayout.setVisibility(View.GONE);
                    addBlockchain.simpleCheckLayout.setVisibility(View.GONE);
                    addBlockchain.fullSecureGeoLayout.setVisibility(View.VISIBLE);
                    addBlockchain.fullSecureBssidLayout.setVisibility(View.VISIBLE);
                    boolean geoEnabled = config.geoEnabled;
                    if (geoEnabled) {
                        addBlockchain.geoCheck.setChecked(geoEnabled);
                        Location location = config.location;
                        int radius = config.radius;
                        // A radius from 1 to 999 is raised to 1000 and written back into the
                        // config itself; 0, negative values and 1000 or more stay as they are, so
                        // 250 becomes 1000 while 1500 is kept.
                        if (radius > 0 && 1000 > radius) {
                            config.radius = 1000;
                        }
                        // showLocation receives the radius after any raise.
                        addBlockchain.showLocation(location, config.radius);
                    }
                    if (config.bssidEnabled) {
                        addBlockchain.bssidCheck.setChecked(config.bssidEnabled);
                        addBlockchain.showBssid(config.bssid);
                    }
                }
                addBlockchain.imeiEnabled = config.imeiEnabled;
                byte[] scanData = config.scanData;
                // Scanning counts as enabled exactly when the config holds scan data, and the
                // password option exactly when it holds a password.
                addBlockchain.scanEnabled = scanData != null;
                addBlockchain.passwordEnabled = config.password != null;
                addBlockchain.scanData = scanData;
                addBlockchain.geoOption1 = config.geoOption1;
                addBlockchain.geoOption2 = config.geoOption2;
                addBlockchain.geoOption3 = config.geoOption3;
                addBlockchain.bssidOption1 = config.bssidOption1;
                addBlockchain.bssidOption2 = config.bssidOption2;
                addBlockchain.bssidOption3 = config.bssidOption3;
                addBlockchain.barcodeView.setStatusText("");
                // Decoded barcodes go to the dialog's barcodeCallback; the scanner is resumed or
                // paused further down, depending on scanEnabled.
                addBlockchain.barcodeView.decodeContinuous(addBlockchain.barcodeCallback);
                // The GeoLocator is tied to the host activity.
                addBlockchain.geoLocator = new GeoLocator(baseActivity);
                // Radios and checkboxes both receive the same six stored options, so whichever
                // layout stays visible shows the saved choice.
                addBlockchain.geoRadio1.setChecked(addBlockchain.geoOption1);
                addBlockchain.geoRadio2.setChecked(addBlockchain.geoOption2);
                addBlockchain.geoRadio3.setChecked(addBlockchain.geoOption3);
                addBlockchain.bssidRadio1.setChecked(addBlockchain.bssidOption1);
                addBlockchain.bssidRadio2.setChecked(addBlockchain.bssidOption2);
                addBlockchain.bssidRadio3.setChecked(addBlockchain.bssidOption3);
                addBlockchain.geoCheck1.setChecked(addBlockchain.geoOption1);
                addBlockchain.geoCheck2.setChecked(addBlockchain.geoOption2);
                addBlockchain.geoCheck3.setChecked(addBlockchain.geoOption3);
                addBlockchain.bssidCheck1.setChecked(addBlockchain.bssidOption1);
                addBlockchain.bssidCheck2.setChecked(addBlockchain.bssidOption2);
                addBlockchain.bssidCheck3.setChecked(addBlockchain.bssidOption3);
                addBlockchain.imeiCheck.setChecked(addBlockchain.imeiEnabled);
                addBlockchain.scanCheck.setChecked(addBlockchain.scanEnabled);
                addBlockchain.uniquePasswordCheck.setChecked(addBlockchain.passwordEnabled);
                // The camera preview runs only while the scan layout is visible and is paused
                // otherwise.
                if (addBlockchain.scanEnabled) {
                    addBlockchain.scanLayout.setVisibility(View.VISIBLE);
                    addBlockchain.barcodeView.resume();
                } else {
                    addBlockchain.scanLayout.setVisibility(View.GONE);
                    addBlockchain.barcodeView.pause();
                }
                // The password fields are visible only when a password was stored.
                if (addBlockchain.passwordEnabled) {
                    addBlockchain.addPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    addBlockchain.addPasswordLayout.setVisibility(View.GONE);
                }
                // The text watchers are added after the PIN fields were prefilled, so the
                // prefilled text does not trigger them.
                addBlockchain.pinInput.addTextChangedListener(addBlockchain.pinWatcher);
                addBlockchain.pinConfirmInput.addTextChangedListener(addBlockchain.pinConfirmWatcher);
                addBlockchain.validateButton.setOnClickListener(addBlockchain.validateListener);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Copying the current attributes first keeps the fullscreen flag set earlier; only
                // the width is then set again to MATCH_PARENT.
                params.copyFrom(addBlockchain.dialog.getWindow().getAttributes());
                params.width = -1;
                addBlockchain.dialog.getWindow().setAttributes(params);
                // A freshly built Dialog is not showing, so this shows it here; the layout changes
                // below are made on the visible dialog.
                if (!addBlockchain.dialog.isShowing()) {
                    addBlockchain.dialog.show();
                }
                // Either the NfcMainActivity position or the dialog's own starting value.
                int deviceType = addBlockchain.deviceType;
                boolean checkOptions = false;
                try {
                    // An index outside checkOptionTypes is caught and leaves checkOptions false.
                    checkOptions = DialogFactory.checkOptionTypes[deviceType];
                } catch (IndexOutOfBoundsException e) {}
                (checkOptions ? addBlockchain.simpleRadioLayout : addBlockchain.simpleCheckLayout).setVisibility(View.GONE);
                // When the device type does not allow choosing the input, the dialog is locked
                // into geo-only full-secure mode: the switch is forced on, geo is shown, and the
                // choice, simple radio, IMEI, scan, BSSID and protection-level parts are hidden.
                if (!DialogFactory.inputChoiceTypes[deviceType]) {
                    // This runs before the switch gets its listener, so forcing it on fires no
                    // InputSwitchListener callback.
                    addBlockchain.inputSwitch.setChecked(true);
                    addBlockchain.choiceInputLayout.setVisibility(View.GONE);
                    addBlockchain.simpleRadioLayout.setVisibility(View.GONE);
                    addBlockchain.imeiCheck.setVisibility(View.GONE);
                    addBlockchain.scanCheck.setVisibility(View.GONE);
                    addBlockchain.fullSecureGeoLayout.setVisibility(View.VISIBLE);
                    addBlockchain.fullSecureBssidLayout.setVisibility(View.GONE);
                    addBlockchain.protectionLevelLayout.setVisibility(View.GONE);
                }
                // Listeners are attached only now, after every setChecked call made while
                // restoring state, so that restoring fires none of them.
                addBlockchain.inputSwitch.setOnCheckedChangeListener(new InputSwitchListener(addBlockchain.deviceType, 0, addBlockchain));
                // The last argument tells the shared listener class which option it watches: 0 for
                // geo, 1 for BSSID.
                addBlockchain.geoCheck.setOnCheckedChangeListener(new OptionCheckListener(addBlockchain, baseActivity, 0));
                addBlockchain.bssidCheck.setOnCheckedChangeListener(new OptionCheckListener(addBlockchain, baseActivity, 1));
                // The protection level is worked out once, after all options are restored.
                addBlockchain.updateProtectionLevel();
                // The result callback links the new dialog back to this fragment with kind 1.
                addBlockchain.resultCallback = new UserRef(1, appState);
                break;
            }
            case 9: {
                CardFragment cardFragment = (CardFragment) this.target;
                int visibility = cardFragment.detailsLayout.getVisibility();
                // Toggles the details: GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes
                // GONE.
                cardFragment.detailsLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                break;
            }
            case 10: {
                AddCardFormFragment cardInputDialog = (AddCardFormFragment) this.target;
                // validate() runs before isValid(), so the form is re-checked on every click. If
                // the form is invalid, or the activity is not NfcMainActivity, nothing happens and
                // the dialog stays open.
                cardInputDialog.cardForm.validate();
                if (cardInputDialog.cardForm.isValid()) {
                    if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                        NfcMainActivity mainActivity2 = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                        // Labels are checked in the alternate tag repository and only among
                        // entries for the current tag id.
                        CredentialStore cardStore = mainActivity2.tagRepositoryAlt;
                        byte[] id = mainActivity2.dataDevice.tag.getId();
                        // The label must not already exist for this tag, unless it is the one being edited.
                        if (cardInputDialog.cardForm.getCardLabel().equals(mainActivity2.editedLabel) || !cardStore.hasLabel(cardInputDialog.cardForm.getCardLabel(), id)) {
                            // The map starts from the type/CARD pair and then takes the five card
                            // fields and the label.
                            HashMap createMap = Hashing.newMap("type", "CARD");
                            createMap.put("identifier", cardInputDialog.cardForm.getCardIdentifier());
                            createMap.put("number", cardInputDialog.cardForm.getCardNumber());
                            createMap.put("expMonth", cardInputDialog.cardForm.getExpirationMonth());
                            createMap.put("expYear", cardInputDialog.cardForm.getExpirationYear());
                            createMap.put("cvv", cardInputDialog.cardForm.getCvv());
                            createMap.put("label", cardInputDialog.cardForm.getCardLabel());
                            try {
                                // Serialized as the entry dialog stores a card (DigitClickListener).
                                ArrayList<byte[]> chunks = new ArrayList<>();
                                // Only these five fields, in this order, count toward the size
                                // limit; the label and type are left out of it.
                                for (String key : new String[]{"identifier", "number", "expMonth", "expYear", "cvv"}) {
                                    chunks.add(((String) createMap.get(key)).getBytes());
                                }
                                byte[] serialize = DialogUtils.joinChunks(chunks);
                                // The card is accepted only when the joined bytes exist and are
                                // shorter than 64, so 63 bytes pass and 64 fail; a null field
                                // makes getBytes throw, which the catch also turns into 0.
                                type = (serialize == null || serialize.length >= 64) ? 0 : 1;
                            } catch (Exception e) {
                                type = 0;
                            }
                            // On success the activity receives the map, the WRITE_TASK state and
                            // the wallet record before the waiting dialog opens, and the form is
                            // dismissed last.
                            if (type != 0) {
                                NfcMainActivity mainActivity3 = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                                mainActivity3.pendingMap = createMap;
                                mainActivity3.currentState = OperationMode.WRITE_TASK;
                                mainActivity3.payloadRecord = cardInputDialog.wallet;
                                mainActivity3.showWaitingDialog();
                                cardInputDialog.dismiss();
                                break;
                            }
                        }
                        // Reached for a duplicate label and for a card that fails the size check
                        // alike, with the same message; the form stays open.
                        DialogFactory.messageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                        break;
                    }
                }
                // An invalid form, or a host that is not NfcMainActivity, ends here with no
                // message.
                break;
            }
            case 11:
                Bip39AddDialogFragment searchFragment = (Bip39AddDialogFragment) this.target;
                // Labels of 1 to 15 characters pass; an empty label and one of 16 or more get
                // different messages, and both leave the dialog open.
                if (InputUtils.textLength(searchFragment.labelInput) == 0) {
                    DialogFactory.messageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.dialog_dal_errorEmpty)).show();
                    break;
                } else if (InputUtils.textLength(searchFragment.labelInput) > 15) {
                    DialogFactory.messageDialog(0, BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.dialog_dal_errorLabel)).show();
                    break;
                } else {
                    // Once the length checks pass, the host activity is cast without a check, so
                    // it must be an NfcMainActivity by this point.
                    NfcMainActivity searchActivity = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                    CredentialStore cardStore2 = searchActivity.tagRepositoryAlt;
                    byte[] tagId = searchActivity.dataDevice.tag.getId();
                    // The same duplicate rule as for cards: a label already used for this tag is
                    // allowed only when it equals the label being edited.
                    if (searchFragment.labelInput.getText().toString().equals(searchActivity.editedLabel) || !cardStore2.hasLabel(searchFragment.labelInput.getText().toString(), tagId)) {
                        // Without prepared pending parameters there is nothing to write, so an
                        // invalid-data error is shown and the dialog stays open.
                        if (BaseDialogFragment2.pendingParams != null) {
                            // The label is written into the shared BaseDialogFragment2.pendingParams, and that
                            // same map becomes pendingMap.
                            BaseDialogFragment2.pendingParams.put("label", searchFragment.labelInput.getText().toString());
                            if (BaseDialogFragment2.hostActivity instanceof NfcMainActivity) {
                                NfcMainActivity mainActivity22 = (NfcMainActivity) BaseDialogFragment2.hostActivity;
                                mainActivity22.currentState = OperationMode.WRITE_TASK;
                                mainActivity22.payloadRecord = searchFragment.wallet;
                                mainActivity22.pendingMap = BaseDialogFragment2.pendingParams;
                                mainActivity22.showWaitingDialog();
                            }
                            searchFragment.dismiss();
                            break;
                        } else {
                            // Error dialog for missing pending parameters; the dialog stays open.
                            DialogFactory.createErrorDialog(BaseDialogFragment2.hostActivity, BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                            break;
                        }
                    } else {
                        // Same duplicate-label message as the card form.
                        DialogFactory.messageDialog(0, BaseDialogFragment2.hostActivity.getApplicationContext(), BaseDialogFragment2.hostActivity.getResources().getString(R.string.toast_ma_err11)).show();
                        break;
                    }
                }
            case 12: {
                LoginDialogFragment detailFragment = (LoginDialogFragment) this.target;
                int visibility = detailFragment.detailsView.getVisibility();
                // Same visibility toggle as action 9, on the login dialog's details view.
                detailFragment.detailsView.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                break;
            }
            case 13: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                int visibility = settingsFragment.detailsLayout.getVisibility();
                // Same visibility toggle, on the settings fragment's details layout.
                settingsFragment.detailsLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                break;
            }
            case 14:
                LabelDisplayFragment imageSelectActivity = (LabelDisplayFragment) this.target;
                // The old key text and image are cleared before the picker opens, so a previous
                // result is not left next to the new one.
                imageSelectActivity.textKeyInput.setText("");
                imageSelectActivity.scanFromFileButton.setImageDrawable(null);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // Request code 1, like action 4, but the result goes to this fragment.
                imageSelectActivity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
                break;
            case 15:
                ShowLabelDialog ownerFragment = (ShowLabelDialog) this.target;
                // Saves using the static activity and arguments of ShowLabelDialog, then closes
                // this instance.
                new ResultSaver().save(ShowLabelDialog.activity, ShowLabelDialog.arguments);
                ownerFragment.dismiss();
                break;
            case 16: {
                SimpleStartActivity simpleStartActivity = (SimpleStartActivity) this.target;
                Context applicationContext = simpleStartActivity.getApplicationContext();
                try {
                    // The clipboard is overwritten 50 times with an empty plain-text clip with an
                    // empty label; on API 28 and above clearPrimaryClip runs before each
                    // overwrite.
                    int i2 = Build.VERSION.SDK_INT;
                    for (int i3 = 0; i3 < 50; i3++) {
                        if (i2 >= 28) {
                            ((ClipboardManager) applicationContext.getSystemService("clipboard")).clearPrimaryClip();
                        }
                        ((ClipboardManager) applicationContext.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", ""));
                    }
                } catch (Exception e2) {
                }
                // Any exception from the clipboard calls is swallowed, so this toast is shown in
                // every case.
                DialogFactory.createToastDialog(0, simpleStartActivity.getApplicationContext(), simpleStartActivity.getResources().getString(R.string.message_empty_clipboard)).show();
                break;
            }
            case 17: {
                InfoDialogFragment optionsFragment = (InfoDialogFragment) this.target;
                UserRef callback = optionsFragment.callback;
                // The checkbox is read before the fragment is dismissed.
                boolean checked = optionsFragment.noDisplayBox.isChecked();
                // The callback's owner must be a UserActivity for this cast to succeed.
                UserActivity userActivity = (UserActivity) callback.owner;
                if (checked) {
                    // Only a checked box writes false to show_info_edit_label in the default
                    // preferences; an unchecked box leaves the stored value as it is, and apply
                    // saves in the background.
                    PreferenceManager.getDefaultSharedPreferences(userActivity.activity).edit().putBoolean("show_info_edit_label", false).apply();
                }
                // The read-label dialog opens with 0 whether or not the box was checked.
                userActivity.showReadLabelDialog(0);
                optionsFragment.dismiss();
                break;
            }
            case 18:
                ((ConfirmFragment) this.target).dismiss();
                break;
            case 19:
                ((CancelFragment) this.target).dismiss();
                break;
            case 20: {
                ChangeAdminPwdActivity changeAdminPwdActivity = (ChangeAdminPwdActivity) this.target;
                // Both texts are stored on the activity before any check, so they stay there even
                // when a check fails.
                changeAdminPwdActivity.pin = changeAdminPwdActivity.pinInput.getText().toString();
                changeAdminPwdActivity.pinConfirm = changeAdminPwdActivity.pinConfirmInput.getText().toString();
                // Checks run in order: both fields filled, then equal, then at most 16 characters.
                // For example "abc" against "abd" gets the different-passwords message, 17
                // identical characters get the length message, and 16 pass.
                if (changeAdminPwdActivity.pin.length() != 0 && changeAdminPwdActivity.pinConfirm.length() != 0) {
                    if (changeAdminPwdActivity.pin.equals(changeAdminPwdActivity.pinConfirm)) {
                        if (changeAdminPwdActivity.pin.length() <= 16) {
                            // The state is set to SETADMIN before the progress dialog appears, so
                            // whatever the dialog starts finds it already set.
                            changeAdminPwdActivity.state = ActivityState.SETADMIN;
                            ActivityCancelListener activityRunnable = changeAdminPwdActivity.operationListener;
                            String string = changeAdminPwdActivity.appContext.getResources().getString(R.string.progressDialog_title);
                            String string2 = changeAdminPwdActivity.appContext.getResources().getString(R.string.progressDialog_msg);
                            String string3 = changeAdminPwdActivity.appContext.getResources().getString(R.string.progress_waiting);
                            // createProgress is called on the current progressDialog field and its
                            // result replaces the field, so the field must already hold a dialog;
                            // the listener passed in handles cancelling.
                            changeAdminPwdActivity.progressDialog = changeAdminPwdActivity.progressDialog.createProgress(changeAdminPwdActivity, true, activityRunnable, string, string2, string3, 0);
                            // Shown through the support fragment manager under the tag
                            // displayProgressDialog.
                            changeAdminPwdActivity.progressDialog.show(changeAdminPwdActivity.getSupportFragmentManager(), "displayProgressDialog");
                            break;
                        } else {
                            DialogFactory.messageDialog(0, changeAdminPwdActivity.getApplicationContext(), changeAdminPwdActivity.getApplicationContext().getResources().getString(R.string.common_error_lenght_admin_password)).show();
                            break;
                        }
                    }
                    // Both fields filled but not equal.
                    DialogFactory.messageDialog(0, changeAdminPwdActivity.getApplicationContext(), changeAdminPwdActivity.getApplicationContext().getResources().getString(R.string.common_error_different_passwords)).show();
                    break;
                }
                // One or both fields are empty.
                DialogFactory.messageDialog(0, changeAdminPwdActivity.getApplicationContext(), changeAdminPwdActivity.getResources().getString(R.string.common_error_fields_fill)).show();
                break;
            }
            case 21:
                ((DismissibleDialog) this.target).dialog.dismiss();
                break;
            default:
                // Any action outside 0 to 21 lands here, so its target must be a LayoutHolder.
                LayoutHolder layoutHolder = (LayoutHolder) this.target;
                layoutHolder.messageView.setVisibility(View.VISIBLE);
                // The clicked view hides itself once the message is shown, so it cannot be clicked
                // again.
                view.setVisibility(View.GONE);
                break;
        }
    }
}
