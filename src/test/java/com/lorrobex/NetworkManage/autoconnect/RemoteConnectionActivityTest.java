package com.lorrobex.NetworkManage.autoconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.lorrobex.NetworkManage.services.ServersService;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import start.Browser;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ListTaskType;

/** F4: a paired browser's login request, answered from the screen its notification opens. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConnectionActivityTest {

    /**
     * The browser paired from the main screen asks for a login; the request's notification opens
     * the remote screen; the token tapped, the factor dialog confirmed: the browser gets the
     * token's login and password, decrypted with its own keys.
     */
    @Test
    public void loginRequestIsAnsweredAfterTheUserConfirms() throws Exception {
        Browser.usePort();
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        ServersService service = Browser.runServer();
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        Browser browser = new Browser("Firefox");
        browser.pairFrom(main.get());

        FutureTask<Object[]> request = new FutureTask<>(() -> browser.request("/C", "mail.example.com"));
        new Thread(request).start();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (int i = 0; i < 200 && (shown == null || shown.contentIntent == null); i++) {
            Thread.sleep(25);
            shown = shadowOf(manager).getNotification(0);
        }
        // Android binds the screen to the running service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ServersService.class), service.binder);
        ActivityController<? extends Activity> remote = StartApp.launch(shadowOf(shown.contentIntent).getSavedIntent());
        // the first tap lists the token's logins: its only one is picked, and read at the next tap
        StartApp.tap(remote, token.tap());
        for (int i = 0; i < 200 && ((RemoteConnectionActivity) remote.get()).requestState != ListTaskType.LOAD_LABEL; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        StartApp.tap(remote, token.tap());
        Labels.confirmFactors(null);

        Object[] answer = request.get(30, TimeUnit.SECONDS);
        assertEquals(202, answer[0]);
        assertArrayEquals(new String[]{"alice", "Tr0ub4dor&3"}, browser.login(new JSONObject((String) answer[1])));
    }
}
