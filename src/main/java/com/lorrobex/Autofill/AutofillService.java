/*
 * Answers autofill fill requests by classifying the current screen's fields and offering datasets
 * that only open this app's own activities. onFillRequest parses the last FillContext into a
 * ParsedStructure and sets its fieldType and payload from the field keys that were found. It
 * marshals that structure into a byte array passed as the "extra_form" extra. Each dataset carries
 * no values, only a presentation and an authentication intent, so the form is filled only with the
 * Dataset that AutofillSearchActivity or AutofillGenerateActivity returns. Request codes come from
 * the static counter AutofillSearchActivity.pendingIntentCounter, which that activity also
 * increments.
 */
package com.lorrobex.Autofill;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Parcel;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.util.ArrayMap;
import android.view.View;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import com.freemindtronic.EviPro.R;
import com.lorrobex.Autofill.ui.AutofillGenerateActivity;
import com.lorrobex.Autofill.ui.AutofillSearchActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ParsedStructure;
import unnamed.AutofillEntry;

public class AutofillService extends android.service.autofill.AutofillService {
    /**
     * Packages whose fill requests get no datasets; it holds a single package name.
     */
    public final List<String> allowedPackages;
    public final long disableDurationMillis;

    public AutofillService() {
        allowedPackages = Arrays.asList("com.freemindtronic.EviPro");
        // One day, 86,400,000 ms, the span for which the framework is asked to stop autofill for a
        // listed package.
        disableDurationMillis = TimeUnit.DAYS.toMillis(1);
    }


    @Override
    public final void onFillRequest(final FillRequest request, final CancellationSignal cancellationSignal,
                                    final FillCallback callback) {

        final List<FillContext> context = request.getFillContexts();
        // The last context holds the structure of the current request; earlier entries come from
        // earlier requests of the same session.
        final AssistStructure structure = context.get(context.size() - 1).getStructure();

        final String packageName = structure.getActivityComponent().getPackageName();
        if (allowedPackages.contains(packageName)) {
            // FillResponse.Builder.disableAutofill exists only from API 28, so older versions get
            // a null response, which simply offers nothing.
            if (Build.VERSION.SDK_INT >= 28) {
                callback.onSuccess(new FillResponse.Builder()
                        .disableAutofill(disableDurationMillis)
                        .build());
            } else {
                callback.onSuccess(null);
            }
            return;
        }

        // Set when the user asked for autofill explicitly rather than by focusing a field;
        // ParsedStructure receives it as its second argument.
        final boolean isManualRequest = (request.getFlags() & FillRequest.FLAG_MANUAL_REQUEST) == FillRequest.FLAG_MANUAL_REQUEST;
        final ParsedStructure data = new ParsedStructure(structure, isManualRequest);

        // Pick the form type from the fields that were found
        ArrayMap map = data.fieldIds;
        Boolean FOUND_USERNAME = map.containsKey("username");
        Boolean FOUND_PASSWORD = map.containsKey("password");
        Boolean FOUND_CRYPTO = map.containsKey("crypto");
        Boolean FOUND_KEY1 = map.containsKey("first Key");
        Boolean FOUND_KEY2 = map.containsKey("second Key");
        // The first matching branch wins. With username, password and crypto all found, the form
        // is type 2. With username and crypto but no password, it is type 3. Type 4 needs both key
        // fields.
        if (FOUND_USERNAME && FOUND_PASSWORD) {
            data.fieldType = 2;
            data.payload = "PASS";
        } else if (FOUND_CRYPTO) {
            data.fieldType = 3;
            data.payload = "CRYPTO";
        } else if (FOUND_KEY1 && FOUND_KEY2) {
            data.fieldType = 4;
            data.payload = "SEGMENTED_KEY";
        }

        // None of the three branches above sets 1, so this value can only come from
        // ParsedStructure itself; such a form gets no datasets.
        if (data.fieldType == 1) {
            callback.onSuccess(null);
            return;
        }

        final FillResponse.Builder response = new FillResponse.Builder();
        final AutofillEntry searchEntry;
        // Only the night bits of uiMode are kept, so other UI mode flags don't change the icon;
        // night alone gets the white icon.
        switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                searchEntry = new AutofillEntry(R.drawable.ic_search_white, getString(R.string.search), null);
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                searchEntry = new AutofillEntry(R.drawable.ic_search_black, getString(R.string.search), null);
                break;
            default:
                // night mode undefined: use the day icon
                searchEntry = new AutofillEntry(R.drawable.ic_search_black, getString(R.string.search), null);
                break;
        }

        final RemoteViews views = new RemoteViews(this.getPackageName(), R.layout.autofill_dataset);
        views.setTextViewText(R.id.title, (String) searchEntry.title);

        // The search entry is built with a null subtitle, so this always takes the GONE branch
        // here.
        if (searchEntry.subtitle != null) {
            views.setTextViewText(R.id.subtitle, (String) searchEntry.subtitle);
        } else {
            views.setViewVisibility(R.id.subtitle, View.GONE);
        }

        if (searchEntry.icon != 0) {
            views.setImageViewResource(R.id.icon, searchEntry.icon);
        } else {
            views.setViewVisibility(R.id.icon, View.GONE);
        }

        final int pendingIntentId = AutofillSearchActivity.pendingIntentCounter;
        final Intent intent = new Intent(this, AutofillSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The parsed form travels as raw marshalled bytes. The activities rebuild it with
        // ParsedStructure.CREATOR after resetting the parcel position. The parcel is recycled only
        // after marshall has copied the bytes out.
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        final byte[] d = parcel.marshall();
        parcel.recycle();

        intent.putExtra("extra_form", d);

        // The pre-increment gives each pending intent its own request code, so FLAG_CANCEL_CURRENT
        // does not cancel the other dataset's intent. FLAG_MUTABLE lets the framework add its
        // extras when it launches the activity.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                ++AutofillSearchActivity.pendingIntentCounter,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE
        );

        final Dataset.Builder dataset = new Dataset.Builder();
        // Every found field opens the same search activity
        Map<AutofillId, ?> test = data.mapValuesToIds(null);
        // Each field id gets a null value and the shared presentation, so the dataset shows on
        // every field but fills nothing until the authentication result replaces it.
        for (Map.Entry<AutofillId, ?> e : test.entrySet()) {
            dataset.setValue(e.getKey(), null, views);
        }

        dataset.setAuthentication(pendingIntent.getIntentSender());
        response.addDataset(dataset.build());

        // A login form is also offered a new login, generated and written on the token
        if (data.fieldType == 2) {
            final RemoteViews addViews = new RemoteViews(this.getPackageName(), R.layout.autofill_dataset);
            addViews.setTextViewText(R.id.title, getString(R.string.add_new_account));
            addViews.setViewVisibility(R.id.subtitle, View.GONE);
            addViews.setViewVisibility(R.id.icon, View.GONE);
            // The generate intent carries the same form bytes but no SINGLE_TOP flag, and its
            // request code comes from the same shared counter.
            final Intent generate = new Intent(this, AutofillGenerateActivity.class).putExtra("extra_form", d);
            final Dataset.Builder generated = new Dataset.Builder();
            for (AutofillId id : test.keySet()) {
                generated.setValue(id, null, addViews);
            }
            generated.setAuthentication(PendingIntent.getActivity(this, ++AutofillSearchActivity.pendingIntentCounter,
                    generate, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            response.addDataset(generated.build());
        }

        // Types 3 and 4 get one dataset here, and type 2 gets two.
        callback.onSuccess(response.build());
    }

    @Override
    public final void onSaveRequest(final SaveRequest request, final SaveCallback callback) {
    }
}
