package com.lorrobex.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import start.StartApp;

/** The start screen without a token (job A2). */
@RunWith(RobolectricTestRunner.class)
public class SimpleStartActivityTest {

    /** The empty-clipboard button leaves no copied text behind. */
    @Test
    public void emptyClipboardButtonRemovesTheCopiedText() {
        Context app = RuntimeEnvironment.getApplication();
        Activity start = StartApp.launch(new Intent(Intent.ACTION_MAIN).setClass(app, LauncherActivity.class)).get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "s3cret"));

        start.findViewById(R.id.BT_empty_clipboard).performClick();
        ShadowLooper.idleMainLooper();

        ClipData clip = clipboard.getPrimaryClip();
        assertTrue(clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText().length() == 0);
    }
}
