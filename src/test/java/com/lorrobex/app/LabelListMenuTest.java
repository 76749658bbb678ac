package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ActivityMode;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.LabelListFragment;
import unnamed.MessageDialog;

/** The menu of the label list: labels copied to another token, fingerprint links removed, the display reset (jobs C5, C7). */
@RunWith(RobolectricTestRunner.class)
public class LabelListMenuTest {

    /** Opens the list menu and selects the rows given (the list shows count rows). */
    private static LabelListFragment select(ActivityController<? extends Activity> list, int count, int... rows) throws InterruptedException {
        LabelListFragment page = Labels.page(list.get());
        page.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView shown = Labels.rows(list.get(), count);
        for (int row : rows) {
            shown.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.RL_row).performClick();
        }
        return page;
    }

    /** Waits for a shown dialog holding the text, and returns the texts of the latest one. */
    private static List<String> shown(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * C5: two login labels selected in the list menu and copied, the token tapped, then a second
     * registered token tapped: both labels are written to the second token, whose own list shows
     * them and reads one back with its password.
     */
    @Test
    public void copiedLabelsArePastedToTheOtherToken() throws InterruptedException {
        StToken other = Tokens.blank(2);
        StartApp.register(other);
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        Labels.addLogin(main, token, "Bank", "bob", "correct horse");
        ActivityController<? extends Activity> list = Labels.list(main, token, 2);

        select(list, 2, 0, 1).copyButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        for (int i = 0; i < 200 && ((UserActivity) list.get()).currentState != ActivityMode.PASTE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        StartApp.tap(list, other.tap());
        String done = list.get().getString(R.string.cloning_copying_done) + " (2)";
        List<String> texts = shown(done);
        assertTrue(texts.toString(), texts.contains(done));
        assertEquals(2, new CredentialStore(list.get(), 1).countLabels(other.uid()));

        ActivityController<? extends Activity> otherList = Labels.list(StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), other.tap()), other, 2);
        for (int i = 0; i < 2; i++) {
            View row = Labels.rows(otherList.get(), 2).findViewHolderForAdapterPosition(i).itemView;
            if (StartApp.texts(row).contains("Bank")) row.findViewById(R.id.RL_row).performClick();
        }
        ShadowLooper.idleMainLooper();
        StartApp.tap(otherList, other.tap());
        Labels.confirmFactors(null);
        List<String> read = StartApp.texts(Labels.shownDialog(otherList, "readNumericIdDialog"));
        assertTrue(read.toString(), read.contains("bob") && read.contains("correct horse"));
    }

    /**
     * C7: with fingerprint hardware allowed and location on, the list offers the fingerprint
     * button; pressed from the menu and answered yes, the label's fingerprint link is gone from
     * SQLite and the user is told. Android's key store does not exist under Robolectric (no
     * "AndroidKeyStore" provider), so the link is stored as the biometric save stores it and only
     * its SQLite side is checked. The menu's sync then empties the list and the next tap rebuilds
     * it from the token.
     */
    @Test
    public void fingerprintLinksRemovedAndDisplayRebuilt() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        CredentialStore labels = new CredentialStore(app, 1);
        labels.setLabelPin("Mail", token.uid(), new byte[]{1, 2, 3, 4});
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);

        LabelListFragment page = select(list, 1);
        assertEquals(View.VISIBLE, page.deleteFingerprintButton.getVisibility());
        page.deleteFingerprintButton.performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) ((UserActivity) list.get()).getSupportFragmentManager().findFragmentByTag("GetYesNo"))
                .getDialog().findViewById(R.id.BT_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(labels.getLabelExtra("Mail", token.uid()));
        assertEquals(list.get().getString(R.string.biometric_delete_tag), ((MessageDialog) ShadowToast.getLatestToast()).text);

        select(list, 1).syncButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, page.adapter.getItemCount());
        StartApp.tap(list, token.tap());
        assertEquals(1, Labels.rows(list.get(), 1).getAdapter().getItemCount());
        assertEquals("Mail", ((Label) page.adapter.items.get(0)).name);
    }
}
