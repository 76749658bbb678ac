/*
 * Dialog for adding a crypto key entry, either by scanning one QR code or from values prefilled in
 * pendingParams. onCreateView inflates the layout and calls bindViews, which fills the label and
 * number fields from pendingParams. The scanner starts only when no number was given.
 * validateAndSetInput takes a text, classifies it by decoded byte length and calls
 * applyCryptoType, which either stores dataType directly or opens a currency picker dialog.
 * barcodeView is paused when a type is applied, on pause and on dismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bouncycastle.util.encoders.Hex;

public class AddCryptoFragment extends BaseDialogFragment2 {
    /**
     * Stays -1 until bindViews parses the "data" parameter or applyCryptoType stores one of its
     * three direct values.
     */
    public int dataType = -1;
    public DecoratedBarcodeView barcodeView;
    /**
     * Created only in onCreateView's scanning branch; applyCryptoType uses it, so it expects that
     * branch to have run.
     */
    public BeepPlayer cameraHelper;
    public LinearLayout scanLayout;
    /**
     * Static, so it must be set before validateAndSetInput shows its outer error toasts or
     * bindViews looks up the error string.
     */
    public static Context appContext;
    public TextInputEditText labelInput;
    public TextInputEditText numberInput;
    public TextView labelText;
    public ImageView iconView;
    public final TextWatcherImpl textWatcher = new TextWatcherImpl(4, this);

    public final DispatchingCallbacks scanCallback = new DispatchingCallbacks(22, this);

    public final DigitClickListener nextClickListener = new DigitClickListener(9, this);

    /**
     * Tries the decoders in a fixed order: Base58, then ByteCodec, then hex. The first one
     * that yields bytes decides the branch. The invalid-data toasts only appear when the text
     * differs from what numberInput already shows, so checking the same text again stays quiet.
     */
    public static void validateAndSetInput(AddCryptoFragment fragment, String inputText) {
        try {
            // The greedy match drops everything up to and including the last colon, so
            // "scheme:abc:KEY" becomes "KEY".
            if (inputText.indexOf(':') != -1) {
                inputText = inputText.replaceAll(".*:", "");
            }
            // Text shorter than 29 characters after stripping is ignored without a toast; this
            // minimum also guarantees charAt(1) exists in the hex branch.
            if (inputText.length() < 29) {
                return;
            }
        } catch (Exception e) {
            // Only a null inputText can fail above, and it gets the generic invalid-data toast
            // through appContext.
            DialogUtils.errorToast(1, appContext, appContext.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
            return;
        }
        try {
            // -1 marks a failed decode; only a positive length takes the Base58 branch, so an
            // empty result falls through to the other decoders.
            int base58Length = -1;
            try {
                base58Length = Base58.decode(inputText).length;
            } catch (Exception e) {
            }
            if (base58Length > 0) {
                try {
                    // Any decoded length of 20 or more passes this test, so 25 bytes applies type
                    // -1 and opens the picker; 19 bytes or fewer only toast, and only when the
                    // text is new.
                    if (32 < Base58.decode(inputText).length || 20 <= Base58.decode(inputText).length) {
                        fragment.applyCryptoType(-1);
                    } else if (!fragment.numberInput.getText().toString().equals(inputText)) {
                        DialogUtils.errorToast(0, hostActivity, hostActivity.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                    }
                } catch (AddressFormatException e) {
                    // Returns before setText, so the field keeps its previous text.
                    if (!fragment.numberInput.getText().toString().equals(inputText)) {
                        DialogUtils.errorToast(0, hostActivity, hostActivity.getResources().getString(R.string.dialog_invalid_key_error)).show();
                    }
                    return;
                }
            } else {
                int keyLength = -1;
                try {
                    // Same -1 convention: a decode that throws or yields no bytes moves on to hex.
                    keyLength = ByteCodec.toBytes(inputText.toCharArray()).length;
                } catch (Exception e) {
                }
                if (keyLength <= 0) {
                    try {
                        // Strips a 0x prefix before hex decoding; the stripped text is what
                        // setText writes later.
                        if ((inputText.charAt(0) == '0') & (inputText.charAt(1) == 'x')) {
                            inputText = inputText.substring(2);
                        }
                        // Hex length picks the type: 64 hex digits give 32 bytes and type 1, which
                        // opens the picker with its flag set; 40 hex digits give 20 bytes and
                        // 16777215, which is stored directly.
                        if (32 == Hex.decode(inputText).length) {
                            fragment.applyCryptoType(1);
                        } else if (20 == Hex.decode(inputText).length) {
                            fragment.applyCryptoType(16777215);
                        } else if (!fragment.numberInput.getText().toString().equals(inputText)) {
                            DialogUtils.errorToast(0, hostActivity, hostActivity.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
                        }
                    } catch (AddressFormatException e) {
                        // Only AddressFormatException is caught here; any other exception from
                        // Hex.decode reaches the outer catch and its generic toast.
                        if (!fragment.numberInput.getText().toString().equals(inputText)) {
                            DialogUtils.errorToast(0, hostActivity, hostActivity.getResources().getString(R.string.dialog_invalid_key_error)).show();
                        }
                        return;
                    }
                } else {
                    // Text that ByteCodec decodes to at least one byte selects type 13.
                    fragment.applyCryptoType(13);
                }
            }
            // Runs for every branch that did not return, including those that only showed a toast,
            // so a later check of the same text stays quiet.
            fragment.numberInput.setText(inputText);
        } catch (Exception e) {
            // Catches anything else, such as a failure inside applyCryptoType, and shows the
            // generic toast through appContext.
            DialogUtils.errorToast(1, appContext, appContext.getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls onCreate directly before setupDialog and the window background act on getDialog().
        onCreate(savedInstanceState);
        DialogUtils.setupDialog(this);
        if (getDialog().getWindow() != null) {
            WindowUtils.setWindowBackground(0, getDialog().getWindow());
        }
        // Read once here; bindViews reads the same pendingParams again to prefill the fields.
        Map<String, String> entryData = pendingParams;
        View view = inflater.inflate(R.layout.dialog_add_crypto, container);
        bindViews(view);
        wallet = new BlockchainEntry();
        labelInput.addTextChangedListener(textWatcher);
        // The scanner is set up only when no number is prefilled, matching bindViews hiding
        // scanLayout in that case.
        if (entryData == null || entryData.get("number") == null) {
            List<BarcodeFormat> L;
            L = Collections.singletonList(BarcodeFormat.QR_CODE);
            // Limits decoding to QR codes.
            barcodeView.getBarcodeView().setDecoderFactory(new OtpGenerator(L));
            barcodeView.setStatusText("");
            // decodeSingle delivers one result to scanCallback and then stops decoding.
            barcodeView.decodeSingle(scanCallback);
            cameraHelper = new BeepPlayer(getActivity());
        }
        confirmButton.setOnClickListener(nextClickListener);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the camera preview on every resume, including when scanning was not set up.
        barcodeView.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public final void bindViews(View view) {
        super.bindViews(view);
        scanLayout = view.findViewById(R.id.LL_scan);
        barcodeView = view.findViewById(R.id.DBV_scan);
        labelInput = view.findViewById(R.id.TET_label);
        numberInput = view.findViewById(R.id.TET_crypto_number);
        labelText = view.findViewById(R.id.cptLabelText);
        iconView = view.findViewById(R.id.IV_icon);

        // With a null map the fields stay empty and the scan area stays visible.
        Map<String, String> entryData = pendingParams;
        if (entryData != null) {
            String codeValue;
            if (entryData.get("label") != null) {
                labelInput.setText(entryData.get("label"));
            }

            // From here on, "data" must hold a parseable integer whenever "number" is set, or
            // Integer.parseInt throws.
            if (entryData.get("number") != null) {
                if (WalletAddress.isEvmType(Integer.parseInt(entryData.get("data")))) {
                    // EVM types show the stored hex with a 0x prefix and skip key derivation.
                    codeValue = "0x" + entryData.get("number");
                } else if (Integer.parseInt(entryData.get("data")) == 1) {
                    // Type 1 that is not an EVM type shows the error string instead of a value.
                    codeValue = appContext.getResources().getString(R.string.error);
                } else {
                    // "number" is hex; an empty value makes addressArray[0] throw.
                    byte[] addressArray = Hex.decode(entryData.get("number"));
                    byte btcByte = addressArray[0];
                    byte[] pubKeyArray;

                    // For types other than 13, byte 0 is a prefix and bytes 1 to 32 form the key;
                    // for 13 the first 32 bytes are used. copyOfRange pads with zeros, so a
                    // 20-byte input yields its 19 trailing bytes followed by 13 zeros.
                    if (13 != Integer.parseInt(entryData.get("data")) && !WalletAddress.isEvmType(Integer.parseInt(entryData.get("data")))) {
                        pubKeyArray = Arrays.copyOfRange(addressArray, 1, 33);
                    } else {
                        pubKeyArray = Arrays.copyOfRange(addressArray, 0, 32);
                    }

                    if (13 == Integer.parseInt(entryData.get("data"))) {
                        // Type 13 shows ByteCodec's encoding of the 32 key bytes, which is then
                        // passed to AppInfo2.check.
                        codeValue = new String(ByteCodec.encode(2, pubKeyArray));
                        AppInfo2.check(codeValue);

                    } else {
                        // Type 20 shows the raw hex; other types show the Base58 form of all
                        // decoded bytes, prefix included.
                        if (20 == Integer.parseInt(entryData.get("data")) || WalletAddress.isEvmType(Integer.parseInt(entryData.get("data")))) {
                            codeValue = entryData.get("number");
                        } else {
                            codeValue = Base58.encode(Hex.decode(entryData.get("number")));
                        }
                        Hex.decode(entryData.get("number"));
                    }

                    // The lookup order is BTC coins, then Ethereum coins, then a Stellar entry
                    // with coinId 13. The first match wins, and an unknown code falls back to
                    // the first coin.
                    List<CoinInfo> coins = WalletAddress.bitcoinCoins();
                    coins.addAll(WalletAddress.ethereumCoins());
                    List<CoinInfo> STERADIAN_COINS = new ArrayList<CoinInfo>();
                    CoinInfo STELLAR_COIN = new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 13);
                    STERADIAN_COINS.add(STELLAR_COIN);
                    coins.addAll(STERADIAN_COINS);

                    CoinInfo cryptoInfo = null;

                    for (CoinInfo ci : coins) {
                        if (ci.coinId == Integer.parseInt(entryData.get("data"))) {
                            cryptoInfo = ci;
                            break;
                        }
                    }

                    // The Stellar entry is always appended, so the combined list has at least one
                    // element for this fallback.
                    if (cryptoInfo == null) {
                        cryptoInfo = coins.get(0);
                    }

                    // Types 12 and 13 skip key construction; EVM coins build an ECKey from all
                    // decoded bytes, others from the 32 key bytes, and the key object is
                    // discarded.
                    if (12 == Integer.parseInt(entryData.get("data")) || 13 == Integer.parseInt(entryData.get("data"))) {
                        // No key check for these types
                    } else if (WalletAddress.isEvmCoin(cryptoInfo)) {
                        ECKey.fromPrivate(addressArray);
                    } else {
                        ECKey.fromPrivate(pubKeyArray);
                    }

                    // Coins classed as EVM get a 0x prefix on top of the value chosen above.
                    if (WalletAddress.isEvmCoin(cryptoInfo)) {
                        codeValue = "0x".concat(codeValue);
                    }
                }

                numberInput.setText(codeValue);
            }

            if (entryData.get("data") != null) {
                // dataType follows the stored "data" here, without going through applyCryptoType.
                dataType = Integer.parseInt(entryData.get("data"));
                Context uicontext = getActivity();

                // Icons need an attached activity; without one, dataType is still set but the icon
                // is left unchanged.
                if(uicontext!= null) {
                    // 01 is the int 1, so type 1 shows the ethereum icon.
                    if(dataType==01){
                        iconView.setImageDrawable(PermissionCompat.getDrawableCompat(uicontext,R.drawable.ethereum));
                    }
                    else if(dataType==(16777210)|| dataType==(16777215)){
                        iconView.setVisibility(View.GONE);
                    } else if (entryData.get("number") != null) {
                        byte[] addressArray = Hex.decode(entryData.get("number"));
                        byte btcByte = addressArray[0];
                        byte[] pubKeyArray;

                        if (13 != Integer.parseInt(entryData.get("data")) && !WalletAddress.isEvmType(Integer.parseInt(entryData.get("data")))) {
                            pubKeyArray = Arrays.copyOfRange(addressArray, 1, 33);
                        } else {
                            pubKeyArray = Arrays.copyOfRange(addressArray, 0, 32);
                        }

                        if (13 == Integer.parseInt(entryData.get("data"))) {
                            codeValue = new String(ByteCodec.encode(2, pubKeyArray));
                            AppInfo2.check(codeValue);

                        } else {
                            if (20 == Integer.parseInt(entryData.get("data")) || WalletAddress.isEvmType(Integer.parseInt(entryData.get("data")))) {
                                codeValue = entryData.get("number");
                            } else {
                                codeValue = Base58.encode(Hex.decode(entryData.get("number")));
                            }
                            Hex.decode(entryData.get("number"));
                        }

                        List<CoinInfo> coins = WalletAddress.bitcoinCoins();
                        coins.addAll(WalletAddress.ethereumCoins());
                        List<CoinInfo> STERADIAN_COINS = new ArrayList<CoinInfo>();
                        CoinInfo STELLAR_COIN = new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 13);
                        STERADIAN_COINS.add(STELLAR_COIN);
                        coins.addAll(STERADIAN_COINS);

                        CoinInfo cryptoInfo = null;

                        for (CoinInfo ci : coins) {
                            if (ci.coinId == Integer.parseInt(entryData.get("data"))) {
                                cryptoInfo = ci;
                                break;
                            }
                        }

                        if (cryptoInfo == null) {
                            cryptoInfo = coins.get(0);
                        }

                        if (12 == Integer.parseInt(entryData.get("data")) || 13 == Integer.parseInt(entryData.get("data"))) {
                            // No key check for these types
                        } else if (WalletAddress.isEvmCoin(cryptoInfo)) {
                            ECKey.fromPrivate(addressArray);
                        } else {
                            ECKey.fromPrivate(pubKeyArray);
                        }


                        iconView.setImageDrawable(PermissionCompat.getDrawableCompat(uicontext, cryptoInfo.iconResId));
                    }
                    // Every type except the two hidden values ends with a visible icon, type 1
                    // included.
                    if (dataType != 16777210 && dataType != 16777215) {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A prefilled number hides the scan area; onCreateView does not start the scanner in
            // that case either.
            if (entryData.get("number") != null) {
                scanLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Confirms accepted text with a toast and a beep, then pauses the scanner and hides it.
     * 16777215, 13 and 16777210 go straight into dataType. Any other value, such as -1 or 1 from
     * validateAndSetInput, opens a full-screen picker whose adapter gets hexCode == 1 as its flag,
     * and dataType is not changed here.
     */
    public final void applyCryptoType(int hexCode) {
        DialogUtils.successToast(0, hostActivity, hostActivity.getResources().getString(R.string.key_validate)).show();
        cameraHelper.playBeepIfEnabled();
        barcodeView.pause();
        scanLayout.setVisibility(View.GONE);

        if(hexCode == 16777215 || hexCode == 13 || hexCode == 16777210){
            dataType = hexCode;
        }else {
            PickerDialogHolder pickerDialog = new PickerDialogHolder();
            // The picker's context is a static field on PickerDialogHolder, overwritten on each
            // call.
            PickerDialogHolder.context = getActivity();
            pickerDialog.dialog = new Dialog(PickerDialogHolder.context);

            if (pickerDialog.dialog.getWindow() != null) {
                // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
                pickerDialog.dialog.getWindow().requestFeature(1);

                WindowUtils.setWindowBackground(0, pickerDialog.dialog.getWindow());

                pickerDialog.dialog.setContentView(R.layout.dialog_pick_crypto);
                // 17 is Gravity.CENTER.
                pickerDialog.dialog.getWindow().setGravity(17);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(pickerDialog.dialog.getWindow().getAttributes());
                lp.width = -1;

                if (!pickerDialog.dialog.isShowing()) {
                    pickerDialog.dialog.show();
                }

                // Called after show(); -1 is MATCH_PARENT, so the window fills the screen in both
                // directions.
                pickerDialog.dialog.getWindow().setLayout(-1, -1);

                pickerDialog.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                pickerDialog.listView = pickerDialog.dialog.findViewById(android.R.id.list);
                pickerDialog.adapter = new CryptoCurrencyAdapter(PickerDialogHolder.context, hexCode == 1);
                PickItemClickListener clickListener = new PickItemClickListener(pickerDialog);
                SwipeMenuCreatorImpl swipeMenuCreatorImpl = new SwipeMenuCreatorImpl(0);
                pickerDialog.listView.setChoiceMode(0);
                pickerDialog.listView.setAdapter(pickerDialog.adapter);
                pickerDialog.listView.setOnItemClickListener(clickListener);
                pickerDialog.listView.setMenuCreator(swipeMenuCreatorImpl);
            }
            // The callback is set even when the window was null and nothing was shown.
            pickerDialog.callback = new UserRef(3, this);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal pauses the camera as well, not only onPause.
        barcodeView.pause();
    }
}
