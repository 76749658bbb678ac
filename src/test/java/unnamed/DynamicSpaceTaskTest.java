package unnamed;

import static org.junit.Assert.assertEquals;
import static start.StartApp.until;

import android.app.Activity;
import android.widget.Toast;

import com.freemindtronic.EviPro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StToken;
import start.Labels;
import start.Tokens;

/** The token's free dynamic space. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSpaceTaskTest {

    /** On a blank token no part of the 16 x 256 bytes is taken: the options menu's row shows all 4096 free. */
    @Test
    public void blankTokenShowsAllItsDynamicSpaceFree() throws InterruptedException {
        StToken token = Tokens.blank(1);
        ActivityController<? extends Activity> screen = Labels.mainScreen(token);

        Labels.menuRow(screen, R.id.IV_arrow_option, R.string.menu_free_space);
        until(() -> ShadowToast.getLatestToast() != null);
        Toast shown = ShadowToast.getLatestToast();
        assertEquals("Free space: 4096 / 4096", ((MessageDialog) shown).text);
    }
}
