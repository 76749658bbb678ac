package com.lorrobex.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.freemindtronic.EviPro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import standin.StToken;
import start.Labels;
import start.Tokens;
import unnamed.DialogUtils;

/** A login label of the label list shared by Android Beam. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityBeamTest {

    /**
     * The label read at a tap and shown, its share button, then the NFC share of the label dialog:
     * when the other phone comes near, the Beam callback builds the message: a record of the type
     * the receiving main screen's NDEF filter takes, holding the label packet (type 5, then the
     * label as JSON), and the record that opens the app there.
     */
    @Test
    public void labelSharedByBeamBuildsItsNdefMessage() throws Exception {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> main = Labels.mainScreen(token);
        Labels.addLogin(main, token, "Mail", "alice", "Tr0ub4dor&3");
        ActivityController<? extends Activity> list = Labels.list(main, token, 1);
        UserActivity labels = (UserActivity) list.get();
        Labels.readBack(list, token, null);
        Labels.shownDialog(list, "readNumericIdDialog").findViewById(R.id.BT_share).performClick();
        ShadowLooper.idleMainLooper();
        Labels.shownDialog(list, "ShowLabelSimpleDialog").findViewById(R.id.BT_share_nfc).performClick();
        ShadowLooper.idleMainLooper();

        NdefMessage message = shadowOf(NfcAdapter.getDefaultAdapter(labels)).getNdefPushMessageCallback().createNdefMessage(null);
        NdefRecord packet = message.getRecords()[0];
        List<ResolveInfo> receivers = labels.getPackageManager().queryIntentActivities(
                new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType(packet.toMimeType()), 0);
        assertEquals(MainActivity.class.getName(), receivers.get(0).activityInfo.name);
        byte[] payload = packet.getPayload();
        assertEquals(Arrays.toString(DialogUtils.header(5)), Arrays.toString(Arrays.copyOf(payload, 4)));
        JSONObject label = new JSONObject(new String(payload, 4, payload.length - 4, StandardCharsets.UTF_8));
        assertEquals("Mail", label.getString("label"));
        assertEquals("alice", label.getString("id"));
        assertEquals("Tr0ub4dor&3", label.getString("password"));
        assertEquals(labels.getPackageName(), new String(message.getRecords()[1].getPayload(), StandardCharsets.US_ASCII));
    }
}
