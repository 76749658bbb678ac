/*
 * Checks that the empty-clipboard button clears a copied password and shows a message, on three
 * screens reached in turn. The helper puts a known clip on the clipboard, clicks the button and
 * runs the main looper, then checks both the clipboard and the latest toast. The test must open
 * each screen from the one before it, first the launcher, then the screen after a registered
 * token's tap, then the screen its menu row starts.
 */
package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.MessageDialog;

/** The empty-clipboard button of the start screen, the main screen and EviCrypt. */
@RunWith(RobolectricTestRunner.class)
public class SimpleStartActivityTest {

    /** Copies a password, presses the screen's empty-clipboard button: no copied text is left, and the user is told. */
    private static void emptied(Activity screen) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "s3cret"));
        // The toast from before the click is kept so the check can tell a new toast from one left
        // by an earlier screen.
        Toast before = ShadowToast.getLatestToast();
        screen.findViewById(R.id.BT_empty_clipboard).performClick();
        // Runs queued main-thread work so the click's clipboard change and toast are finished
        // before the checks.
        ShadowLooper.idleMainLooper();

        ClipData clip = clipboard.getPrimaryClip();
        String name = screen.getClass().getSimpleName();
        // Any of three states counts as cleared: no clip, a clip with no items, or a first item
        // with empty text.
        assertTrue(name, clip == null || clip.getItemCount() == 0 || TextUtils.isEmpty(clip.getItemAt(0).getText()));
        assertNotSame(name, before, ShadowToast.getLatestToast());
        // The cast means the screen must show its message through MessageDialog, or the test
        // fails.
        assertEquals(screen.getString(R.string.message_empty_clipboard), ((MessageDialog) ShadowToast.getLatestToast()).text);
    }

    @Test
    public void emptyClipboardButtonsRemoveTheCopiedText() {
        StToken token = Tokens.blank(1);
        // Registering the token first lets its tap on the launcher screen lead on to the main
        // screen.
        StartApp.register(token);
        ActivityController<? extends Activity> start = StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        emptied(start.get());
        ActivityController<? extends Activity> main = StartApp.tap(start, token.tap());
        emptied(main.get());
        Labels.menuRow(main, R.id.IV_arrow_option, R.string.menu_evicrypt);
        // Clicking the menu row only records the started intent, so launching it here creates the
        // third screen.
        emptied(StartApp.launch(shadowOf(main.get()).getNextStartedActivity()).get());
    }
}
