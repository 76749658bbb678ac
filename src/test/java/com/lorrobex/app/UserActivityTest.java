package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StToken;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;
import unnamed.MessageDialog;

/** The label list screen (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * The labels button of the main screen opens the list; the first tap of a token without labels
     * reads its label count (LabelFetchTask): the app says the token holds no labels, stores none
     * and stays on the list.
     */
    @Test
    public void firstTapOfATokenWithoutLabelsSaysItHoldsNone() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        Activity main = StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(app, LauncherActivity.class)), token.tap()).get();
        main.findViewById(R.id.BT_listLabel).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<? extends Activity> list = StartApp.launch(next);
        StartApp.tap(list, token.tap());
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(app.getString(R.string.toast_ma_err10), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertFalse(list.get().isFinishing());
        assertEquals(0, new CredentialStore(app, 1).countLabels(token.uid()));
    }
}
