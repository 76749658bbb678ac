/*
 * Hosts a three-tab pager for BSSID entries and drives one NFC read or write per armed mode.
 * onCreate picks a theme from the stored key flags of the tag in the launching intent. When that
 * tag is present, it also stores the tag in the application-wide DataDevice, opens a session,
 * shows a cancellable waiting dialog and sets mode to READ. While the activity is resumed,
 * foreground dispatch sends scanned tags to onNewIntent. That method checks the scan against the
 * launching UID, parses the tag, rebuilds the session and then starts LocationLoadTask or
 * BssidWriteTask according to mode.
 */
package com.lorrobex.app.preferences.BSSID;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AesUtils;
import unnamed.BaseActivity;
import unnamed.BssidMode;
import unnamed.BssidWriteTask;
import unnamed.ActivityCancelListener;
import unnamed.AdminAuthDialog;
import unnamed.CredentialStore;
import unnamed.DialogUtils;
import unnamed.LocationLoadTask;
import unnamed.NfcException;
import unnamed.NfcKeyStore;
import unnamed.PageSelectedListener;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.TitledPagerAdapter;

public class BSSIDActivity extends BaseActivity {
    /**
     * Set in onCreate to the newest instance; showWaitingDialog and the tab colour lookup read
     * resources and the theme through it, so it is assigned before either runs.
     */
    public static BSSIDActivity current;
    public ArrayList fragments;
    /**
     * Together with data, these are the arguments handed to BssidWriteTask when a scan arrives in
     * WRITE mode, so both need their values before mode becomes WRITE.
     */
    public int blockIndex;
    public NfcAdapter nfcAdapter;
    public ProgressDialogFragment progressDialog;
    public List tagList;
    public List entries;
    public NfcKeyStore session;
    public DataDevice dataDevice;
    public AdminAuthDialog nfcHelper;
    public byte[] data;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TitledPagerAdapter pagerAdapter;
    public final String[] tabTitles = {"BSSID 1", "BSSID 2", "BSSID 3"};
    /**
     * The action waiting for the next scan: NONE makes onNewIntent return at once, while READ and
     * WRITE are reset to NONE just before their task starts, so each runs once.
     */
    public BssidMode mode = BssidMode.NONE;
    public final PageSelectedListener pageChangeListener = new PageSelectedListener(this, 0);
    public CredentialStore nfcReader;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        // Set theme before showing anything
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // A missing extras bundle or tag extra makes a dereference below throw, and the catch then
        // falls back to the theme resolved for flags -1.
        try {
            Tag tag = bundle.getParcelable("tag");
            nfcReader = new CredentialStore(getApplicationContext(), 3);
            // The theme is applied before setContentView so the layout is inflated with it.
            setTheme(ThemeResolver.resolveTheme(nfcReader.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));
        } catch (Exception e) {
            // set default theme
            e.getLocalizedMessage();

            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }

        current = this;

