package start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.MainActivity;
import com.lorrobex.app.SimpleStartActivity;
import com.lorrobex.app.startActivity_newTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StToken;

/** The app's start and the launcher's routing of a tapped token (jobs A1, A3). */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private static ActivityController<? extends Activity> start() {
        return StartApp.launch(new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
    }

    @Test
    public void withoutTokenTheStartScreenWaits() {
        assertEquals(SimpleStartActivity.class, start().get().getClass());
    }

    @Test
    public void unknownTokenGoesToRegistration() {
        StToken token = Tokens.blank(1);
        assertEquals(startActivity_newTag.class, StartApp.tap(start(), token.tap()).get().getClass());
    }

    @Test
    public void registeredTokenOpensTheMainScreen() {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        assertEquals(MainActivity.class, StartApp.tap(start(), token.tap()).get().getClass());
    }
}
