package com.lorrobex.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.PinDialog;

/** The label list screen opened from the main screen (jobs H18, C3, C4, C6). */
@RunWith(RobolectricTestRunner.class)
public class LabelListJobsTest {

    private static void type(PinDialog pad, int... digits) {
        View[] keys = {pad.keyButton0, pad.keyButton1, pad.keyButton2, pad.keyButton3, pad.keyButton4,
                pad.keyButton5, pad.keyButton6, pad.keyButton7, pad.keyButton8, pad.keyButton9};
        for (int digit : digits) {
            keys[digit].performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * H18: the first tap of the list of a token with a PIN asks it on the PIN pad; a wrong PIN is
     * said and counted for the token, the right one lists the token's label and clears the count.
     */
    @Test
    public void firstTapAsksThePinBeforeListing() throws InterruptedException {
        StToken token = Tokens.blank(1);
        Tokens.pin(token, 1, 2, 5, 8, 0);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.openList(main);
        StartApp.tap(list, token.tap());
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof PinDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        PinDialog pad = (PinDialog) ShadowDialog.getLatestDialog();
        CredentialStore keys = new CredentialStore(list.get(), 3);

        type(pad, 1, 1, 1, 1);
        assertEquals(View.VISIBLE, pad.messageText.getVisibility());
        assertEquals(list.get().getString(com.freemindtronic.EviPro.R.string.wrong_pin), pad.messageText.getText().toString());
        assertEquals(1, keys.getKey(token.uid()).extraCount);

        type(pad, 2, 5, 8, 0);
        assertEquals(1, Labels.rows(list.get(), 1).getAdapter().getItemCount());
        assertEquals("Mail", ((Label) Labels.page(list.get()).adapter.items.get(0)).name);
        assertEquals(0, keys.getKey(token.uid()).extraCount);
    }
}
