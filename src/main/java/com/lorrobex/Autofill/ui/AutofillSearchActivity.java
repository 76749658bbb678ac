/*
 * Lets the user fetch a stored login from an NFC token after picking the search dataset, then
 * returns it to the autofill framework. onCreate decodes the form from the "extra_form" bytes,
 * sets up the result list and shows a progress dialog while waiting for a tag. onResume routes
 * tags to this activity through foreground dispatch. Each tag reaches onNewIntent, which stores it
 * on the DataDevice application, builds nfcReader and calls startTagRead to run LabelFetchTask.
 * returnFilledDataset turns the chosen values into a Dataset and finishes. LocationHelper feeds
 * lastLocation throughout.
 */
package com.lorrobex.Autofill.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Parcel;
import android.service.autofill.Dataset;
import android.view.autofill.AutofillManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Set;

import unnamed.LabelListAdapter;
import unnamed.CredentialStore;
import unnamed.ParsedStructure;
import unnamed.LocationUpdateListener;
import unnamed.NfcKeyStore;
import unnamed.LocationHelper;
import unnamed.DispatchingCallbacks;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.LabelFetchTask;
import unnamed.BarcodeCallback;
import unnamed.AutofillDatasetBuilder;
import unnamed.ProgressDialogFragment;
import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

public class AutofillSearchActivity extends BaseActivity implements LocationUpdateListener {
    public TextInputEditText searchInput;
    public ParsedStructure formData;
    public RecyclerView resultList;
    public LabelListAdapter adapter;

    public CredentialStore secondaryHandler;
    public CredentialStore cardHandler;

    /**
     * Holds the latest fix passed to onLocationChanged; it stays null until the first update.
     */
    public Location lastLocation;
    public com.lorrobex.NFC.DataDevice dataDevice;
    public NfcKeyStore nfcReader;
    public NfcAdapter nfcAdapter;
    public ProgressDialogFragment progressDialog;

    /**
     * Shared with AutofillService, which also increments it. Every use pre-increments, so
     * successive request codes differ within one process.
     */
    public static int pendingIntentCounter = 0;

    public AutofillSearchActivity selfRef;
    public byte[] tagId;

    @Override
    public final void onLocationChanged(Location location) {
        lastLocation = location;
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final Set<String> keys = extras.keySet();
            for (final String key : keys) {
            }
        }

        DialogUtils.setupWindow(getWindow());

        // This activity is registered as the listener, so updates land in lastLocation.
        final LocationHelper locationHelper = new LocationHelper(this, this);
        locationHelper.start();

        secondaryHandler = new CredentialStore(getApplicationContext(), 3);
        cardHandler = new CredentialStore(getApplicationContext(), 1);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        selfRef = this;

        // A missing extra makes d null, and d.length then throws.
        final byte[] d = getIntent().getByteArrayExtra("extra_form");

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(d, 0, d.length);
        parcel.setDataPosition(0);
        formData = ParsedStructure.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The theme is applied before setContentView so the inflated layout takes it. Here -1 is
        // passed where startTagRead passes the flags of the stored key.
        setTheme(ThemeResolver.resolve(-1, ThemeUtils.getThemeSetting(this)));
        setContentView(R.layout.activity_autofill_search);

        searchInput = (TextInputEditText) findViewById(R.id.search);
        resultList = (RecyclerView) findViewById(R.id.RV_entry);


        adapter = new LabelListAdapter(AutofillSearchActivity.this, new DispatchingCallbacks(13, this));

        resultList.setAdapter(adapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        progressDialog = new ProgressDialogFragment();
        // The dialog stays up while the token is awaited; onNewIntent starts the actual read.
        showProgressDialog(R.string.progressDialog_title, R.string.progressDialog_msg, R.string.progress_waiting, 0);

    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        try {

            final Tag nfcTag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            dataDevice = (DataDevice) this.getApplication();
            dataDevice.tag = nfcTag;

            // With no tag in the intent, getId throws and the catch shows the parsing-error toast.
            tagId = nfcTag.getId();
            nfcReader = new NfcKeyStore(dataDevice, secondaryHandler);
            startTagRead();

        } catch (Exception e) {

            DialogUtils.makeToast(getApplicationContext(), getResources().getString(R.string.remote_error_parsing)).show();

        }
    }

    public final void showProgressDialog(int title, int message, int mode, int action) {
        // newInstance is called on the current dialog and its result replaces the field. The third
        // string comes from the mode resource id.
        progressDialog = progressDialog.newInstance(AutofillSearchActivity.this, false, new ActionHandler(0, this), selfRef.getResources().getString(title), selfRef.getResources().getString(message), selfRef.getResources().getString(mode), 0);

        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    public final void startTagRead() {
        // The theme follows the flags of the key that secondaryHandler holds for this tag id, read
        // before the fetch starts.
        setTheme(ThemeResolver.resolve(secondaryHandler.getKey(tagId).flags, ThemeUtils.getThemeSetting(this)));
        try {
            // LabelFetchTask reads through nfcReader, so onNewIntent must build it first. A
            // BarcodeCallback made with 18 and this activity receives its result.
            new LabelFetchTask(AutofillSearchActivity.this, new BarcodeCallback(18, AutofillSearchActivity.this), nfcReader).execute(new Void[0]);

        } catch (Exception e) {

            DialogUtils.makeToast(selfRef, selfRef.getResources().getString(R.string.remote_error_parsing)).show();

        }
    }

    public final void returnFilledDataset(final HashMap boundResults) {
        Intent resultIntent;
        final Intent i = getIntent();
        // Without the form bytes, the activity finishes without setResult, which the framework
        // receives as RESULT_CANCELED.
        if (!i.hasExtra("extra_form")) {
            finish();
            return;
        } else {

            final byte[] d = i.getByteArrayExtra("extra_form");

            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(d, 0, d.length);
            parcel.setDataPosition(0);
            // This local formData shadows the field and is decoded afresh from the same extra.
            ParsedStructure formData = ParsedStructure.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            Dataset data = new AutofillDatasetBuilder(formData).buildDataset(boundResults);

            resultIntent = new Intent();
            resultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, data);

            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Foreground dispatch may only run while the activity is resumed, so it is turned off here
        // and on again in onResume. The null check covers devices without an NFC adapter.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // This SINGLE_TOP pending intent to the activity itself brings each tag in through
        // onNewIntent rather than starting a new instance. Each resume takes a fresh request code
        // from the shared counter.
        final Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                ++pendingIntentCounter,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        final IntentFilter[] filters = new IntentFilter[0];

        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, filters, null);
    }

}
