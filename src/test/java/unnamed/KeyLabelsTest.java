package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.shawnlin.numberpicker.NumberPicker;
import com.sun.net.httpserver.HttpServer;

import org.bitcoinj.core.DumpedPrivateKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.HDPath;
import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.script.Script;
import org.bitcoinj.wallet.DeterministicSeed;
import org.bitcoinj.wallet.Wallet;
import org.bouncycastle.jcajce.provider.digest.Keccak;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;

/**
 * Key and seed labels added from the main screen's add menu, written on the stand-in token and
 * read back from the label list, and the balance of a key.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyLabelsTest {

    /** Robolectric's media player plays only sources it is told of: the scan beep is one. */
    @Before
    public void beep() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens the entry of the add menu (IV_arrow_label) titled title; returns the dialog it shows. */
    private static <T extends Fragment> T entry(ActivityController<? extends Activity> main, int title, String tag) {
        Labels.menuRow(main, R.id.IV_arrow_label, title);
        return fragment(main, tag);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(ActivityController<? extends Activity> screen, String tag) {
        return (T) ((FragmentActivity) screen.get()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The 100 label records of the token. */
    private static byte[] records(StToken token) {
        return token.dump(RegionMapA.OFFSET_STARTID.address(), 16 * 100);
    }

    /**
     * Taps the token for the staged write and waits for the label to be listed; asserts that the
     * write touched no record but the label's own slot.
     */
    private static void write(ActivityController<? extends Activity> main, StToken token, String label, int slot) throws InterruptedException {
        byte[] before = records(token);
        StartApp.tap(main, token.tap());
        assertTrue(label + " written", Labels.stored(token, label));
        byte[] after = records(token);
        Arrays.fill(before, slot * 64, slot * 64 + 64, (byte) 0);
        Arrays.fill(after, slot * 64, slot * 64 + 64, (byte) 0);
        assertArrayEquals("no other slot changed", before, after);
    }

    /**
     * Reads the label back as a user does: the label list of the token's count labels (its first
     * tap synchronises it), the label's row, a tap, the factor dialog's confirm button; returns
     * the list screen.
     */
    private static ActivityController<? extends Activity> read(ActivityController<? extends Activity> main, StToken token, String label, int count) throws InterruptedException {
        ActivityController<? extends Activity> list = Labels.list(main, token, count);
        RecyclerView rows = Labels.page(list.get()).recyclerView;
        for (int i = 0; i < count; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (StartApp.texts(row).contains(label)) row.findViewById(R.id.RL_row).performClick();
        }
        idle();
        StartApp.tap(list, token.tap());
        Labels.confirmFactors(null);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The RFC 6238 code of secret at the given time (HMAC-SHA1, 6 digits). */
    private static String totp(byte[] secret, int period, long millis) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 1000 / period).array());
        int offset = hash[19] & 0xf;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }

    /**
     * An otpauth code with a 20-byte secret and a 60 s period scanned in the OTP dialog, saved,
     * the token tapped: the record holds it, and the label read back shows its account and the
     * code of that secret.
     */
    @Test
    public void otpWithA20ByteSecretReadsBack() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        AddOtpDialogFragment add = entry(main, R.string.otp_auth, "showAddOTP");
        // RFC 6238's secret "12345678901234567890"
        add.barcodeCallback.barcodeResult(new BarcodeResult(new Result("otpauth://totp/Bank:alice.smith@example.com?secret="
                + "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Bank&period=60", null, null, BarcodeFormat.QR_CODE), null));
        add.confirmButton.performClick();
        idle();
        write(main, token, "Bank", 0);
        View shown = Labels.shownDialog(read(main, token, "Bank", 1), "getOTPauthDialog");
        assertEquals("Bank", text(shown, R.id.TET_label));
        assertEquals("alice.smith@example.com", text(shown, R.id.TET_otp_account));
        long now = System.currentTimeMillis();
        String code = text(shown, R.id.TET_otp_token);
        byte[] secret = "12345678901234567890".getBytes();
        assertTrue(code, code.equals(totp(secret, 60, now)) || code.equals(totp(secret, 60, now - 1000)));
    }

    /**
     * Adds a crypto label from the menu: the label and key typed, save (the key is recognised),
     * the coin picked when the picker opens, save again, the token tapped.
     */
    private static void addCrypto(ActivityController<? extends Activity> main, StToken token, String label, String key, String coin, int slot) throws InterruptedException {
        AddCryptoFragment add = entry(main, R.string.dialog_hint_cryptocurrency, "showAddCryptoCurrencyBIP39Dialog");
        add.labelInput.setText(label);
        add.numberInput.setText(key);
        add.confirmButton.performClick();
        idle();
        if (coin != null) {
            ListView coins = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
            for (int i = 0; i < coins.getCount(); i++) {
                if (((CoinInfo) coins.getItemAtPosition(i)).name.equals(coin)) coins.performItemClick(coins.getChildAt(i), i, i);
            }
        }
        add.confirmButton.performClick();
        write(main, token, label, slot);
    }

    /**
     * A WIF key (Bitcoin), a hex key (Ethereum, upper case) and a hex address are each
     * saved from the crypto dialog; read back, the keys show the addresses they own, and the
     * address is kept as typed.
     */
    @Test
    public void cryptoKeysAndAddressReadBack() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        String wif = "KwdMAjGmerYanjeui5SHS7JkmpZvVipYvB2LJGU1ZxJwYvP98617";
        addCrypto(main, token, "Savings", wif, "Bitcoin", 0);
        addCrypto(main, token, "Ether", "0x4C0883A69102937D6231471B5DBB6204FE5129617082792AE468D01A3F362318", "Ethereum", 1);
        addCrypto(main, token, "Payee", "0x52908400098527886E0F7030069857D2E4169EE7", null, 2);

        MainNetParams bitcoin = MainNetParams.get();
        assertEquals(LegacyAddress.fromKey(bitcoin, DumpedPrivateKey.fromBase58(bitcoin, wif).getKey()).toString(),
                text(Labels.shownDialog(read(main, token, "Savings", 3), "getCryptoDialog"), R.id.TET_crypto_number));
        assertEquals("0x2c7536e3605d9c16a7a3d7b1898e529396a65c23",
                text(Labels.shownDialog(read(main, token, "Ether", 3), "getCryptoDialog"), R.id.TET_crypto_number));
        read(main, token, "Payee", 3);
        assertEquals("16777215", CryptoDialogFragment.arguments.get("data"));
        assertEquals("52908400098527886E0F7030069857D2E4169EE7", CryptoDialogFragment.arguments.get("number"));
    }

    /**
     * A Bitcoin key label read back, its balance button pressed. The explorer is a server on
     * 127.0.0.1 that evipro.balance.base points at: it is asked for the address the dialog shows,
     * and the dialog shows the figures it answers, whole past the int range (50 BTC in satoshis).
     */
    @Test
    public void walletBalanceOfTheShownAddress() throws Exception {
        View shown = savingsShown();
        String address = text(shown, R.id.TET_crypto_number);
        byte[] figures = new JSONObject().put("balance", 4999650000L).put("unconfirmed_balance", -2000)
                .put("total_received", 5000000000L).put("total_sent", 350000).toString().getBytes(StandardCharsets.UTF_8);
        assertEquals(Collections.singletonList("GET /v1/btc/main/addrs/" + address + "/balance"), askBalance(shown, figures));
        assertEquals(address, text(shown, R.id.TET_crypto_number));
        assertEquals(Arrays.asList("4999650000", "-2000", "5000000000", "350000"), Arrays.asList(text(shown, R.id.TET_wallet_balance),
                text(shown, R.id.TET_wallet_unconfirmed_balance), text(shown, R.id.TET_wallet_total_received),
                text(shown, R.id.TET_wallet_total_sent)));
    }

    /**
     * The explorer answers the balance request with a page that is not its JSON (a proxy's
     * notice): the dialog ends the request without a crash and still shows the address.
     */
    @Test
    public void walletBalanceOfAPageThatIsNotJson() throws Exception {
        View shown = savingsShown();
        String address = text(shown, R.id.TET_crypto_number);
        byte[] page = "<html><body>Service temporarily unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
        askBalance(shown, page);
        assertEquals(address, text(shown, R.id.TET_crypto_number));
    }

    /** A Bitcoin key label "Savings" added to a token, then read back: its shown dialog. */
    private static View savingsShown() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        addCrypto(main, token, "Savings", "KwdMAjGmerYanjeui5SHS7JkmpZvVipYvB2LJGU1ZxJwYvP98617", "Bitcoin", 0);
        View shown = Labels.shownDialog(read(main, token, "Savings", 1), "getCryptoDialog");
        return shown;
    }

    /**
     * The balance button pressed with the explorer on this machine answering every request with
     * answer; returns the requests it was asked.
     */
    private static List<String> askBalance(View shown, byte[] answer) throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer explorer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        explorer.createContext("/", exchange -> {
            asked.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        explorer.start();
        System.setProperty("evipro.balance.base", "http://127.0.0.1:" + explorer.getAddress().getPort());
        try {
            shown.findViewById(R.id.BT_GetBalance).performClick();
            until(() -> !text(shown, R.id.TET_wallet_balance).isEmpty());
        } finally {
            System.clearProperty("evipro.balance.base");
            explorer.stop(0);
        }
        return asked;
    }

    /** Lays the rows out in a screen tall enough to bind them all. */
    private static RecyclerView laidOut(View root) {
        RecyclerView rows = root.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 8000);
        return rows;
    }

    /** Types the words in the word dialog's rows and presses its validate button. */
    private static void typeWords(String words) {
        RecyclerView rows = laidOut(AddWordDialogFragment.rootView);
        String[] typed = words.split(" ");
        for (int i = 0; i < typed.length; i++) {
            ((WordListAdapter.WordHolder) rows.findViewHolderForAdapterPosition(i)).input.setText(typed[i]);
        }
        AddWordDialogFragment.rootView.findViewById(R.id.BT_Validate).performClick();
        idle();
    }

    /** The words a BIP39 label read back shows (its show button, then the word list). */
    private static String shownWords(ActivityController<? extends Activity> list) {
        Labels.shownDialog(list, "getCryptoBIP39Dialog").findViewById(R.id.BT_show).performClick();
        idle();
        RecyclerView rows = laidOut(Labels.shownDialog(list, "enterBip39Dialog"));
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            words.append(i == 0 ? "" : " ").append(text(rows.findViewHolderForAdapterPosition(i).itemView, R.id.TV_input));
        }
        return words.toString();
    }

    /**
     * A 12-word and a 24-word seed typed in the BIP39 dialog (sizes picked on its
     * picker); words whose checksum fails are refused. Read back, each label shows its words.
     */
    @Test
    public void bip39SeedsOf12And24WordsReadBack() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        String twelve = "legal winner thank year wave sausage worth useful legal winner thank yellow";
        String twentyFour = String.join(" ", Collections.nCopies(23, "zoo")) + " vote";
        String[][] seeds = {{"Cold", "0", twelve}, {"Deep", "4", twentyFour}};
        for (int n = 0; n < seeds.length; n++) {
            Bip39AddDialogFragment add = entry(main, R.string.bip39, "showAddCryptoCurrencyBIP39Dialog");
            ((NumberPicker) add.getView().findViewById(R.id.NP_size)).setValue(Integer.parseInt(seeds[n][1]));
            add.labelInput.setText(seeds[n][0]);
            add.okButton.performClick();
            idle();
            typeWords(String.join(" ", Collections.nCopies(12 + 12 * n, "abandon")));
            MessageDialog refused = (MessageDialog) ShadowToast.getLatestToast();
            assertEquals(MessageDialog.ERROR, refused.kind);
            assertEquals(main.get().getString(R.string.checksum_mode), refused.text);
            assertNull(BaseDialogFragment2.pendingParams);
            typeWords(seeds[n][2]);
            add.confirmButton.performClick();
            write(main, token, seeds[n][0], n);
        }
        assertEquals(twelve, shownWords(read(main, token, "Cold", 2)));
        assertEquals(twentyFour, shownWords(read(main, token, "Deep", 2)));
    }

    /**
     * An IOTA seed typed and one scanned in the IOTA dialog are saved; a typed digit
     * or a last tryte whose third trit the 48-byte form cannot keep is refused without a crash.
     * Read back, each label shows its seed unchanged.
     */
    @Test
    public void iotaSeedsReadBackUnchanged() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        // seeds whose trits read as a positive and as a negative number
        String typed = "HGW9HB9LJPYUGVHNGCPLFKKPNZAIIFHZBDHKSGMQKFMANUBASSMSV9TAJSSMPRZZU9SFZULXKJ9YLAIUD";
        String scanned = "ABCDEFGHIJKLMNOPQRSTUVWXYZ9ZYXWVUTSRQPONMLKJIHGFEDCBA9NOPQRSTUVWXYZMLKJIHGFEDCBAW";
        AddIotaDialogFragment add = entry(main, R.string.IOTA, "showAddCryptoCurrencyIOTADialog");
        add.labelInput.setText("Hot");
        for (String refused : new String[]{typed.substring(0, 80) + "1", typed.substring(0, 80) + "M"}) {
            add.tritsInput.setText(refused);
            assertNull(refused, BaseDialogFragment2.pendingParams);
        }
        add.tritsInput.setText(typed);
        add.confirmButton.performClick();
        write(main, token, "Hot", 0);
        add = entry(main, R.string.IOTA, "showAddCryptoCurrencyIOTADialog");
        add.labelInput.setText("Cold");
        add.scanCallback.barcodeResult(new BarcodeResult(new Result(scanned, null, null, BarcodeFormat.QR_CODE), null));
        add.confirmButton.performClick();
        write(main, token, "Cold", 1);

        assertEquals(typed, text(Labels.shownDialog(read(main, token, "Hot", 2), "getCryptoIOTADialog"), R.id.TV_iota));
        assertEquals(scanned, text(Labels.shownDialog(read(main, token, "Cold", 2), "getCryptoIOTADialog"), R.id.TV_iota));
    }

    /**
     * Creates a wallet of the coin family at position coin of the dialog's picker: generate, the
     * words shown, then the key and the seed each saved and written at a tap. Returns the words.
     */
    private static String createWallet(ActivityController<? extends Activity> main, StToken token, String label, int coin, int slot) throws InterruptedException {
        WriteTagHolder wallet = entry(main, R.string.create_wallet, "showCreateWalletDialog");
        wallet.labelInput.setText(label);
        ((Spinner) wallet.hiddenView1).setSelection(coin);
        wallet.hiddenView2.performClick();
        wallet.shownView1.performClick();
        idle();
        String words = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
        ((ViewGroup) wallet.shownView2).getChildAt(0).performClick();
        write(main, token, label, slot);
        ((ViewGroup) wallet.shownView2).getChildAt(1).performClick();
        write(main, token, label + "_SEED", slot + 1);
        return words;
    }

    /**
     * A Bitcoin and an Ethereum wallet created from the menu, each key and seed saved.
     * Read back, each key shows the address its words give (bitcoinj's wallet; BIP32 path
     * 44'/60'/0'/0/0 and Keccak for Ethereum), and each seed label shows the words.
     */
    @Test
    public void newWalletsKeepTheirKeysAndSeeds() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        String btc = createWallet(main, token, "Btc", 0, 0);
        String eth = createWallet(main, token, "Eth", 1, 2);

        Wallet bitcoin = Wallet.fromSeed(MainNetParams.get(), new DeterministicSeed(btc, null, "", 0), Script.ScriptType.P2PKH);
        assertEquals(bitcoin.currentReceiveAddress().toString(),
                text(Labels.shownDialog(read(main, token, "Btc", 4), "getCryptoDialog"), R.id.TET_crypto_number));
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(Arrays.asList(eth.split(" ")), ""));
        for (ChildNumber child : HDPath.parsePath("M/44H/60H/0H/0/0")) key = HDKeyDerivation.deriveChildKey(key, child);
        byte[] point = key.getPubKeyPoint().getEncoded(false);
        byte[] hash = new Keccak.Digest256().digest(Arrays.copyOfRange(point, 1, 65));
        assertEquals("0x" + Hex.toHexString(Arrays.copyOfRange(hash, 12, 32)),
                text(Labels.shownDialog(read(main, token, "Eth", 4), "getCryptoDialog"), R.id.TET_crypto_number));
        assertEquals(btc, shownWords(read(main, token, "Btc_SEED", 4)));
        assertEquals(eth, shownWords(read(main, token, "Eth_SEED", 4)));
    }
}
