/*
 * Acts as one callback object that plays one of many roles, chosen by the kind tag and the target
 * given to its constructor. The roles are menu and list callbacks, a BIP39 word-list listener,
 * autofill and progress-dialog hooks, a barcode scan handler, content import for a view, a
 * scroller and a byte-buffer reader. Each method casts target to the type its role expects, so an
 * instance must only receive calls meant for its own role. Scan results from the barcode library
 * enter through barcodeResult, are wrapped into a KeyInfo and handled in onKeyLoaded. There, a
 * switch on kind decodes the text for the matching dialog and updates that dialog's views and
 * fields. Several branches hand their results on through static fields such as
 * BaseDialogFragment2.pendingParams and the AddOtpDialogFragment presets, not through return
 * values.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputContentInfo;
import android.widget.OverScroller;

import com.freemindtronic.EviPro.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;
import com.lorrobex.Bluetooth.BluetoothInputStickActivity;
import com.lorrobex.app.Evicrypt.EviCryptActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BarcodeCallback implements ViewCallback, MenuCallback, ItemListener, ScrollCallback, ContentCallback, ChoiceCallback, FlagCallback, ToggleListener, MessageCallback, AdapterCallbacks, ViewHelper, ChunkSink, com.journeyapps.barcodescanner.BarcodeCallback {
    /**
     * The object each role works on; every method casts it to the type its role needs, so a call
     * meant for another role throws ClassCastException.
     */
    public final Object target;
    /**
     * Role tag set by the constructors; onKeyLoaded, onSizeChanged, onFinish, onReset and toString
     * branch on it, and since it is public and not final, changing it later changes which branch
     * runs.
     */
    public int kind;

    /**
     * This cancels only posts whose token is this menu, as posted by onMenuItemSelected.
     */
    @Override
    public void onMenuModeChanged(MenuModel paramMenu, MenuItem2 paramMenuItem) {
        ((RecyclerHost)this.target).handler.removeCallbacksAndMessages(paramMenu);
    }

    @Override
    public void onMenuItemSelected(MenuModel paramMenu, MenuItem2 itemWrapper) {
        RecyclerHost tn = (RecyclerHost)this.target;
        // A null token removes every pending callback and message on the handler, so a post from
        // an earlier selection cannot still run.
        tn.handler.removeCallbacksAndMessages(null);
        int i = tn.entries.size();
        int j = -1;
        int k = 0;
        // Linear search for the entry whose menu is this one; k ends as its index or -1. Example:
        // with entries [A, B, C] and B's menu selected, k = 1.
        while (true) {
            if (k >= i) {
                k = j;
                break;
            }
            if (paramMenu == ((ListEntry)tn.entries.get(k)).menu) {
                break;
            }
            k++;
        }
        if (k == -1) {
            return;
        }
        // The post gets the entry after the match: a match on B at index 1 hands over C at index
        // 2.
        k++;

        ListEntry localSn = null;
        // A match on the last entry leaves the next index equal to the size, so the post gets a
        // null entry.
        if (k < tn.entries.size()) {
            localSn = (ListEntry)tn.entries.get(k);
        }
        PostAction localRn = new PostAction(this, localSn, itemWrapper, paramMenu, 0);
        long l = SystemClock.uptimeMillis() + 200L;
        // The post runs 200 ms from now. paramMenu is the token, so onMenuModeChanged can cancel it.
        tn.handler.postAtTime(localRn, paramMenu, l);
    }

    @Override
    public void onCloseMenu(MenuModel paramMenu, boolean z) {
        // For a submenu, the parent menu is closed (not all menus) before the change is forwarded.
        if (paramMenu instanceof SubMenuModel) {
            paramMenu.getParent().close(false);
        }
        // The close is forwarded to the builder's callback only when one is set.
        MenuCallback i = ((MenuBuilder)this.target).callback;
        if (i != null) {
            i.onCloseMenu(paramMenu, z);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuModel paramSubMenu) {
        MenuBuilder cb = (MenuBuilder)this.target;
        MenuModel i = cb.currentMenu;
        MenuCallback j = null;
        // Reopening the menu that is already current is refused with false and never reaches the
        // callback.
        if (paramSubMenu == i) {
            return false;
        }
        MenuCallback i2 = ((MenuBuilder)this.target).callback;
        if (i2 != null) {
            j = i2;
        }
        // Without a callback the result stays false; otherwise the callback's answer is returned
        // as is.
        boolean k = false;
        if (j != null) {
            k = j.onOpenSubMenu(paramSubMenu);
        }
        return k;
    }

    @Override
    public void onSelected(String paramString, String[] ssids) {
        // A null list clears the shared pendingParams and brings back the size input and OK button.
        // A non-null list stores the label map there and shows the menu instead.
        if (ssids != null) {
            // The map is the one a BIP39 record gives: size code (words - 12) / 3, then the
            // entropy of the words.
            byte[] entropy = Bip39Languages.toEntropy(paramString, ssids);
            // One byte longer than the entropy, to hold the size code in front. Example: 24 words
            // give (24 - 12) / 3 = 4 in record[0], and 12 words give 0.
            byte[] record = new byte[entropy.length + 1];
            record[0] = (byte) ((ssids.length - 12) / 3);
            System.arraycopy(entropy, 0, record, 1, entropy.length);
            HashMap localHashMap = Bip39EntryProcessor.parse(record);
            BaseDialogFragment2.pendingParams = localHashMap;
            ((Bip39AddDialogFragment)target).sizeLayout.setVisibility(View.GONE);
            ((Bip39AddDialogFragment)target).okButton.setVisibility(View.GONE);
            ((Bip39AddDialogFragment)target).menuLayout.setVisibility(View.VISIBLE);
        } else {
            BaseDialogFragment2.pendingParams = null;
            ((Bip39AddDialogFragment)target).sizeLayout.setVisibility(View.VISIBLE);
            ((Bip39AddDialogFragment)target).okButton.setVisibility(View.VISIBLE);
            ((Bip39AddDialogFragment)target).menuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLabelSelected(Label localLabel, boolean z) {
        if ((!z) || (localLabel == null)) {
            AutofillGenerateActivity activity = ((AutofillGenerateActivity)this.target);
            int mode = AutofillGenerateActivity.defaultMode;
        }
    }

    @Override
    public void onChoiceChanged(boolean choice) {
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Both flags are stored on the activity before it switches to READ and its read progress is
     * shown at 0; checked goes to compressData and compress goes to hardwareMode.
     */
    @Override
    public void onToggled(boolean compress, boolean checked) {
        ((BluetoothInputStickActivity)target).compressData = checked;
        ((BluetoothInputStickActivity)target).hardwareMode = compress;
        ((BluetoothInputStickActivity)target).setState(OperationMode.READ);
        ((BluetoothInputStickActivity)target).showReadProgress(0);
    }

    /**
     * paramInt is a string resource id; its text is shown in a dialog built on the activity's
     * selfRef.
     */
    @Override
    public void onIndexChanged(int paramInt) {
        AutofillSearchActivity activity = ((AutofillSearchActivity)this.target);
        DialogUtils.createDialog(activity.selfRef,activity.getResources().getString(paramInt)).show();
    }

    /**
     * Like onIndexChanged, but the resource text is shown as a toast whose first argument is 0.
     */
    @Override
    public void onErrorCode(int paramInt) {
        AutofillSearchActivity activity = ((AutofillSearchActivity)this.target);
        DialogUtils.createToast(0, activity.selfRef,activity.getResources().getString(paramInt)).show();
    }

    @Override
    public void onEnabledChanged(boolean hasContent) {
        // True shows the need_synchronisation dialog and finishes the activity without loading any
        // labels.
        if (hasContent) {
            DialogUtils.createDialog(((AutofillSearchActivity)target).selfRef, ((AutofillSearchActivity)target).getResources().getString(R.string.need_synchronisation)).show();
            ((AutofillSearchActivity)target).finish();
            return;
        }
        AutofillSearchActivity activity = ((AutofillSearchActivity)this.target);
        // Labels are read for the form's payload and tagId from a CredentialStore opened on
        // selfRef with 1.
        ArrayList labels = new CredentialStore(activity.selfRef, 1).
                getLabelsOfType(activity.formData.payload, activity.tagId);
        // With no adapter, the loaded labels are dropped and no watcher is added. The adapter gets
        // its own copy of the list, while the new ListTextWatcher keeps the loaded list; each call
        // adds one more watcher to searchInput.
        if (activity.adapter != null) {
            activity.adapter.items = new ArrayList<>(labels);
            activity.adapter.notifyDataSetChanged();
            activity.searchInput.addTextChangedListener(new ListTextWatcher((AutofillSearchActivity)target, labels));
        }
    }

    @Override
    public void onSizeChanged(int paramInt) {
        // Kind 18 drives the progress dialog of AutofillSearchActivity; every other kind treats
        // target as EviCryptActivity.
        switch (this.kind) {
            default:
                ((EviCryptActivity)this.target).progressDialog.setProgress(paramInt);
                return;
            case 18:
                ((AutofillSearchActivity)target).progressDialog.setProgress(paramInt);
        }
    }

    @Override
    public void onItemsLoaded(List paramList) {
    }

    @Override
    public void onFinish() {
        // Same split as onSizeChanged; the autofill dialog is dismissed only when it exists.
        switch (this.kind) {
            default:
                ((EviCryptActivity)this.target).dismissProgressDialog();
                return;
            case 18:
                BaseDialogFragment activity = ((AutofillSearchActivity)target).progressDialog;
                if (activity != null) {
                    activity.dismiss();
                }
        }
    }

    @Override
    public void onReset() {
        // EviCrypt opens a progress dialog with a cancel listener built for OperationMode.NONE,
        // the label-list title and texts, and a last argument of 5; autofill only sets its
        // existing bar's max to 5.
        switch (this.kind) {
            default:
                ((EviCryptActivity)this.target).showProgressDialog(true, new ActivityCancelListener(3, (EviCryptActivity)target, OperationMode.NONE), ((EviCryptActivity)this.target).activity.getResources().getString(R.string.menu_ama_read_label_list), ((EviCryptActivity)this.target).activity.getResources().getString(R.string.progress_ama_read_label_list), ((EviCryptActivity)this.target).activity.getResources().getString(R.string.progress_reading), 5);
                return;
            case 18:
                ((AutofillSearchActivity)target).progressDialog.progressBar.setMax(5);
        }
    }

    @Override
    public void onUpdate(boolean isPrevious, int i, int j, ArrayList paramArrayList, int k) {
    }

    @Override
    public void onFlagChanged(boolean hasContent) {
    }

    @Override
    public void setSelected(Label paramLabel, boolean check) {
        // A null label leaves mode and keyData untouched; otherwise the activity switches to WRITE
        // with the label in keyData.
        if (paramLabel == null) {
            return;
        }
        ((EviCryptActivity)this.target).mode = OperationMode.WRITE;
        ((EviCryptActivity)this.target).keyData = paramLabel;
    }

    /**
     * A result of the scanner view (decodeSingle/decodeContinuous) is handled as a loaded key.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        // Text, raw bytes and format go into a DataPacket, with null as the second KeyInfo
        // argument, so every scan follows the onKeyLoaded branch for this instance's kind.
        onKeyLoaded(new KeyInfo(new DataPacket(result.getText(), result.getRawBytes(), result.getBarcodeFormat()), null));
    }

    @Override
    public void onKeyLoaded(KeyInfo keyInfo) {
        // Kind picks the dialog that receives the scan: 21 PIN key, 27 pairing, 22 result saver,
        // 23 QR decode, 26 IOTA seed, 20 session start, and any other kind the OTP form.
        switch (this.kind) {
            default:
                // The text is read as an otpauth URI; when the URI constructor or
                // TotpConfig.fromUri throws, the method returns with the form and otpParams as
                // they were.
                String ss = new String(keyInfo.output.text);
                try {
                    OtpGenerator fromUri = TotpConfig.fromUri(new URI(ss));
                    // Mise à jour des paramètres
                    ((AddOtpDialogFragment) target).otpParams = fromUri;
                } catch (Exception e) {
                    String TAG = ((AddOtpDialogFragment) target).tag;
                    return;
                }

                // The presets are static fields filled from the parsed parameters; presetType is
                // set to totp for every scanned URI.
                AddOtpDialogFragment.presetPeriod = String.valueOf(((Duration) ((AddOtpDialogFragment) target).otpParams.period).getSeconds());
                AddOtpDialogFragment.presetAlgorithm = ((AddOtpDialogFragment) target).otpParams.data.toString();
                AddOtpDialogFragment.presetType = "totp";
                // presetSecret comes from otpParams.secret read as UTF-8. presetValue is the byte
                // length of its Base32 decoding.
                AddOtpDialogFragment.presetSecret = new String((byte[]) ((AddOtpDialogFragment) target).otpParams.secret, StandardCharsets.UTF_8);

                AddOtpDialogFragment.presetValue = AppInfo2.decodeBase32(AddOtpDialogFragment.presetSecret).length;

                AddOtpDialogFragment.presetDigits = String.valueOf(((AddOtpDialogFragment) target).otpParams.digits);

                // Extraction des informations sur l’émetteur et le compte
                String[] parts = new String[0];
                try {
                    parts = URLDecoder.decode(ss.split("otpauth://\\w+/")[1].split("\\?")[0], Charsets2.UTF8.name()).split(":");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String label = parts[0];
                String account;
                if (parts.length > 1) {
                    account = parts[1];
                } else {
                    account = label;
                    label = "";
                }

                // Appliquer les valeurs au formulaire
                ((AddOtpDialogFragment) target).labelInput.setText(label);
                // The account is cut to 48 - presetValue - 3 characters, and the input keeps that
                // limit; a secret that decodes to 20 bytes leaves 48 - 20 - 3 = 25. After that,
                // the current code is shown, the scanner beeps and pauses, the result layout
                // replaces the scan layout, confirm follows the label's length check, and the
                // countdown starts.
                String sanitizedAccount = account.length() > 48  - AddOtpDialogFragment.presetValue - 3 ? account.substring(0, 48 - AddOtpDialogFragment.presetValue - 3) : account;
                ((AddOtpDialogFragment) target).accountInput.setText(sanitizedAccount);

                // Limiter la longueur maximale de l'input
                ((AddOtpDialogFragment) target).accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(48 - AddOtpDialogFragment.presetValue - 3)});

                ((AddOtpDialogFragment) target).outputText.setText(((AddOtpDialogFragment) target).otpParams.generateCurrentCode());
                ((AddOtpDialogFragment) target).scanHelper.playBeepIfEnabled();
                ((AddOtpDialogFragment) target).barcodeView.pause();
                ((AddOtpDialogFragment) target).scanLayout.setVisibility(View.GONE);
                ((AddOtpDialogFragment) target).resultLayout.setVisibility(View.VISIBLE);
                ((AddOtpDialogFragment) target).confirmButton.setEnabled(NetUtils.isValidLength(((AddOtpDialogFragment) target).labelInput));
                ((AddOtpDialogFragment) target).startCountdown();
                return;
            case 21:
                // Hex is tried first; a null or empty result falls back to the text's bytes in the
                // default charset (UTF-8 on Android). An exception tries Base64 with NO_WRAP under
                // the same fallbacks, and a Base64 failure also ends with the text's bytes.
                try {
                    ((PinKeyDialog)target).pinBytes = HexCodec.hexToBytes(keyInfo.output.text);
                    if (((PinKeyDialog)target).pinBytes == null) {
                        ((PinKeyDialog)target).pinBytes = keyInfo.output.text.getBytes();
                    }
                    if (((PinKeyDialog)target).pinBytes.length == 0) {
                        ((PinKeyDialog)target).pinBytes = keyInfo.output.text.getBytes();
                    }
                } catch (Exception ee) {
                    try {
                        byte[] holder = Base64.decode(keyInfo.output.text, Base64.NO_WRAP);
                        ((PinKeyDialog)target).pinBytes = holder;
                        if (((PinKeyDialog)target).pinBytes == null) {
                            ((PinKeyDialog)target).pinBytes = keyInfo.output.text.getBytes();
                        }
                        if (((PinKeyDialog)target).pinBytes.length == 0) {
                            ((PinKeyDialog)target).pinBytes = keyInfo.output.text.getBytes();
                        }
                    } catch (Exception eee) {
                        ((PinKeyDialog)target).pinBytes = keyInfo.output.text.getBytes();
                    }
                }
                ((PinKeyDialog)target).barcodeHelper.playBeepIfEnabled();
                ((PinKeyDialog)target).barcodeView.pause();
                ((PinKeyDialog)target).scanLayout.setVisibility(View.GONE);
                // Scanning is paused before validation. When a password is also asked (hasText),
                // nothing starts here: the validate button starts it.
                if(!((PinKeyDialog)target).authOptions.hasText) {
                    ((PinKeyDialog)target).startValidation();
                }
                return;
            case 27:
                // The text is re-encoded through the default charset before decoding.
                String result = new String(keyInfo.output.text.getBytes());
                PairingFragment pairingFragment = ((PairingFragment)this.target);
                if (result.length() > 0) {
                    try {
                        // The decoded bytes must be 20 long: a 4-byte prefix that bytesToInt reads
                        // as 8, then a 16-byte key. With fewer than 4 bytes, the second
                        // copyOfRange starts past its end and throws, and the catch turns that
                        // into a null decodedKey.
                        byte[] decoded = Base64.decode(result, 11);
                        int prefix = DialogUtils.bytesToInt(Arrays.copyOfRange(decoded, 0, 4));
                        pairingFragment.decodedKey = Arrays.copyOfRange(decoded, 4, decoded.length);
                        if (pairingFragment.decodedKey.length == 16 && prefix == 8) {
                            // Only an accepted key stops the scanner and swaps the scanner and
                            // hint for the result layout.
                            pairingFragment.scannerView.pause();
                            pairingFragment.scannerView.setVisibility(View.GONE);
                            pairingFragment.scanHint.setVisibility(View.GONE);
                            pairingFragment.resultLayout.setVisibility(View.VISIBLE);
                        } else {
                            // A rejected or undecodable code leaves decodedKey null and keeps the
                            // scanner running. Empty text returns without touching decodedKey.
                            pairingFragment.decodedKey = null;
                        }
                    } catch (Exception e) {
                        pairingFragment.decodedKey = null;
                    }
                }
                return;
            case 22:
                // Same decoding order and fallbacks as the PIN case, stored in data; afterwards
                // both scanner views pause and the hint is hidden, with no beep in this branch.
                try {
                    ((ResultSaver)target).data = HexCodec.hexToBytes(keyInfo.output.text);
                    if (((ResultSaver)target).data == null) {
                        ((ResultSaver)target).data = keyInfo.output.text.getBytes();
                    }
                    if (((ResultSaver)target).data.length == 0) {
                        ((ResultSaver)target).data = keyInfo.output.text.getBytes();
                    }
                } catch (Exception ee) {
                    try {
                        byte[] holder = Base64.decode(keyInfo.output.text, Base64.NO_WRAP);
                        ((ResultSaver)target).data = holder;
                        if (((ResultSaver)target).data == null) {
                            ((ResultSaver)target).data = keyInfo.output.text.getBytes();
                        }
                        if (((ResultSaver)target).data.length == 0) {
                            ((ResultSaver)target).data = keyInfo.output.text.getBytes();
                        }
                    } catch (Exception eee) {
                        ((ResultSaver)target).data = keyInfo.output.text.getBytes();
                    }
                }
                ((ResultSaver)target).primaryView.pause();
                ((ResultSaver)target).secondaryView.pause();
                ((ResultSaver)target).hintLayout.setVisibility(View.GONE);
                return;
            case 23:
                // A scan is acted on only when it is non-null, differs from lastText and
                // decodeText accepts it, so a code held in front of the continuous scanner is
                // handled once. On success, the main layout returns only if switchChecked was set,
                // both scanners pause, switchChecked is cleared and the decoder beeps. lastText is
                // updated on every call, rejected or null text included.
                if (keyInfo.output.text != null && !keyInfo.output.text.equals(((QrScanDialog)target).lastText) &&
                        ((QrScanDialog)target).decodeText(keyInfo.output.text)) {
                    if (((QrScanDialog)target).switchChecked) {
                        ((QrScanDialog)target).mainLayout.setVisibility(View.VISIBLE);
                        ((QrScanDialog)target).fillWrapLayout.setVisibility(View.GONE);
                    }
                    ((QrScanDialog)target).scannerView.pause();
                    ((QrScanDialog)target).fillScannerView.pause();
                    ((QrScanDialog)target).switchChecked = false;
                    ((QrScanDialog)target).decoder.playBeepIfEnabled();
                }
                ((QrScanDialog)target).lastText = keyInfo.output.text;
                return;
            case 26:
                // A null text makes seedValue.length() throw, which ends in the invalid-data
                // toast.
                String seedValue = null;
                try {
                    seedValue = keyInfo.output.text;
                    ((AddIotaDialogFragment)target).tritsInput.setText(seedValue);
                    ((AddIotaDialogFragment)target).cpTritsView.setText(String.format(Locale.US, "%d/%d", seedValue.length(), 81));
                    // The counter shows the current length out of 81. Only exactly 81 characters
                    // are converted. Any other length clears pendingParams and hides the main
                    // layout.
                    if (seedValue.length() == 0) {
                        ((AddIotaDialogFragment)target).cameraButton.setVisibility(View.VISIBLE);
                    } else {
                        ((AddIotaDialogFragment)target).cameraButton.setVisibility(View.GONE);
                    }
                    // Example: a 40-character scan shows 40/81, hides the camera button and takes
                    // the else path; 81 characters show 81/81 and are converted.
                    if (seedValue.length() == 81) {
                        // The scanned trits are checked: the 48-byte form keeps only a last trit of 0.
                        // Any exception from these steps shows the invalid-data toast and leaves
                        // pendingParams as it was.
                        int[] holder_1 = SeedCodec.toTrits(seedValue);
                        byte[] holder = SeedCodec.toBytes(holder_1);
                        int[] holder_2 = new int[holder_1.length];
                        SeedCodec.fromBytes(holder, holder_2);
                        SeedCodec.check(holder_1);
                        // pendingParams gets type IOTA and the seed bytes encoded by
                        // ByteToNatCodec with 11; the scanner pauses only on this path.
                        HashMap resultHash = new HashMap();
                        resultHash.put("type", "IOTA");
                        resultHash.put("seed", ByteToNatCodec.encode(11, holder));
                        BaseDialogFragment2.pendingParams = resultHash;
                        ((AddIotaDialogFragment)target).mainLayout.setVisibility(View.VISIBLE);
                        ((AddIotaDialogFragment)target).cameraLayout.setVisibility(View.GONE);
                        ((AddIotaDialogFragment)target).menuLayout.setVisibility(View.VISIBLE);
                        ((AddIotaDialogFragment)target).scannerView.pause();
                    } else {
                        BaseDialogFragment2.pendingParams = null;
                        ((AddIotaDialogFragment)target).mainLayout.setVisibility(View.GONE);
                    }
                } catch (Exception ee) {
                    DialogUtils.createToast(0, BaseDialogFragment2.hostActivity.getApplicationContext(), ((AddIotaDialogFragment)target).getString(R.string.toast_Evicryt_invalid_data)).show();
                }
                return;
            case 20:
                // A null text skips all decoding, but the scanner view is still paused at the end.
                if(keyInfo.output.text != null) {
                    String text = keyInfo.output.text;
                    ScannerDialogFragment fragment = (ScannerDialogFragment)this.target;
                    int blockLength = fragment.keyLength;
                    boolean decodeStatus = true;
                    if (text.length() > 0) {
                        try {
                            // Two random bytes form a challenge that is shown in securityText
                            // through bytesToHex and passed to the session.
                            byte[] challenge = new byte[2];
                            new SecureRandom().nextBytes(challenge);
                            fragment.payload = Base64.decode(text.getBytes(), Base64.NO_WRAP);
                            // Payload layout after Base64 NO_WRAP decoding: bytes 0-15 header,
                            // 16-19 counter, 20-35 salt, then two blocks of keyLength plus 36
                            // offset each, then the tail.
                            byte[] header = Arrays.copyOfRange(fragment.payload, 0, 16);
                            byte[] counterBytes = Arrays.copyOfRange(fragment.payload, 16, 20);
                            // little-endian counter
                            int counter;
                            if (counterBytes.length == 4) {
                                // Example: counter bytes 10 27 00 00 (hex) give 0x2710 = 10000.
                                counter = (counterBytes[3] << 24) | (counterBytes[2] & 0xff) << 16 | (counterBytes[1] & 0xff) << 8 | (counterBytes[0] & 0xff);
                            } else if (counterBytes.length != 2) {
                                counter = 0;
                            } else {
                                counter = (counterBytes[1] & 0xff) << 8 | (counterBytes[0] & 0xff);
                            }
                            byte[] salt = Arrays.copyOfRange(fragment.payload, 20, 36);
                            // Example: keyLength 32 puts the first block at 36-67, the second at
                            // 68-99 and the tail from 100 on.
                            int firstEnd = blockLength + 32 + 4;
                            byte[] firstBlock = Arrays.copyOfRange(fragment.payload, 36, firstEnd);
                            int secondEnd = blockLength * 2 + 32 + 4;
                            byte[] secondBlock = Arrays.copyOfRange(fragment.payload, firstEnd, secondEnd);
                            // A payload shorter than 2 * keyLength + 36 bytes makes one of these
                            // copies throw, and the scan ends in the invalid-data toast with
                            // decodeStatus false.
                            byte[] tail = Arrays.copyOfRange(fragment.payload, secondEnd, fragment.payload.length);
                            // The progress bar shows and the scanner hides before session setup;
                            // an IOException hides the progress bar again and is rethrown into the
                            // outer catch.
                            fragment.progressBar.setVisibility(View.VISIBLE);
                            if (fragment.scannerView != null) {
                                fragment.scannerView.setVisibility(View.GONE);
                            }
                            fragment.securityText.setVisibility(View.VISIBLE);
                            fragment.refreshViews();
                            fragment.securityText.setText(DialogUtils.bytesToHex(challenge));
                            try {
                                // A running session is kept as is, so a later scan's values are
                                // not used while it runs; start(true) is called only when the
                                // session lacks its reader or writer.
                                if (fragment.session == null || !fragment.session.isRunning()) {
                                    fragment.session = new ScannedSession(fragment.getContext(), counter, header, secondBlock, firstBlock, salt, tail, challenge, fragment);
                                }
                                if (!(fragment.session.reader != null && fragment.session.writer != null)) {
                                    fragment.session.start(true);
                                }
                            } catch (IOException e) {
                                fragment.progressBar.setVisibility(View.GONE);
                                throw e;
                            }
                        } catch (Exception e) {
                            DialogUtils.createToast(0, ScannerDialogFragment.activity.getApplicationContext(), fragment.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                            decodeStatus = false;
                        }
                    } else {
                        DialogUtils.createToast(0, ScannerDialogFragment.activity.getApplicationContext(), fragment.getResources().getString(R.string.toast_choose_data_to_process)).show();
                        decodeStatus = false;
                    }
                    // refreshViews runs a second time only after a successful decode and session
                    // setup.
                    if (decodeStatus) {
                        fragment.refreshViews();
                    }
                }
                ((ScannerDialogFragment)target).scannerView.pause();
                return;
        }
    }

    /**
     * The caller picks the kind, and target must be the type that kind's methods cast to, e.g. 18
     * an AutofillSearchActivity or 20 a ScannerDialogFragment.
     */
    public BarcodeCallback(int paramInt, Object paramObject) {
        this.kind = paramInt;
        this.target = paramObject;
    }

    public BarcodeCallback(ApplicationBase paramAppCompatDelegateImpl) {
        this.kind = 5;

        this.target = paramAppCompatDelegateImpl;
    }

    public BarcodeCallback(Context paramContext, GestureDetector.OnGestureListener paramOnGestureListener) {
        this(paramContext, paramOnGestureListener, 0);
    }

    /**
     * Kind 9: target is a DispatchingCallbacks built from the context and gesture listener.
     */
    public BarcodeCallback(Context paramContext, GestureDetector.OnGestureListener paramOnGestureListener, int paramInt) {
        this.kind = 9;

        this.target = new DispatchingCallbacks(paramContext, paramOnGestureListener);
    }

    public BarcodeCallback(ContentInfo acb) {
        this.kind = 8;

        // getClass() makes a null ContentInfo fail here with NullPointerException instead of on
        // first use.
        acb.getClass();
        this.target = acb;
    }

    public boolean importContent(DispatchingCallbacks callbacks, int flags, Bundle bundle) {
        int i = Build.VERSION.SDK_INT;
        // Flag bit 0x1 asks for permission to be granted first, only on API 25 and above; if
        // requestPermission throws, nothing is delivered and false is returned.
        if ((i >= 25) &&
                ((flags & 0x1) != 0)) {
            try
                {
                    ((ContentSource)callbacks.target).requestPermission();
                }
            catch (Exception localException) {
                return false;
            }
            InputContentInfo localInputContentInfo = (InputContentInfo)((ContentSource)callbacks.target)
                    .getInputContentInfo();
            // The caller's bundle is copied, not changed, before the InputContentInfo is added
            // under the androidx extra key.
            if (bundle == null)
                bundle = new Bundle();
            else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", localInputContentInfo);
        }
        ClipDescription clipDescription = ((ContentSource)callbacks.target).getDescription();
        Uri contentUri = ((ContentSource)callbacks.target).getContentUri();
        // The clip holds one item, the content URI, under the source's description.
        ClipData.Item mClip = new ClipData.Item(contentUri);
        ClipData mClip2 = new ClipData(clipDescription, mClip);

        ClipBuilder clipBuilder;
        // API 31 and above use ClipDataCompatApi31, older ones the legacy builder; both get 2
        // along with the clip.
        if (Build.VERSION.SDK_INT >= 31) {
            clipBuilder = new ClipDataCompatApi31(mClip2, 2);
        } else {
            clipBuilder = new ClipDataBuilderLegacy(mClip2, 2);
        }
        clipBuilder.setLinkUri(((ContentSource)callbacks.target).getLinkUri());
        clipBuilder.setExtras(bundle);
        // target is cast to View here, so this instance must hold the receiving view. True means
        // receiveContent returned null; any returned remainder gives false.
        return ClipboardCompat.receiveContent((View)target, clipBuilder.build()) == null;

    }

    @Override
    public String toString() {
        // Only kind 8 wraps its ContentInfo in ContentInfoCompat{...}; other kinds use
        // Object.toString.
        switch (this.kind) {
            default:
                return super.toString();
            case 8:
                return "ContentInfoCompat{" + this.target + "}"; }
    }

    /**
     * Horizontal scroll on the OverScroller target, from x = paramInt1 by paramInt2 over 350 ms,
     * with y fixed at 0.
     */
    public void startScroll2(int paramInt1, int paramInt2) {
        ((OverScroller)this.target).startScroll(paramInt1, 0, paramInt2, 0, 350);
    }


    /**
     * This and the next three getters serve kind 8 and read straight from the wrapped ContentInfo.
     */
    @Override
    public ClipData getClipData() {
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo)this.target).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo)this.target).getSource();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo)this.target;
    }

    /**
     * The parameter target hides the field, so the argument is cast to ItemMeasure, not
     * this.target; its weight is returned.
     */
    @Override
    public int getItemWidth(Object target) {
        return ((ItemMeasure)target).weight;
    }

    /**
     * Same shadowing as getItemWidth: the argument's italic flag is returned.
     */
    @Override
    public boolean isItemPrimary(Object target) {
        return ((ItemMeasure)target).italic;
    }

    public void onCleared() {
    }

    public BarcodeCallback(Context paramContext, Interpolator paramInterpolator) {
        this.kind = 12;

        // A null interpolator uses OverScroller's default one.
        if (paramInterpolator != null) {
            this.target = new OverScroller(paramContext, paramInterpolator);
        } else {
            this.target = new OverScroller(paramContext);
        }
    }
    /**
     * Kind 14: the caller's buffer object itself is switched to big-endian here, so later reads
     * take the most significant byte first.
     */
    public BarcodeCallback(ByteBuffer paramByteBuffer) {
        this.kind = 14;

        this.target = paramByteBuffer;

        ((ByteBuffer) this.target).order(ByteOrder.BIG_ENDIAN);
    }
    public long readUnsignedInt() {
        // Masking to long keeps the 32-bit value unsigned: bytes FF FF FF FE read as 4294967294,
        // not -2. Advances by 4 and throws BufferUnderflowException with fewer than 4 bytes left.
        return ((ByteBuffer)this.target).getInt() & 0xFFFFFFFFL;
    }

    /**
     * Moves the position forward by paramInt without reading; a result past the limit or below 0
     * makes position throw IllegalArgumentException.
     */
    public void skipBytes(int paramInt) {
        ((ByteBuffer)this.target).position(((ByteBuffer)this.target).position() + paramInt);
    }
    /**
     * Runs DelayedRunnable 0 on the UI thread of the static LoadLabelFromQrDialog.activity.
     */
    public void close2() {
        LoadLabelFromQrDialog.activity.runOnUiThread(new DelayedRunnable(this, 0));
    }
    /**
     * Reports elapsed time, queues DelayedRunnable 1 on the UI thread, then parses buffer and
     * applies the result on the calling thread; called from the UI thread, runOnUiThread runs its
     * runnable at once, before the parse.
     */
    public void write(byte[] buffer, long paramLong2) {
        LoadLabelFromQrDialog ak = (LoadLabelFromQrDialog)this.target;
        LoadLabelFromQrDialog.showElapsedTime(ak, paramLong2);

        LoadLabelFromQrDialog.activity.runOnUiThread(new DelayedRunnable(this, 1));
        // The decrypted package is the 4 mode bytes, then the label map as LabelParser reads it.
        ((LoadLabelFromQrDialog) this.target).applyParams(LabelParser.parse(buffer));

    }
}
