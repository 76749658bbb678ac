package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Toast;

import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** The token's free dynamic space (job B24). */
@RunWith(RobolectricTestRunner.class)
public class DynamicSpaceTaskTest {

    /** On a blank token no part of the 16 x 256 bytes is taken: the main screen shows all 4096 free. */
    @Test
    public void blankTokenShowsAllItsDynamicSpaceFree() throws InterruptedException {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        NfcMainActivity main = (NfcMainActivity) StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap()).get();

        DynamicSpaceTask task = new DynamicSpaceTask(main);
        task.execute();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Toast shown = ShadowToast.getLatestToast();
        assertEquals(0, task.dynamicSpace);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.freemindtronic.EviPro.R.string.space) + " 4096 / 4096",
                ((MessageDialog) shown).text);
    }
}
