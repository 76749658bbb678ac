/*
 * Dialog that shows one wallet entry from the static arguments map, either as a derived address or
 * as the stored private key, as text and as a QR code, with a countdown on a circular progress
 * bar. onCreateView finds the views, sets the listeners, hides the buttons that the host activity
 * and the data code don't allow, and then calls updateView and startCountdown in that order.
 * updateView decodes the Base58 "number", finds the matching coin and fills the text and the QR
 * image. It can be called again with other flags to switch between address and key.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;

public class CryptoDialogFragment extends BaseDialogFragment {

    public ImageView encryptedKeyImage;
    public ImageView encryptedKeyFillImage;
    public TextView cryptoNumberText;
    public CountDownTimer countDownTimer;

    /**
     * Code parsed from arguments "data". It chooses the coin, and the codes 0, 1, 2, 3 and 11 show
     * the balance button.
     */
    public int dataType;
    public TextView keyText;
    public ImageView iconImage;

    public ImageButton sendPublicButton;
    public ImageButton sendWalletMenuButton;
    public ImageButton shareButton;
    public ImageButton shareBlockchainButton;

    public RelativeLayout mainLayout;
    public RelativeLayout fillWrapLayout;
    /**
     * Static, so every instance shares it. It must be set before onCreateView runs and is read for
     * "label", "data", "number" and "time".
     */
    public static Map arguments;
    public TextView walletBalanceText;
    public TextView totalReceivedText;
    public TextView totalSentText;
    public TextView unconfirmedBalanceText;
    public LinearLayout balanceLayout;
    public LinearLayout totalReceivedLayout;
    public LinearLayout totalSentLayout;
    public LinearLayout unconfirmedBalanceLayout;
    public ImageButton balanceButton;
    public ImageButton backButton;
    public FrameLayout frame0;
    public FrameLayout frame1;
    public FrameLayout frame2;
    public boolean initialized;
    /**
     * Static host used for resources, drawables and the tagType lookup. onDestroy clears it once
     * that activity is finishing.
     */
    public static BaseActivity hostActivity;
    public CheckBox compressedCheckBox;
    /**
     * The int picks the listener variant: variant 0 serves both QR images, and variant 1 serves
     * the click on sendPublicButton.
     */
    public final CryptoClickListener sendPublicListener = new CryptoClickListener(this, 0);
    /**
     * While this is true, startCountdown neither cancels the old timer nor starts a new one.
     */
    public boolean countdownStarted = false;
    public final CryptoClickListener copyListener = new CryptoClickListener(this, 1);
    public final LongClickHandler sendPublicLongClickListener = new LongClickHandler(this, 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        View linearLayout = inflater.inflate(R.layout.dialog_get_crypto, container);
        DialogUtils.setupDialog(this);

        // Window setup runs only when the dialog already has a window, so configureWindow never
        // receives null.
        if (getDialog().getWindow() != null)
            WindowUtils.configureWindow(0, getDialog().getWindow());

        balanceLayout = linearLayout.findViewById(R.id.LL_wallet_balance);
        totalSentLayout = linearLayout.findViewById(R.id.LL_wallet_total_sent);
        totalReceivedLayout = linearLayout.findViewById(R.id.LL_wallet_total_received);
        unconfirmedBalanceLayout = linearLayout.findViewById(R.id.LL_wallet_unconfirmed_balance);

        mainLayout = linearLayout.findViewById(R.id.RL_main);
        fillWrapLayout = linearLayout.findViewById(R.id.RL_wrap_fill);
        TextView labelText = linearLayout.findViewById(R.id.TET_label);
        cryptoNumberText = linearLayout.findViewById(R.id.TET_crypto_number);
        walletBalanceText = linearLayout.findViewById(R.id.TET_wallet_balance);
        totalReceivedText = linearLayout.findViewById(R.id.TET_wallet_total_received);
        totalSentText = linearLayout.findViewById(R.id.TET_wallet_total_sent);
        unconfirmedBalanceText = linearLayout.findViewById(R.id.TET_wallet_unconfirmed_balance);
        encryptedKeyFillImage = linearLayout.findViewById(R.id.IV_encrypted_key_fill);
        encryptedKeyImage = linearLayout.findViewById(R.id.IV_encrypted_key);

        sendPublicButton = linearLayout.findViewById(R.id.BT_send_public);
        balanceButton = linearLayout.findViewById(R.id.BT_GetBalance);
        backButton = linearLayout.findViewById(R.id.BT_back);
        keyText = linearLayout.findViewById(R.id.TV_key);
        iconImage = linearLayout.findViewById(R.id.IV_icon);
        frame0 = linearLayout.findViewById(R.id.FL_0);
        frame1 = linearLayout.findViewById(R.id.FL_1);
        frame2 = linearLayout.findViewById(R.id.FL_2);
        sendWalletMenuButton = linearLayout.findViewById(R.id.BT_send_wallet_menu);
        shareButton = linearLayout.findViewById(R.id.BT_share);
        shareBlockchainButton = linearLayout.findViewById(R.id.BT_share_blockchain);

        compressedCheckBox = linearLayout.findViewById(R.id.CB_isCompressed);

        sendPublicButton.setOnClickListener(copyListener);
        sendPublicButton.setOnLongClickListener(sendPublicLongClickListener);

        labelText.setText((CharSequence) arguments.get("label"));

        backButton.setVisibility(View.GONE);

        sendWalletMenuButton.setOnClickListener(new CryptoButtonListener(this, 0));

        // Integer.parseInt throws on a missing or non-numeric "data", so the dialog is never built
        // without a valid code.
        dataType = Integer.parseInt((String) arguments.get("data"));

        if (dataType == 1 || dataType == 0 || dataType == 11 || dataType == 2 || dataType == 3) {
            balanceButton.setVisibility(View.VISIBLE);
        } else balanceButton.setVisibility(View.GONE);

        balanceButton.setOnClickListener(new CryptoButtonListener(this, 1));

        backButton.setOnClickListener(new ActionClickListener5(2, this, linearLayout));

        // The listener is attached before setChecked(true), so if the box started unchecked, that
        // call also fires the listener.
        compressedCheckBox.setOnCheckedChangeListener(new CheckedChangeListener2(this, 1));

        compressedCheckBox.setChecked(true);
        // The share buttons work only for a UserActivity host. Its tagType indexes shareSupported,
        // and without support for that tag type both share buttons and frame2 are hidden.
        if (hostActivity instanceof UserActivity) {
            shareButton.setOnClickListener(new CryptoButtonListener(this, 2));

            int tagType = ((UserActivity) hostActivity).tagType;
            if (DialogUtils.shareSupported[tagType]) {
                shareBlockchainButton.setOnClickListener(new CryptoButtonListener(this, 3));
            } else {
                frame2.setVisibility(View.GONE);
                shareBlockchainButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
            }
        } else {
            frame0.setVisibility(View.GONE);
            frame1.setVisibility(View.GONE);
            frame2.setVisibility(View.GONE);
            shareBlockchainButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }

        cryptoNumberText.setClickable(false);

        initialized = false;
        // The codes 16777210 and 16777215 carry no key, so updateView takes the private branch and
        // the label shows the data-loaded text. Every other code starts on the address view with
        // compression on.
        if (Integer.parseInt((String) arguments.get("data")) != 16777210 && Integer.parseInt((String) arguments.get("data")) != 16777215) {
            updateView(true, true);
        } else {
            updateView(false, true);
            keyText.setText(String.format("%s :", hostActivity.getResources().getString(R.string.toast_data_loaded)));
        }

        // Code 1 uses the Ethereum icon directly and skips decoding the key.
        if (Integer.parseInt((String) arguments.get("data")) != 1) {
            if (Integer.parseInt((String) arguments.get("data")) == 16777210 || Integer.parseInt((String) arguments.get("data")) == 16777215) {
                iconImage.setVisibility(View.GONE);
            } else {
                // the stored key is checked before the coin icon is picked
                byte[] input = Base58Codec.decode((String) arguments.get("number"));

                // The decoded number must not be empty, because input[0] is read and nothing here
                // catches the exception.
                byte receivedByte = input[0];
                byte[] select;

                int parseInt = Integer.parseInt((String) arguments.get("data"));
                // Code 13 and EVM types take bytes 0 to 31. Other codes skip the leading byte and
                // take bytes 1 to 32, so a 33-byte input gives 32 key bytes.
                if ((parseInt == 13) || WalletAddress.isEvmType(parseInt)) {
                    select = Arrays.copyOfRange(input, 0, 32);
                } else {
                    select = Arrays.copyOfRange(input, 1, 33);
                }

                if (13 == parseInt) {
                    AppInfo2.check(new String(ByteCodec.encode(2, select)));
                } else {
                    if (20 == parseInt || WalletAddress.isEvmType(parseInt)) {
                        String number = (String) arguments.get("number");
                    } else {
                        Base58.encode(Base58Codec.decode((String) arguments.get("number")));
                    }
                    Base58Codec.decode((String) arguments.get("number"));
                }

                // Lookup list: the bitcoin coins, then the ethereum coins, then one Stellar entry.
                // The first coin whose coinId equals the code wins.
                ArrayList<CoinInfo> allCoins = WalletAddress.bitcoinCoins();
                allCoins.addAll(WalletAddress.ethereumCoins());
                ArrayList<CoinInfo> extraCoins = new ArrayList<>();
                extraCoins.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 0x0D));

                allCoins.addAll(extraCoins);

                CoinInfo selectedCoin = null;
                for (CoinInfo coin : allCoins) {
                    if (coin.coinId == parseInt) {
                        selectedCoin = coin;
                        break;
                    }
                }
                if (selectedCoin == null) {
                    // An unknown code falls back to the first listed coin, so selectedCoin is
                    // never null below.
                    selectedCoin = allCoins.get(0);
                }

                // Codes 12 and 13 build no ECKey. EVM coins pass the whole decoded input and other
                // coins the 32-byte slice, so a key that ECKey.fromPrivate rejects fails the
                // dialog here.
                if (12 != parseInt && 13 != parseInt) {
                    if (WalletAddress.isEvmCoin(selectedCoin)) {
                        ECKey.fromPrivate(input);
                    } else {
                        ECKey.fromPrivate(select);
                    }
                }

                iconImage.setImageDrawable(PermissionCompat.getDrawableCompat(hostActivity, selectedCoin.iconResId));
            }
        } else {
            iconImage.setImageDrawable(PermissionCompat.getDrawableCompat(hostActivity, R.drawable.ethereum));
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Without the show_crypto_private preference, frame0 and the wallet menu button stay
        // hidden from the start.
        if (!preferences.getBoolean("show_crypto_private", false)) {
            frame0.setVisibility(View.GONE);
            sendWalletMenuButton.setVisibility(View.GONE);
        }
        encryptedKeyImage.setOnClickListener(sendPublicListener);
        encryptedKeyFillImage.setOnClickListener(sendPublicListener);

        // Starting layout: only the small QR image is visible, and the fill image and its wrapper
        // stay hidden until a listener shows them.
        encryptedKeyFillImage.setVisibility(View.GONE);

        mainLayout.setVisibility(View.VISIBLE);
        encryptedKeyImage.setVisibility(View.VISIBLE);
        fillWrapLayout.setVisibility(View.GONE);
        encryptedKeyFillImage.setVisibility(View.GONE);


        // Runs last because it needs the inflated view to find the progress bar, and it may
        // dismiss the dialog at once.
        startCountdown(linearLayout);

        return linearLayout;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Cancelling here stops the timer from ticking on after the dialog is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDismiss(dialogInterface);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host is static, so it is dropped only when its activity is finishing. A dialog
        // destroyed by rotation keeps it.
        if (hostActivity != null && hostActivity.isFinishing()) {
            hostActivity = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * generate true shows the public address, built with the compressed flag. generate false shows
     * the private key, but only when the show_crypto_private preference is on. Everything runs
     * inside the try, so any exception is printed and the text and QR keep their earlier content.
     */
    public final void updateView(boolean generate, boolean compressed) {
        String secret = null;
        try {
            if (generate) {
                shareButton.setVisibility(View.GONE);
                shareBlockchainButton.setVisibility(View.GONE);
                frame1.setVisibility(View.GONE);
                frame2.setVisibility(View.GONE);
                sendWalletMenuButton.setImageDrawable(PermissionCompat.getDrawableCompat(hostActivity, R.drawable.ic_account_balance_wallet_white));
                // For the two data codes, all key views and the checkbox are hidden and secret
                // stays null, so the text and QR are left unchanged.
                if ((Integer.parseInt((String) arguments.get("data")) == 16777210) || (Integer.parseInt((String) arguments.get("data")) == 16777215)) {
                    keyText.setVisibility(View.GONE);
                    frame0.setVisibility(View.GONE);
                    sendPublicButton.setVisibility(View.GONE);
                    compressedCheckBox.setVisibility(View.GONE);
                } else {
                    byte[] input = Base58Codec.decode((String) arguments.get("number"));

                    byte receivedByte = input[0];
                    byte[] select;

                    int parseInt = Integer.parseInt((String) arguments.get("data"));
                    if ((parseInt == 13) || WalletAddress.isEvmType(parseInt)) {
                        select = Arrays.copyOfRange(input, 0, 32);
                    } else {
                        select = Arrays.copyOfRange(input, 1, 33);
                    }

                    if (13 == parseInt) {
                        AppInfo2.check(new String(ByteCodec.encode(2, select)));
                    } else {
                        if (20 == parseInt || WalletAddress.isEvmType(parseInt)) {
                            String number = (String) arguments.get("number");
                        } else {
                            Base58.encode(Base58Codec.decode((String) arguments.get("number")));
                        }
                        Base58Codec.decode((String) arguments.get("number"));
                    }

                    // check private key
                    ArrayList<CoinInfo> allCoins = WalletAddress.bitcoinCoins();
                    allCoins.addAll(WalletAddress.ethereumCoins());
                    ArrayList<CoinInfo> extraCoins = new ArrayList<>();
                    extraCoins.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 0x0D));

                    allCoins.addAll(extraCoins);

                    CoinInfo selectedCoin = null;
                    for (CoinInfo coin : allCoins) {
                        if (coin.coinId == parseInt) {
                            selectedCoin = coin;
                            break;
                        }
                    }
                    if (selectedCoin == null) {
                        selectedCoin = allCoins.get(0);
                    }

                    if (12 == parseInt || 13 == parseInt) {
                        // nothing to do here
                    } else {
                        if (WalletAddress.isEvmCoin(selectedCoin)) {
                            final ECKey ecKey;
                            ecKey = org.bitcoinj.core.ECKey.fromPrivate(input);
                        } else {
                            final ECKey ecKey;
                            ecKey = org.bitcoinj.core.ECKey.fromPrivate(select);
                        }
                    }

                    // The box is shown only when the coin's id appears among the bitcoin coins and
                    // is not 0x0C. The & does not short-circuit, so coinType 12 gives false on
                    // every pass.
                    boolean detectedTypeIgnoringCompression = false;
                    int coinType = selectedCoin.coinId;
                    for (CoinInfo coin : WalletAddress.bitcoinCoins()) {
                        detectedTypeIgnoringCompression |= coin.coinId == coinType & coinType != 0x0C;
                    }
                    if (detectedTypeIgnoringCompression) {
                        compressedCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        compressedCheckBox.setVisibility(View.GONE);
                    }

                    // The address comes from the whole arguments map, so changing the checkbox
                    // needs another updateView call with the new flag to refresh it.
                    secret = new WalletAddress(arguments).getAddress(compressed);

                    keyText.setText(String.format(Locale.US, "%s :", hostActivity.getResources().getString(R.string.address_crypto)));
                    keyText.setVisibility(View.VISIBLE);
                    frame0.setVisibility(View.VISIBLE);
                    sendPublicButton.setVisibility(View.VISIBLE);
                }

            } else {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Without the preference, the method shows an error dialog, dismisses and returns
                // before decoding anything.
                if (!preferences.getBoolean("show_crypto_private", false)) {
                    DialogUtils.createMessageDialog(hostActivity, hostActivity.getResources().getString(R.string.private_key_access_error)).show();
                    dismiss();
                    return;
                }

                compressedCheckBox.setVisibility(View.GONE);
                byte[] input = Base58Codec.decode((String) arguments.get("number"));

                byte receivedByte = input[0];
                byte[] select;

                int parseInt = Integer.parseInt((String) arguments.get("data"));
                // Same slice as in the address branch: bytes 0 to 31 for code 13 and EVM types,
                // and bytes 1 to 32 otherwise.
                if ((parseInt == 13) || WalletAddress.isEvmType(parseInt)) {
                    select = Arrays.copyOfRange(input, 0, 32);
                } else {
                    select = Arrays.copyOfRange(input, 1, 33);
                }

                // How the shown key is built: code 13 encodes the 32-byte slice with ByteCodec
                // mode 2, code 20 and EVM types use the stored string as it is, and other codes
                // re-encode the decoded bytes with bitcoinj Base58.
                if (13 == parseInt) {
                    secret = new String(ByteCodec.encode(2, select));
                    AppInfo2.check(secret);
                } else {
                    if (20 == parseInt || WalletAddress.isEvmType(parseInt)) {
                        secret = (String) arguments.get("number");
                    } else {
                        secret = org.bitcoinj.core.Base58.encode(Base58Codec.decode((String) arguments.get("number")));
                    }
                    Base58Codec.decode((String) arguments.get("number"));
                }

                // check private key
                ArrayList<CoinInfo> allCoins = WalletAddress.bitcoinCoins();
                allCoins.addAll(WalletAddress.ethereumCoins());
                ArrayList<CoinInfo> extraCoins = new ArrayList<>();
                extraCoins.add(new CoinInfo("Stellar", "XLM ", R.drawable.stellar, (byte) 0x00, 0x0D));

                allCoins.addAll(extraCoins);

                CoinInfo selectedCoin = null;
                for (CoinInfo coin : allCoins) {
                    if (coin.coinId == parseInt) {
                        selectedCoin = coin;
                        break;
                    }
                }
                if (selectedCoin == null) {
                    selectedCoin = allCoins.get(0);
                }

                if (12 == parseInt || 13 == parseInt) {
                    // nothing to do here
                } else {
                    if (WalletAddress.isEvmCoin(selectedCoin)) {
                        final ECKey ecKey;
                        ecKey = org.bitcoinj.core.ECKey.fromPrivate(input);
                    } else {
                        final ECKey ecKey;
                        ecKey = org.bitcoinj.core.ECKey.fromPrivate(select);
                    }
                }

                // EVM coins get a "0x" prefix added to the key text and its QR code.
                if (WalletAddress.isEvmCoin(selectedCoin)) {
                    secret = "0x" + secret;
                }

                keyText.setText(String.format("%s :", hostActivity.getResources().getString(R.string.cryptocurrency_information)));
                keyText.setVisibility(View.VISIBLE);
                sendPublicButton.setVisibility(View.GONE);
                frame0.setVisibility(View.GONE);
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.GONE);
                sendWalletMenuButton.setImageDrawable(PermissionCompat.getDrawableCompat(hostActivity, R.drawable.ic_cryptocurrency_share_key_adress));
                shareButton.setVisibility(View.VISIBLE);
                // Casts the host to UserActivity, so this branch needs that host. Its tagType
                // decides whether the blockchain share button appears.
                int tagType = ((UserActivity) hostActivity).tagType;
                if (DialogUtils.shareSupported[tagType]) {
                    frame2.setVisibility(View.VISIBLE);
                    shareBlockchainButton.setVisibility(View.VISIBLE);
                }

            }
            // The same 256 by 256 QR bitmap fills both image views, drawn with the light
            // background colour.
            if (secret != null) {
                cryptoNumberText.setText(secret);
                Bitmap bitmap = NetUtils.encodeBitmap(secret, 256, 256,
                        (hostActivity.getResources().getColor(R.color.fmt_background_light)), BarcodeFormat.QR_CODE);
                encryptedKeyImage.setImageBitmap(bitmap);
                encryptedKeyFillImage.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "time" is in seconds: "30" sets the bar maximum to 30 and runs a 30000 ms timer that ticks
     * every 200 ms. With no "time", the dialog dismisses at once.
     */
    public final void startCountdown(View view) {
        if (arguments.get("time") != null) {
            int v = Integer.parseInt((String) arguments.get("time"));
            CircularProgressBar circularProgressBar = view.findViewById(R.id.countdown);
            circularProgressBar.setMax(v);
            if (!countdownStarted) {
                // Cancels any earlier timer first, so two timers never drive the same bar.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new ProgressCountdownTimer(this, v * 1000, 200L, circularProgressBar, 4).start();
            }
        } else {
            dismiss();
        }
    }

}
