package com.lorrobex.NetworkManage.autoconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.services.ServersService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.StToken;
import start.Browser;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.AddCryptoFragment;
import unnamed.CoinInfo;
import unnamed.CredentialStore;
import unnamed.DialogUtils;
import unnamed.ListTaskType;
import unnamed.LoginDialogFragment;

/** A paired browser's requests (login, new account, crypto, key), answered from the screen their notification opens. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectionActivityTest {

    private final StToken token = Tokens.blank(1);
    private final Browser browser = new Browser("Firefox");
    private ServersService service;
    private ActivityController<? extends Activity> remote;

    /** The main screen of the token runs the request server; the browser pairs from it. */
    private ActivityController<? extends Activity> paired() throws Exception {
        Browser.usePort();
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        service = Browser.runServer();
        browser.pairFrom(main.get());
        return main;
    }

    /** The browser's request; its notification (of the id given) opens the remote screen. */
    private FutureTask<Object[]> ask(int id, Callable<Object[]> post) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification earlier = shadowOf(manager).getNotification(id), shown = earlier;
        FutureTask<Object[]> request = new FutureTask<>(post);
        new Thread(request).start();
        for (int i = 0; i < 200 && (shown == earlier || shown.contentIntent == null); i++) {
            Thread.sleep(25);
            shown = shadowOf(manager).getNotification(id);
        }
        // Android binds the screen to the running service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServersService.class), service.binder);
        remote = StartApp.launch(shadowOf(shown.contentIntent).getSavedIntent());
        return request;
    }

    /** The token tapped until the remote screen has read the label, the factor dialog confirmed: the browser's answer. */
    private JSONObject answered(FutureTask<Object[]> request) throws Exception {
        if (((RemoteConnectionActivity) remote.get()).requestState != ListTaskType.LOAD_LABEL) {
            // the first tap lists the token's labels of the request's type: its only one is picked, and read at the next tap
            StartApp.tap(remote, token.tap());
            until(() -> ((RemoteConnectionActivity) remote.get()).requestState == ListTaskType.LOAD_LABEL);
        }
        StartApp.tap(remote, token.tap());
        Labels.confirmFactors(null);
        Object[] answer = request.get(30, TimeUnit.SECONDS);
        assertEquals(202, answer[0]);
        return new JSONObject((String) answer[1]);
    }

    /**
     * The browser paired from the main screen asks for a site's login; the request's
     * notification opens the remote screen; the token tapped, the factor dialog confirmed: the
     * browser gets the token's login and password, decrypted with its own keys.
     * The answer tells the browser the site is new; the browser sends the address of the
     * site's icon (served here) with new keys: the phone keeps the icon in the site's row and both
     * sides turn their keys (a second turn, with no request answered, is refused). The browser's
     * next request, under its turned keys, opens the remote screen on the known site with its
     * icon, and one tap answers it.
     */
    @Test
    public void loginIsAnsweredThenSiteIconKeptAndTurnedKeysStillServe() throws Exception {
        Labels.addLogin(paired(), token, "Mail", "alice", "Tr0ub4dor&3");
        JSONObject answer = answered(ask(0, () -> browser.request("/C", "mail.example.com")));
        assertArrayEquals(new String[]{"alice", "Tr0ub4dor&3"}, browser.login(answer));
        assertEquals("1", answer.getString("n"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer icons = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        icons.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        icons.start();
        try {
            assertArrayEquals(new int[]{202, 202}, browser.turnKeys("/f1", "http://127.0.0.1:" + icons.getAddress().getPort() + "/icon.png"));
        } finally {
            icons.stop(0);
        }
        byte[] icon = new CredentialStore(RuntimeEnvironment.getApplication(), 4).getWebByLink("mail.example.com").icon;
        assertEquals(24, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());
        assertEquals(406, browser.turnKeys("/f2", null)[0]);

        FutureTask<Object[]> again = ask(0, () -> browser.request("/C", "mail.example.com"));
        assertEquals(View.VISIBLE, remote.get().findViewById(R.id.IV_flav).getVisibility());
        assertArrayEquals(new String[]{"alice", "Tr0ub4dor&3"}, browser.login(answered(again)));
    }

    /**
     * An account added: the browser asks to add an account for a site, with its password
     * rules (digits only, 12 long). The remote screen asks; yes opens the login dialog with the
     * site's name and a password made by those rules. A login typed and confirmed, the token
     * tapped: the login is written on the token; the next tap reads it, the factor dialog
     * confirmed: the browser gets the new login and password.
     */
    @Test
    public void addedAccountIsWrittenAndSent() throws Exception {
        paired();
        String rules = URLEncoder.encode(Base64.encodeToString(new byte[]{0, 4, 12}, Base64.NO_WRAP), "UTF-8");
        FutureTask<Object[]> request = ask(4, () -> browser.request("/CN", "shop.example.com", "db=" + rules));
        Labels.shownDialog(remote, "GetYesNo").findViewById(R.id.BT_yes).performClick();
        ShadowLooper.idleMainLooper();
        LoginDialogFragment dialog = (LoginDialogFragment) ((FragmentActivity) remote.get()).getSupportFragmentManager().findFragmentByTag("showAddNumericIDDialog");
        assertEquals("com", dialog.labelEdit.getText().toString());
        String password = dialog.passEdit.getText().toString();
        assertTrue(password, password.matches("[0-9]{12}"));
        dialog.loginEdit.setText("bob");
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(remote, token.tap());
        assertTrue(Labels.stored(token, "com"));
        assertArrayEquals(new String[]{"bob", password}, browser.login(answered(request)));
    }

    /**
     * A crypto request: an Ethereum key saved from the main screen's crypto entry. The
     * browser asks for a crypto value; the first tap lists the token's crypto labels, its only one
     * is picked and the format dialog asks what to send: the address. The next tap reads it, the
     * factor dialog confirmed: the browser gets the coin family (1, Ethereum's) and the address the
     * key owns.
     */
    @Test
    public void cryptoRequestSendsTheKeysAddress() throws Exception {
        // Robolectric's media player plays only sources it is told of: the key dialog's beep is one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<? extends Activity> main = paired();
        AddCryptoFragment add = (AddCryptoFragment) Labels.add(main, R.string.dialog_hint_cryptocurrency);
        add.labelInput.setText("Ether");
        add.numberInput.setText("0x4C0883A69102937D6231471B5DBB6204FE5129617082792AE468D01A3F362318");
        add.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        ListView coins = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        for (int i = 0; i < coins.getCount(); i++) {
            if (((CoinInfo) coins.getItemAtPosition(i)).name.equals("Ethereum")) coins.performItemClick(coins.getChildAt(i), i, i);
        }
        add.confirmButton.performClick();
        Labels.write(main, token, "Ether");

        FutureTask<Object[]> request = ask(0, () -> browser.request("/CR", "wallet.example.com"));
        StartApp.tap(remote, token.tap());
        Labels.fragment(remote.get(), "selectCryptoFormat");
        Labels.shownDialog(remote, "selectCryptoFormat").findViewById(R.id.BT_send_public).performClick();
        byte[][] values = browser.values(answered(request));
        assertEquals(1, values[0][0] ^ browser.typeMask());
        assertEquals("2c7536e3605d9c16a7a3d7b1898e529396a65c23",
                DialogUtils.toHex(Browser.concat(Arrays.copyOfRange(values[0], 1, values[0].length), values[1])).toLowerCase());
    }

    /**
     * A key request found by its id: an encryption key saved from the main screen. The
     * browser asks for a key; the first tap lists the token's keys, its only one is read at the
     * next tap: the browser gets the key's id digest and the key. Asked again for the key of a
     * text encrypted under it (the text's header and its digest with the key's id digest), the
     * remote screen finds the key itself: one tap reads it and the browser gets the same key.
     */
    @Test
    public void keyRequestFindsTheKeyByItsId() throws Exception {
        ActivityController<? extends Activity> main = paired();
        Labels.addKey(main, token, "Key");
        byte[][] first = browser.values(answered(ask(0, () -> browser.request("/CK", "#"))));
        assertEquals(20 + 8, first[0].length);
        // the phone ends the answered request's session before it takes a new handshake
        for (int i = 0; i < 200 && service.server.sessionActive; i++) {
            Thread.sleep(25);
        }
        byte[] header = new byte[32];
        new SecureRandom().nextBytes(header);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(Browser.concat(Arrays.copyOf(first[0], 20), header));
        FutureTask<Object[]> again = ask(0, () -> browser.keyRequest(Browser.concat(Arrays.copyOf(digest, 20), header)));
        StartApp.tap(remote, token.tap());
        Labels.confirmFactors(null);
        Object[] answer = again.get(30, TimeUnit.SECONDS);
        assertEquals(202, answer[0]);
        assertArrayEquals(first[1], browser.values(new JSONObject((String) answer[1]))[1]);
    }
}
