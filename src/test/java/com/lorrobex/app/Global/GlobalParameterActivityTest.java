package com.lorrobex.app.Global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.services.ServersService;
import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import start.StartApp;
import start.Tokens;
import unnamed.ServersServiceBinder;

/** The application settings screen. */
@RunWith(RobolectricTestRunner.class)
public class GlobalParameterActivityTest {

    /** The main screen of the token, from the launcher and a tap. */
    private static Activity mainScreen(StToken token) {
        return StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap()).get();
    }

    private static boolean light(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    /**
     * The main screen's menu button opens the settings; turning the shuffle switch on writes
     * gen_shuffle, the preference the PIN pad (PinDialog) reads to shuffle its keys. The main
     * screen is light; with the dark mode switch on, the next one is dark.
     */
    @Test
    public void shuffleAndDarkModeSwitchesTakeEffect() {
        Context app = RuntimeEnvironment.getApplication();
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        Activity main = mainScreen(token);
        assertTrue(light(main));
        // The screen binds the request server service; Robolectric hands over its binder only when told.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, ServersService.class),
                new ServersServiceBinder(Robolectric.buildService(ServersService.class).create().get()));
        main.findViewById(R.id.BT_menu).performClick();
        ShadowLooper.idleMainLooper();
        GlobalParameterActivity settings = (GlobalParameterActivity) StartApp.launch(shadowOf(main).getNextStartedActivity()).get();
        assertFalse(settings.shuffleSwitch.isChecked());

        settings.shuffleSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gen_shuffle", false));

        settings.darkModeSwitch.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(light(mainScreen(token)));
    }
}
