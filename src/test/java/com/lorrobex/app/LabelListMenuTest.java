package com.lorrobex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyStore;
import java.util.List;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.ActivityMode;
import unnamed.AddBlockchainDialog;
import unnamed.CredentialStore;
import unnamed.Label;
import unnamed.LabelListFragment;
import unnamed.MessageDialog;
import unnamed.PinEntryDialog;
import unnamed.PinKeyDialog;
import unnamed.RegionMapA;
import unnamed.VicinityTagSession;

/** The menu of the label list: labels copied to another token, fingerprint links removed, the display reset, and a row's fingerprint link. */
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

    /**
     * Two login labels of a first token selected in the list menu and copied, the token tapped,
     * then other (registered here) tapped: the list the labels were pasted from.
     */
    private static ActivityController<? extends Activity> paste(StToken other) throws InterruptedException {
        StartApp.register(other);
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        Labels.addLogin(main, token, "Bank", "bob", "correct horse");
        ActivityController<? extends Activity> list = Labels.list(main, token, 2);

        select(list, 2, 0, 1).copyButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        until(() -> ((UserActivity) list.get()).currentState == ActivityMode.PASTE);
        StartApp.tap(list, other.tap());
        return list;
    }

    /** Waits for a shown dialog holding a text that starts with text, and returns the texts of the latest one. */
    private static List<String> shown(String text) throws InterruptedException {
        until(() -> StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith(text)));
        return StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Two login labels selected in the list menu and copied, the token tapped, then a second
     * registered token tapped: both labels are written to the second token, whose own list shows
     * them and reads one back with its password.
     */
    @Test
    public void copiedLabelsArePastedToTheOtherToken() throws InterruptedException {
        StToken other = Tokens.blank(2);
        ActivityController<? extends Activity> list = paste(other);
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
     * The same paste with the second token pulled away once the first label's data is on it
     * (every frame from its first write into the next slot goes unanswered): the dialog names the
     * label that was not written, and the phone keeps only the written one for that token.
     */
    @Test
    public void labelNotWrittenBeforeTheTokenIsPulledAwayIsReportedAndNotKept() throws InterruptedException {
        StToken blank = Tokens.blank(2);
        byte[][] passwords = new byte[3][];
        for (int area = 0; area < 3; area++) {
            passwords[area] = VicinityTagSession.areaPassword(area, Tokens.secret(2));
        }
        int nextSlot = RegionMapA.OFFSET_STARTID.address() + 16;
        StToken other = new StToken(blank.uid(), passwords) {
            private boolean away;

            @Override
            public byte[] answer(byte[] frame) {
                away |= frame[1] == 0x21 && ((frame[2] & 0xFF) | ((frame[0] & 0x08) != 0 ? (frame[3] & 0xFF) << 8 : 0)) >= nextSlot;
                return away ? null : super.answer(frame);
            }
        };
        other.program(0, blank.dump(0, StToken.BLOCKS * StToken.BLOCK_SIZE));
        ActivityController<? extends Activity> list = paste(other);
        String failed = list.get().getString(R.string.cloning_copy_fail_generic);
        List<String> texts = shown(failed + "\n");
        List<Label> kept = new CredentialStore(list.get(), 1).getLabelsOfPid(other.uid());
        assertEquals(1, kept.size());
        assertTrue(texts.toString(), texts.contains(failed + "\n" + (kept.get(0).name.equals("Mail") ? "Bank" : "Mail")));
    }

    /**
     * A device with a fingerprint sensor and location on, where the list offers its fingerprint
     * buttons, and whose media player plays the scanner's beep (Robolectric's plays only sources it
     * is told of).
     */
    private static ShadowFingerprintManager sensor() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return StartApp.fingerprintSensor();
    }

    private static BarcodeResult scanned(String text) {
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
    }

    /**
     * A note "Door" written with a scanned code as its protection (the option ticked, the code fed
     * to the options' scanner), then the label list after its first tap.
     */
    private static ActivityController<? extends Activity> sealedNote(StToken token) throws InterruptedException {
        return Labels.protectedNote(Labels.mainScreen(token), token, options -> {
            View scan = options.findViewById(R.id.RB_scan);
            scan.performClick();
            ((AddBlockchainDialog) shadowOf(scan).getOnClickListener()).barcodeCallback.barcodeResult(scanned("4711-SEAL"));
        });
    }

    /** The device's key store (Android's), loaded. */
    private static KeyStore deviceKeys() throws Exception {
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        return keys;
    }

    /** Waits for a shown dialog of the class, and returns it. */
    private static <T extends Dialog> T shownDialog(Class<T> type) throws InterruptedException {
        until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * The sealed note's list (sealedNote), then the user links the only label to the
     * fingerprint: the row opened (long press), its fingerprint button, a tap of the token, the
     * label's code scanned again and the finger laid. Returns the list.
     */
    private static ActivityController<? extends Activity> linkedNote(StToken token, ShadowFingerprintManager sensor) throws InterruptedException {
        ActivityController<? extends Activity> list = sealedNote(token);
        View row = Labels.rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.RL_row).performLongClick();
        row.findViewById(R.id.BT_fingerprint).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        shownDialog(PinKeyDialog.class).barcodeCallback.barcodeResult(scanned("4711-SEAL"));
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * The row's fingerprint button, a tap, the note's code and the finger: the note's link is
     * stored and said; the note is then read with the finger alone, in place of its code.
     */
    @Test
    public void labelLinkedToTheFingerprintReadsWithTheFinger() throws InterruptedException {
        ShadowFingerprintManager sensor = sensor();
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> list = linkedNote(token, sensor);
        assertNotNull(new CredentialStore(list.get(), 1).getLabelExtra("Door", token.uid()));
        assertEquals(list.get().getString(R.string.biometric_save_success), ((MessageDialog) ShadowToast.getLatestToast()).text);

        Labels.rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RL_row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        PinEntryDialog factors = shownDialog(PinEntryDialog.class);
        assertEquals(View.GONE, factors.container.getVisibility());
        sensor.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertTrue(StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("code 4711"));
    }

    /**
     * A label linked to the fingerprint; the menu's fingerprint button, answered yes:
     * the link is gone from SQLite and its key from the key store, and the user is told. The
     * menu's sync then empties the list and the next tap rebuilds it from the token.
     */
    @Test
    public void fingerprintLinksRemovedAndDisplayRebuilt() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> list = linkedNote(token, sensor());
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        assertEquals(1, keys.size());

        LabelListFragment page = select(list, 1);
        assertEquals(View.VISIBLE, page.deleteFingerprintButton.getVisibility());
        page.deleteFingerprintButton.performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) ((UserActivity) list.get()).getSupportFragmentManager().findFragmentByTag("GetYesNo"))
                .getDialog().findViewById(R.id.BT_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(new CredentialStore(list.get(), 1).getLabelExtra("Door", token.uid()));
        assertEquals(0, keys.size());
        assertEquals(list.get().getString(R.string.biometric_delete_tag), ((MessageDialog) ShadowToast.getLatestToast()).text);

        select(list, 1).syncButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, page.adapter.getItemCount());
        StartApp.tap(list, token.tap());
        assertEquals(1, Labels.rows(list.get(), 1).getAdapter().getItemCount());
        assertEquals("Door", ((Label) page.adapter.items.get(0)).name);
    }

    /**
     * The menu's sync answered by another registered token than the list's: the app goes back to the
     * main screen of the list's token, whose list opens again as before, and the other token is
     * left as it was.
     */
    @Test
    public void syncAnsweredByAnotherTokenGoesBackAndLeavesItUntouched() throws InterruptedException {
        StToken other = Tokens.blank(2);
        StartApp.register(other);
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        byte[] memory = other.dump(0, StToken.BLOCKS * StToken.BLOCK_SIZE);

        select(list, 1).syncButton.performClick();
        ShadowLooper.idleMainLooper();
        ActivityController<? extends Activity> back = StartApp.tap(list, other.tap());
        assertTrue(list.get().isFinishing());
        assertEquals(MainActivity.class, back.get().getClass());
        Labels.list(back, token, 1);
        assertArrayEquals(memory, other.dump(0, StToken.BLOCKS * StToken.BLOCK_SIZE));
    }

    /**
     * A fingerprint link removed for one label: the linked note's row opened again (long press) and its fingerprint button
     * pressed: the link is gone from SQLite and its key from the key store, and no token operation
     * is started; the next read of the note asks for its scanned code again and shows the note.
     */
    @Test
    public void rowFingerprintButtonForgetsTheLink() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> list = linkedNote(token, sensor());
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        assertEquals(1, keys.size());

        View row = Labels.rows(list.get(), 1).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.RL_row).performLongClick();
        row.findViewById(R.id.BT_fingerprint).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(new CredentialStore(list.get(), 1).getLabelExtra("Door", token.uid()));
        assertEquals(0, keys.size());
        assertEquals(ActivityMode.NONE, ((UserActivity) list.get()).currentState);
        assertNull(((UserActivity) list.get()).getSupportFragmentManager().findFragmentByTag("displayProgressDialog"));

        row.findViewById(R.id.RL_row).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(list, token.tap());
        PinEntryDialog factors = shownDialog(PinEntryDialog.class);
        assertEquals(View.VISIBLE, factors.container.getVisibility());
        factors.callbacks.barcodeResult(scanned("4711-SEAL"));
        until(() -> StartApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("code 4711"));
    }
}
