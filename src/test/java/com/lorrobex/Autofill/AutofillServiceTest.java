/*
 * Drives AutofillService end to end inside Robolectric: loginFormDatasets builds a two-field form
 * in a bare activity, hands the service a FillRequest made through hidden constructors, and
 * catches its FillResponse through a proxy callback. open fires a dataset's authentication sender
 * and starts the screen it names; filled takes the dataset that screen returned and reads one
 * field's value. The first test follows dataset 0 to the search screen, the second follows dataset
 * 1 to the generator.
 */
package com.lorrobex.Autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.autofill.AutofillValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.StToken;
import start.Labels;
import start.StartApp;
import start.Tokens;
import unnamed.LoginDialogFragment;
import unnamed.NfcKeyStore;

/**
 * Autofill of another app's login form: the service offers the token's logins and a new
 * login generated and written on the token, each opened from its dataset's authentication.
 */
@RunWith(RobolectricTestRunner.class)
public class AutofillServiceTest {

    /**
     * Set by loginFormDatasets and read by filled to find the fields' autofill ids, so the
     * datasets must be requested before any result is checked.
     */
    private EditText user, password;

    /** The datasets the autofill service answers for another app's login form. */
    private List<?> loginFormDatasets() throws Exception {
        Activity shop = Robolectric.setupActivity(Activity.class);
        LinearLayout form = new LinearLayout(shop);
        user = new EditText(shop);
        password = new EditText(shop);
        user.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        password.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        form.addView(user);
        form.addView(password);
        shop.setContentView(form);
        // AssistStructure has no public constructor, so it is built by reflection from the
        // activity holding the form.
        AssistStructure structure = ReflectionHelpers.callConstructor(AssistStructure.class,
                ClassParameter.from(Activity.class, shop), ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        // This gives the request the other app's component, so the service sees com.example.shop
        // as the app being filled.
        ReflectionHelpers.setField(structure, "mActivityComponent", new ComponentName("com.example.shop", "com.example.shop.Login"));

        // A one-element array lets the lambda below store the response, since a lambda can only
        // capture effectively final locals.
        FillResponse[] answer = new FillResponse[1];
        Class<?> callbackInterface = Class.forName("android.service.autofill.IFillCallback");
        // IFillCallback is a hidden binder interface, so a dynamic proxy implements it: onSuccess
        // records the FillResponse, and every other call does nothing and returns null.
        Object binder = Proxy.newProxyInstance(callbackInterface.getClassLoader(), new Class<?>[]{callbackInterface},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        answer[0] = (FillResponse) args[0];
                    }
                    return null;
                });
        // The int given here is the same request id the FillContext and FillRequest below are
        // built with.
        FillCallback callback = ReflectionHelpers.callConstructor(FillCallback.class,
                ClassParameter.from(callbackInterface, binder), ClassParameter.from(int.class, 1));
        List<FillContext> contexts = new ArrayList<>(Collections.singletonList(new FillContext(1, structure, user.getAutofillId())));
        // FillRequest's constructor is hidden as well; only the contexts list carries data, and
        // the remaining arguments are empty, null or zero.
        FillRequest request = ReflectionHelpers.callConstructor(FillRequest.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(List.class, contexts),
                ClassParameter.from(List.class, new ArrayList<String>()), ClassParameter.from(android.os.Bundle.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(android.view.inputmethod.InlineSuggestionsRequest.class, null),
                ClassParameter.from(android.content.IntentSender.class, null));

        // The response is read as soon as onFillRequest returns, so the service has to call
        // onSuccess before returning; otherwise answer[0] is still null and the next line throws.
        Robolectric.buildService(AutofillService.class).create().get().onFillRequest(request, new CancellationSignal(), callback);
        return ReflectionHelpers.callInstanceMethod(answer[0], "getDatasets");
    }

