package com.lorrobex.Autofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CancellationSignal;
import android.os.Parcel;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrobex.Autofill.ui.AutofillSearchActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.ParsedStructure;

/** G1: a login form in another app gets one locked "Search" dataset opening AutofillSearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class AutofillServiceTest {

    @Test
    public void loginFormGetsTheSearchDatasetWithTheMarshalledForm() throws Exception {
        Activity shop = Robolectric.setupActivity(Activity.class);
        LinearLayout form = new LinearLayout(shop);
        EditText user = new EditText(shop), password = new EditText(shop);
        user.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
        password.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
        form.addView(user);
        form.addView(password);
        shop.setContentView(form);
        AssistStructure structure = ReflectionHelpers.callConstructor(AssistStructure.class,
                ClassParameter.from(Activity.class, shop), ClassParameter.from(boolean.class, true), ClassParameter.from(int.class, 0));
        ReflectionHelpers.setField(structure, "mActivityComponent", new ComponentName("com.example.shop", "com.example.shop.Login"));

        FillResponse[] answer = new FillResponse[1];
        Class<?> callbackInterface = Class.forName("android.service.autofill.IFillCallback");
        Object binder = Proxy.newProxyInstance(callbackInterface.getClassLoader(), new Class<?>[]{callbackInterface},
                (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        answer[0] = (FillResponse) args[0];
                    }
                    return null;
                });
        FillCallback callback = ReflectionHelpers.callConstructor(FillCallback.class,
                ClassParameter.from(callbackInterface, binder), ClassParameter.from(int.class, 1));
        List<FillContext> contexts = new ArrayList<>(Collections.singletonList(new FillContext(1, structure, user.getAutofillId())));
        FillRequest request = ReflectionHelpers.callConstructor(FillRequest.class,
                ClassParameter.from(int.class, 1), ClassParameter.from(List.class, contexts),
                ClassParameter.from(List.class, new ArrayList<String>()), ClassParameter.from(android.os.Bundle.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(android.view.inputmethod.InlineSuggestionsRequest.class, null),
                ClassParameter.from(android.content.IntentSender.class, null));

        Robolectric.buildService(AutofillService.class).create().get().onFillRequest(request, new CancellationSignal(), callback);

        List<?> datasets = ReflectionHelpers.callInstanceMethod(answer[0], "getDatasets");
        assertEquals(1, datasets.size());
        List<?> ids = ReflectionHelpers.callInstanceMethod(datasets.get(0), "getFieldIds");
        assertTrue(ids.contains(user.getAutofillId()) && ids.contains(password.getAutofillId()));
        assertNotNull(ReflectionHelpers.callInstanceMethod(datasets.get(0), "getAuthentication"));

        PendingIntent search = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), AutofillSearchActivity.pendingIntentCounter,
                new Intent(RuntimeEnvironment.getApplication(), AutofillSearchActivity.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        byte[] marshalled = shadowOf(search).getSavedIntent().getByteArrayExtra("extra_form");
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(marshalled, 0, marshalled.length);
        parcel.setDataPosition(0);
        ParsedStructure sent = new ParsedStructure(parcel);
        assertEquals("PASS", sent.payload);
        assertEquals(password.getAutofillId(), sent.fieldIds.get("password"));
    }
}
