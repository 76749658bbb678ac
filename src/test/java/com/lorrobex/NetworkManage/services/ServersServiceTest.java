package com.lorrobex.NetworkManage.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.Global.GlobalParameterActivity;

import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import start.Browser;
import start.Labels;
import start.StartApp;
import start.Tokens;

/** The request server runs while ServersService is started, and stops and starts again as the user says. */
@RunWith(RobolectricTestRunner.class)
public class ServersServiceTest {

    private static void assertGone() throws Exception {
        try {
            Browser.post("/", "a=1");
            fail("the server still answers");
        } catch (ConnectException expected) {
        }
    }

    /** Hands each start (or bind) the app asked Android for to the running service, as Android does; returns their count. */
    private static int deliver(ServiceController<ServersService> service) {
        int count = 0;
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; count++) {
            service.withIntent(start).startCommand(0, count + 2);
        }
        return count;
    }

    @Test
    public void serverAnswersWhileStartedAndIsGoneAfterStop() throws Exception {
        Browser.usePort();
        ServiceController<ServersService> controller = Robolectric.buildService(ServersService.class).create().startCommand(0, 1);
        assertEquals(400, Browser.post("/", "a=1")[0]);

        controller.withIntent(new Intent("stop_service")).startCommand(0, 2);
        assertGone();
    }

    /** Android destroys the started service without the stop action: its server stops answering. */
    @Test
    public void serverIsGoneOnceTheServiceIsDestroyed() throws Exception {
        Browser.usePort();
        ServiceController<ServersService> controller = Robolectric.buildService(ServersService.class).create().startCommand(0, 1);
        assertEquals(400, Browser.post("/", "a=1")[0]);

        controller.destroy();
        assertGone();
    }

    /**
     * The main screen started the server; the settings opened from its menu button show the
     * server switch on. Switched off: the setting is saved off and the server stops answering.
     * Switched on: the start the settings ask Android for, handed to the running service, serves
     * again.
     */
    @Test
    public void settingsSwitchStopsAndStartsTheServer() throws Exception {
        Browser.usePort();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> main = Labels.mainScreen(Tokens.blank(1));
        ServiceController<ServersService> service = Robolectric.buildService(ServersService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServersService.class), service.get().binder);
        main.get().findViewById(R.id.BT_menu).performClick();
        GlobalParameterActivity settings = (GlobalParameterActivity) StartApp.launch(shadowOf(main.get()).getNextStartedActivity()).get();
        deliver(service);
        assertTrue(settings.autoLogSwitch.isChecked());
        assertEquals(400, Browser.post("/", "a=1")[0]);

        settings.autoLogSwitch.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gen_autolog", true));
        assertGone();
        assertEquals(0, deliver(service));

        settings.autoLogSwitch.performClick();
        deliver(service);
        assertEquals(400, Browser.post("/", "a=1")[0]);
    }
}