        progressDialog = new ProgressDialogFragment();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this); // Create an instance of NFC Adapter

        // Create an instance of CredentialStore
        nfcReader = new CredentialStore(getApplicationContext(), 3);

        // Create an instance for Admin Authentication Dialog
        nfcHelper = AdminAuthDialog.getInstance();

        // Initialize the tag list
        tagList = new ArrayList();

        // handle intent from tag scan when activity launching or re-launching
        Intent nfcIntent = getIntent();

        Bundle extras = nfcIntent.getExtras();
        // A launch without a tag extra leaves mode at NONE, and onNewIntent then returns at its
        // first check for every scan.
        if ((extras != null) && extras.containsKey("tag")) {

            // The Application object doubles as DataDevice, so the tag stored here is shared with
            // everything holding that application.
            dataDevice = (DataDevice) getApplication(); // Get the tag object
            dataDevice.tag = extras.getParcelable("tag");

            // create new local session
            session = new NfcKeyStore(dataDevice, nfcReader);

            showWaitingDialog();

            // read BSSID
            mode = BssidMode.READ;
        }

        setContentView(R.layout.dialog_change_geolocation);

        viewPager = findViewById(R.id.VP_main);
        tabLayout = findViewById(R.id.TAB_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The same TypedValue is reused, so each resolved data value is copied out before the next
        // resolveAttribute overwrites it; the dark colour becomes the unselected tab text and the
        // other the selected one.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = current.getTheme();
        theme.resolveAttribute(R.attr.colorPrimaryButton, typedValue, true);
        int colorPrimaryButton = typedValue.data;
        theme.resolveAttribute(R.attr.colorPrimaryDarkButton, typedValue, true);
        int colorPrimaryDarkButton = typedValue.data;
        tabLayout.setTabTextColors(colorPrimaryDarkButton, colorPrimaryButton);

        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When no action to perform, leave
        if (mode == BssidMode.NONE) {
            return;
        }

        // A session already marked ready means a scan has been handled, so further tags are
        // ignored.
        if ((session != null) && session.ready) {
            return;
        }

        try {
            // Grab the tag from the intent
            Tag newTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            if (newTag == null) {
                return;
            }

            // Get the associated label if any.
            String label = "";
            // The scanned UID is compared in hex with the launching tag's UID; any other tag
            // finishes the activity instead of being read or written.
            if (dataDevice != null) {
                label = PairingKey.toHexString(dataDevice.tag.getId());
            }
            String uidHex = PairingKey.toHexString(newTag.getId());

            if (!uidHex.equals(label)) {
                finish();
                return;
            }

            // Parse the tag data to the data object.
            DataDevice dataDevice = ((DataDevice) getApplication());
            this.dataDevice = dataDevice;
            dataDevice.tag = newTag;

            // If parsing fails, the method returns with mode and the waiting dialog unchanged, so
            // scanning again retries.
            if (!DataDevice.parseTagData(dataDevice, AesUtils.readTagData(newTag, dataDevice))) {
                return;
            }

            // When the tag is unknown, leave
            if (!nfcReader.exists(newTag.getId())) {

                // hide progress dialog
                hideProgressDialog();

                finish();
                return;
            }

            session = new NfcKeyStore(dataDevice, nfcReader);

            // Assign Label
            nfcHelper.bind(getApplicationContext(), session, dataDevice, label);

            // Check if there is an action to perform
            switch (mode) {
                case NONE:
                    break;

                // Clearing mode before the task starts makes a second scan return at the first
                // check instead of starting a second load.
                case READ:
                    // Stop waiting for a tag to be scanned
                    mode = BssidMode.NONE;

                    // Hide waiting progress dialog
                    hideProgressDialog();

                    (new LocationLoadTask(this, session, 0)).execute();
                    break;

                // Same pattern as READ, writing data into the block at blockIndex.
                case WRITE:
                    // Stop waiting for a tag to be scanned
                    mode = BssidMode.NONE;

                    // Hide waiting progress dialog
                    hideProgressDialog();

                    (new BssidWriteTask(this, blockIndex, data)).execute();
                    break;

            }


        } catch (NfcException e) {
            // An NfcException thrown before the switch leaves mode pending, so after the toast the
            // next scan retries.
            Context context = getApplicationContext();
            Resources resources = getResources();
            DialogUtils.makeToast(context, resources.getString(R.string.remote_error_parsing)).show();
        }
    }

    /**
     * Hide the waiting dialog.
     */
    public final void hideProgressDialog() {
        // getDialog is null when the fragment is not showing, so both checks guard dismiss.
        if (progressDialog == null) {
            return;
        }
        Dialog dialog = progressDialog.getDialog();
        if ((dialog != null) && dialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Display progress dialog waiting for a tag to be scanned.
     */
    public final void showWaitingDialog() {
        int progress = 0;
        DialogInterface.OnCancelListener cancelListener = new ActivityCancelListener(5, BSSIDActivity.this, BssidMode.NONE);
        String title = current.getResources().getString(R.string.progressDialog_title);
        String status = current.getResources().getString(R.string.progressDialog_msg);
        String doneText = current.getResources().getString(R.string.progress_waiting);
        // Cancelable, so the user can abandon the wait; the listener is built with BssidMode.NONE.
        final boolean cancelable = true;
        showProgressDialog(cancelable, cancelListener, title, status, doneText, progress);
    }


    /**
     * Displays a progress dialog.
     */
    public final void showProgressDialog(boolean cancelable, DialogInterface.OnCancelListener cancelListener, String title, String status, String doneText, int progress) {
        // Create the result dialog
        progressDialog = progressDialog.newInstance(BSSIDActivity.this, cancelable, cancelListener, title, status, doneText, progress);

        // Show the result dialog
        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Foreground dispatch must be released while paused; onResume enables it again.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // SINGLE_TOP makes dispatched tags reach onNewIntent of this instance rather than start a
        // new one.
        Intent intent = new Intent(this, BSSIDActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_MUTABLE lets the system add the EXTRA_TAG that onNewIntent reads.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

        IntentFilter[] intentFilter = new IntentFilter[]{};

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilter, null);
        }
    }

}
