package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static start.StartApp.until;

import android.app.Activity;
import android.content.Context;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;
import unnamed.MessageDialog;

/** The label list screen. */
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
        ActivityController<? extends Activity> list = Labels.openList(Labels.mainScreen(token));
        assertEquals(UserActivity.class, list.get().getClass());
        StartApp.tap(list, token.tap());
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.toast_ma_err10), ((MessageDialog) ShadowToast.getLatestToast()).text);
        assertFalse(list.get().isFinishing());
        assertEquals(0, new CredentialStore(app, 1).countLabels(token.uid()));
    }
}
