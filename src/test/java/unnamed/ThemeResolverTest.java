package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;

import com.lorrobex.app.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StToken;
import start.StartApp;
import start.Tokens;

/** The theme of a screen per token and theme mode (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class ThemeResolverTest {

    private static Activity mainScreen(StToken token) {
        return StartApp.tap(StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class)), token.tap()).get();
    }

    private static boolean light(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    /** The main screen of a token is light by default and dark once the dark mode is chosen. */
    @Test
    public void mainScreenFollowsTheDarkModePreference() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        assertEquals(true, light(mainScreen(token)));

        ThemeUtils.preferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ThemeUtils.KEY_DARK_MODE, true).commit();
        assertEquals(false, light(mainScreen(token)));
    }
}