    /** The screen a dataset's authentication opens, started as the autofill framework does. */
    private static <T extends Activity> ActivityController<T> open(Object dataset, Class<T> screen) throws Exception {
        IntentSender sender = ReflectionHelpers.callInstanceMethod(dataset, "getAuthentication");
        sender.sendIntent(RuntimeEnvironment.getApplication(), 0, null, null, null);
        // The sender starts its activity through the application, so the started intent is taken
        // from the application's shadow and must name the expected screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with that intent so it gets the extras the dataset put there.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Work the screen posted while starting runs here; the generator test looks up its dialog
        // fragment by tag right after open returns.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The text the dataset a screen returned gives to the field. */
    private static String filled(Activity screen, View field) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A screen returns its dataset under EXTRA_AUTHENTICATION_RESULT; a result code other than
        // RESULT_OK fails the check above first.
        Dataset dataset = shadowOf(screen).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        List<?> ids = ReflectionHelpers.callInstanceMethod(dataset, "getFieldIds");
        List<?> values = ReflectionHelpers.callInstanceMethod(dataset, "getFieldValues");
        // Ids and values line up by index; if the field is missing, indexOf gives -1 and get
        // throws.
        return ((AutofillValue) values.get(ids.indexOf(field.getAutofillId()))).getTextValue().toString();
    }

    /**
     * The login form's first dataset opens the search screen; at the tap it lists the token's
     * login labels; the row picked and the factor dialog confirmed, the returned dataset fills the
     * form with the label's login and password.
     */
    @Test
    public void tokenLoginListedAtTheTapFillsTheForm() throws Exception {
        StToken token = Tokens.blank(1);
        Labels.addLogin(Labels.mainScreen(token), token, "Mail", "alice", "Tr0ub4dor&3");
        // Dataset 0 of the response is the one whose authentication opens the search screen.
        ActivityController<AutofillSearchActivity> search = open(loginFormDatasets().get(0), AutofillSearchActivity.class);

        StartApp.tap(search, token.tap());
        RecyclerView rows = Labels.rows(search.get().resultList, 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mail", ((TextView) row.findViewById(R.id.TV_label_name)).getText().toString());
        // The click on the row only picks the login; the factor dialog must also be confirmed
        // before the screen returns its dataset.
        row.findViewById(R.id.RL_row).performClick();
        Labels.confirmFactors(null);

        assertEquals("alice", filled(search.get(), user));
        assertEquals("Tr0ub4dor&3", filled(search.get(), password));
    }

    /**
     * The login form's second dataset opens the generator; the label and login typed, the
     * password generated by its button, OK, a tap of the token: the login is written on the token
     * and the returned dataset fills the form with it.
     */
    @Test
    public void loginGeneratedFromAutofillIsWrittenAndFilled() throws Exception {
        StToken token = Tokens.blank(1);
        StartApp.register(token);
        List<?> datasets = loginFormDatasets();
        // Dataset 1 opens the generator instead of the search screen.
        ActivityController<AutofillGenerateActivity> generator = open(datasets.get(1), AutofillGenerateActivity.class);

        LoginDialogFragment dialog = (LoginDialogFragment) generator.get().getSupportFragmentManager().findFragmentByTag("showAddNumericIDDialog");
        dialog.labelEdit.setText("Shop");
        dialog.loginEdit.setText("alice");
        dialog.getView().findViewById(R.id.genRandomPassButton).performClick();
        // The password is read before OK, so it can later be compared with what was filled and
        // what was written.
        String generated = dialog.passEdit.getText().toString();
        dialog.confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        StartApp.tap(generator, token.tap());
        // The write finishes at the tap, so the test waits for the screen to finish before reading
        // its result.
        until(() -> generator.get().isFinishing());

        assertEquals(16, generated.length());
        assertEquals("alice", filled(generator.get(), user));
        assertEquals(generated, filled(generator.get(), password));
        NfcKeyStore store = Labels.keyStore(token);
        // Slot 0 of the token is read back as raw blocks plus its item header and decoded, to
        // check that the label and password really reached the token and not just the form.
        Map<?, ?> written = store.readEntry(store.readRawBlocks(store.getOffset(0), 64), store.readItemHeader(0, true));
        assertEquals("Shop", written.get("label"));
        assertEquals(generated, written.get("password"));
    }
}
