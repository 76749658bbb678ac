package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrobex.app.LauncherActivity;
import com.lorrobex.app.Privacy.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AndroidKeyStore;
import standin.StToken;
import unnamed.AesUtils;

/**
 * Starts the app in Robolectric as Android would: the Application of the manifest, then its
 * launcher activity, following each activity the app starts. With -Dtap=unknown a blank stand-in
 * token is tapped; with -Dtap=registered the token is first registered through the app's own last
 * registration step (the privacy policy approval), then tapped. Prints what each screen shows.
 * Run: mvn -q test -Dtest=StartApp [-Dtap=unknown|registered]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        String tap = System.getProperty("tap", "none");
        ActivityController<? extends Activity> screen = launch(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        if (!"none".equals(tap)) {
            StToken token = Tokens.blank(1);
            if ("registered".equals(tap)) {
                register(token);
            }
            System.out.println("-- the token is tapped");
            screen = tap(screen, token.tap());
        }
        System.out.println("-- the app stands at " + screen.get().getClass().getSimpleName());
    }

    /** Starts an activity, then each one it starts in turn; returns the last, printing each. */
    public static ActivityController<? extends Activity> launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        installKeyStore();
        ActivityController<? extends Activity> controller = null;
        while (intent != null) {
            controller = Robolectric.buildActivity(classOf(intent), intent).setup();
            ShadowLooper.idleMainLooper();
            print(controller.get());
            intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-- the app asks the system for " + intent.getAction());
                intent = null;
            }
        }
        return controller;
    }

    /**
     * Waits for background work: every 25 ms idles the main looper until done holds, for 30 s at
     * most (the RSA key generation takes up to that), then idles it once more.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The application whose device the installed key store belongs to. */
    private static Application keyStoreDevice;

    /** Android's key store, a service of the device: a new one for each device (each test's application). */
    private static void installKeyStore() {
        if (keyStoreDevice != RuntimeEnvironment.getApplication()) {
            keyStoreDevice = RuntimeEnvironment.getApplication();
            Security.removeProvider("AndroidKeyStore");
            Security.addProvider(new AndroidKeyStore());
        }
    }

    /**
     * A phone with a fingerprint sensor, one finger enrolled and a secure lock screen, which the
     * app may use: returns the sensor, whose authenticationSucceeds() is the finger laid on it.
     */
    public static ShadowFingerprintManager fingerprintSensor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** Delivers a tag to the activity as the NFC foreground dispatch does, and follows the app. */
    public static ActivityController<? extends Activity> tap(ActivityController<? extends Activity> screen, Tag tag) {
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        screen.newIntent(intent);
        ShadowLooper.idleMainLooper();
        print(screen.get());
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        return next == null ? screen : launch(next);
    }

    /** Registers the token (numbered by its first UID byte) as the last registration step does: the policy approved with its key. */
    public static void register(StToken token) {
        // The app caches its device seed (the HMAC key of stored UIDs) in a static, which outlives
        // the fresh preferences Robolectric gives each test: forget it so it comes from this test's.
        AesUtils.release();
        Tag tag = token.tap();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class)
                .putExtra("tag", tag).putExtra("uid", tag.getId()).putExtra("key", Tokens.secret(tag.getId()[0]))
                .putExtra("type", 1).putExtra("version", 1);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        policy.firstCheckBox.setEnabled(true);
        policy.firstCheckBox.setChecked(true);
        policy.secondCheckBox.setChecked(true);
        policy.approveButton.performClick();
        ShadowLooper.idleMainLooper();
        // the main screen the approval opens is not followed: the app starts anew where a user starts it
        while (shadowOf(policy).getNextStartedActivity() != null) {
        }
        System.out.println("-- the token is registered");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the texts of the visible views of the activity and of a dialog it shows. */
    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
        }
    }

    /** The non-empty texts of the visible TextViews (buttons too) under view, and the names of other views. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (!(view instanceof ViewGroup) && view.getContentDescription() != null) {
            texts.add("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
