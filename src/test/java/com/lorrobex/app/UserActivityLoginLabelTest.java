package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.nfc.Tag;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ActivityMode;
import unnamed.CredentialStore;
import unnamed.LabelListFragment;
import unnamed.NfcKeyStore;
import unnamed.RegionMapA;

/** A login label of the label list read back and deleted (jobs C2, C6). */
@RunWith(RobolectricTestRunner.class)
public class UserActivityLoginLabelTest {

    /** The label list of the token, after its first tap has synchronised the index. */
    private static ActivityController<? extends Activity> list(ActivityController<? extends Activity> main, StToken token) throws InterruptedException {
        main.get().findViewById(R.id.BT_listLabel).performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> list = StartApp.launch(shadowOf(main.get()).getNextStartedActivity());
        StartApp.tap(list, token.tap());
        RecyclerView rows = labels(list.get()).recyclerView;
        for (int i = 0; i < 200 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        layOut(rows);
        return list;
    }

    /** The pager page is not laid out off screen: lays the rows out as the screen would. */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private static LabelListFragment labels(Activity list) {
        for (Fragment f : ((UserActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof LabelListFragment) return (LabelListFragment) f;
        }
        throw new AssertionError("no label list");
    }

    /**
     * C2: the first tap of the list synchronises a token holding one login label (its header marks
     * the slot in use, its record is decrypted as PASS); its row picked and the token tapped,
     * LabelReadTask opens the factor dialog, whose confirm button shows the login and password in
     * the record dialog, which stays open (no display time is set).
     */
    @Test
    public void pickedLoginLabelIsShownAtTheTap() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = list(main, token);

        LabelListFragment fragment = labels(list.get());
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        Labels.confirmFactors(null);
        View shown = Labels.shownDialog(list, "readNumericIdDialog");
        assertEquals("alice", ((TextView) shown.findViewById(R.id.TV_LoginRecord)).getText().toString());
        assertEquals("Tr0ub4dor&3", ((TextView) shown.findViewById(R.id.TV_PasswordRecord)).getText().toString());
    }

    /**
     * C6: the list menu opened, the login label selected, the menu's delete, the token
     * tapped: EraseTask frees the slot: the token counts no label, its header table is empty, and
     * the labels table no longer holds it.
     */
    @Test
    public void selectedLabelIsDeletedAtTheTap() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = list(main, token);

        LabelListFragment fragment = labels(list.get());
        fragment.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        layOut(fragment.recyclerView);
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        fragment.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ActivityMode.DELETE, ((UserActivity) list.get()).currentState);
        Tag tag = token.tap();
        StartApp.tap(list, tag);
        CredentialStore labels = new CredentialStore(list.get(), 1);
        // the task runs in the background: wait for both the table and the token's label count
        for (int i = 0; i < 200 && (labels.countLabels(tag.getId()) > 0
                || token.dump(RegionMapA.STATUS.address(), 1)[0] != 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(0, labels.countLabels(tag.getId()));
        NfcKeyStore store = Labels.keyStore(token);
        assertEquals(0, store.readStatus()[0]);
        assertEquals(0, store.readHeaders(100).size());
    }
}
