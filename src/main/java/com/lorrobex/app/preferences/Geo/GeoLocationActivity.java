package com.lorrobex.app.preferences.Geo;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.ViewPager;

import com.lorrobex.NFC.DataDevice;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.AdminAuthDialog;
import unnamed.LocationUpdateListener;
import unnamed.NfcKeyStore;
import unnamed.LocationHelper;
import unnamed.PageSelectedListener;
import unnamed.AccessLevel;
import unnamed.LocationLoadTask;
import unnamed.ActivityCancelListener;
import unnamed.GeoEntry;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.NfcException;
import unnamed.GeoWriteTask;
import unnamed.TitledPagerAdapter;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * Edits three geolocation entries, one per tab, and reads or writes them with a scanned NFC tag.
 * It only acts on the tag whose ID matches the one it was started with. The running instance is
 * published in activeInstance.
 */
public class GeoLocationActivity extends BaseActivity implements LocationUpdateListener {
    //===============================================================================
    // INSTANCE DANS L'ACTIVITé
    //===============================================================================

    public static GeoLocationActivity activeInstance;

    //===============================================================================
    // CONSTANTES
    //===============================================================================

    // NOM DES TABS
    public final String[] tabNames = {"GEO 1", "GEO 2", "GEO 3"};
    /**
     * Fixed-size list view over tabNames, built in onCreate, so it always holds the same three
     * titles.
     */
    public List tabTitles;

    //===============================================================================
    // ATTRIBUTS NFC
    //===============================================================================

    public NfcKeyStore tagSession;
    public NfcAdapter nfcAdapter;


    /* The current mode defines what type of operation must be started with the
     * NFC tag when discovered. */

    public AccessLevel nfcMode = AccessLevel.NONE;
    // OBJETS D'ACCES AU TABLEAU DES CARTES
    public CredentialStore tagReader;
    public AdminAuthDialog tagManager;
    public int themeColor;
    public DataDevice dataDevice;

    //===============================================================================
    // ATTRIBUTS UI
    //===============================================================================

    // ELEMENTS D'AFFICHAGE
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ProgressDialogFragment progressDialog;
    public TitledPagerAdapter pagerAdapter;
    /** One ChangeGeolocationFragment per tab, built by LocationLoadTask. */
    public ArrayList fragments;

    // MODELE
    public ArrayList geoEntries;
    /**
     * Index of the shown tab in geoSettings. currentGeoEntry reads this index, so it must stay
     * between 0 and tabNames.length - 1 (0..2).
     */
    public int selectedTab;
    public ArrayList geoSettings;
    public boolean autoStart = true;

    // LOCALISATION
    public LocationHelper locationHelper;
    /**
     * Latest fix received while locationHelper runs; null until the first onLocationChanged call.
     */
    public Location lastLocation;

    //===============================================================================
    // LISTENERS
    //===============================================================================

    // AFFICHAGE
    public final PageSelectedListener pageChangeListener = new PageSelectedListener(this, 1);

    /**
     * Only keeps the most recent location; updates arrive between locationHelper.start() in
     * onResume and stop() in onPause.
     */
    @Override
    public final void onLocationChanged(Location location) {
        lastLocation = location;
    }

    /**
     * Sauvegarde des configurations entrées par l'utilisateur dans son modèle
     *
     * @param index          numéro de l'entree a changer
     * @param geolocation    position geographique à enregistrer
     * @param deactivateTime code de précision (0..31) lu sur le tag
     */

    public final void updateGeoEntry(int index, Location geolocation, int deactivateTime) {
        ((GeoEntry) geoSettings.get(index)).location = geolocation;
        ((GeoEntry) geoSettings.get(index)).precision = deactivateTime * 1000;
    }

    /**
     * The theme must be set before setContentView so the layout is inflated with the tag's color.
     * Any failure (no extras, no tag, no stored key) falls back to color -1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.setupWindow(getWindow());
        try {
            Bundle extras = getIntent().getExtras();
            Tag tag = (Tag) extras.getParcelable("tag");
            tagReader = new CredentialStore(getApplicationContext(), 3);
            themeColor = tagReader.getKey(tag.getId()).flags;
            setTheme(ThemeResolver.resolveTheme(themeColor, ThemeUtils.getThemeMode(this)));

        } catch (Exception e) {
            e.getLocalizedMessage();
            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }
        // Assigned before the tab colors are resolved below, because they read the theme through
        // activeInstance.
        activeInstance = this;
        tabTitles = Arrays.asList(tabNames);

        // Creation des variables et affichage
        geoSettings = new ArrayList<>();
        // One GeoEntry per tab, so geoSettings.size() equals tabNames.length (3) and every
        // selectedTab index has an entry.
        for (int i = 0; i < tabNames.length; i++) geoSettings.add(new GeoEntry());

        // ACTIVITé DE LOCALISATION
        locationHelper = new LocationHelper(this, this);
        setContentView(com.freemindtronic.EviPro.R.layout.dialog_change_geolocation);
        viewPager = findViewById(com.freemindtronic.EviPro.R.id.VP_main);


        tabLayout = findViewById(com.freemindtronic.EviPro.R.id.TAB_layout);
        // The later setTabMode call wins: the tabs end up fixed, filling the width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = GeoLocationActivity.activeInstance.getTheme();
        theme.resolveAttribute(com.freemindtronic.EviPro.R.attr.colorPrimaryButton, typedValue, true);
        @ColorInt int color = typedValue.data;
        TypedValue typedValue1 = new TypedValue();
        Resources.Theme theme1 = GeoLocationActivity.activeInstance.getTheme();
        theme1.resolveAttribute(com.freemindtronic.EviPro.R.attr.colorPrimaryDarkButton, typedValue1, true);
        @ColorInt int color1 = typedValue1.data;
        // Unselected tabs use colorPrimaryDarkButton and the selected tab uses colorPrimaryButton.
        tabLayout.setTabTextColors(color1,color);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // With a limit of 2, every page of the three tabs stays created whichever one is shown.
        this.viewPager.setOffscreenPageLimit(2);

        progressDialog = new ProgressDialogFragment();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        tagReader = new CredentialStore(getApplicationContext(),3);
        tagManager = AdminAuthDialog.getInstance();
        Bundle extras = getIntent().getExtras();
        // When started with a tag, wait for it to be scanned again. READ mode makes the next
        // matching scan load the stored positions.
        if (extras != null && extras.containsKey("tag")) {
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = extras.getParcelable("tag");
            tagSession = new NfcKeyStore(dataDevice, tagReader);
            showReadProgress();
            nfcMode = AccessLevel.READ;
        }
    }

    /**
     * Recovery of a new nfc tag.
     *
     * @param intent the pending intent
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Scans are ignored when no operation is pending or the session is already marked ready.
        if ((nfcMode == AccessLevel.NONE)
                || ((tagSession != null) && tagSession.ready)) {
            return;
        }
        try {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return;
            }
            String uid = "";
            if (dataDevice != null) {
                uid = PairingKey.toHexString(dataDevice.tag.getId());
            }
            // Any tag other than the one this activity was opened for closes it.
            if (!PairingKey.toHexString(tag.getId()).equals(uid)) {
                finish();
                return;
            }
            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = tag;
            byte[] rawTagData = AesUtils.readTagData(tag, dataDevice);
            // On a parse failure nfcMode is kept, so a later scan retries the same operation.
            if (!DataDevice.parseTagData(dataDevice, rawTagData)) {
                return;
            }
            // A tag that has no entry in the credential store closes the activity.
            if (!tagReader.exists(tag.getId())) {
                dismissProgressDialog();
                finish();
                return;
            }
            tagSession = new NfcKeyStore(dataDevice, tagReader);
            tagManager.bind(getApplicationContext(), tagSession, dataDevice, uid);
            // 1: lecture des positions, 2: écriture de l'entrée sélectionnée
            switch (nfcMode.ordinal()) {
                // nfcMode is set back to NONE before each task starts, so further scans are
                // ignored. The write sends the selected tab's precision code, e.g. 5000 -> 5.
                case 2:
                    nfcMode = AccessLevel.NONE;
                    dismissProgressDialog();
                    new GeoWriteTask(
                            this,
                            selectedTab,
                            currentGeoEntry().location,
                            (int) (currentGeoEntry().precision / 1000d))
                            .execute();
                    break;
                case 1:
                    nfcMode = AccessLevel.NONE;
                    dismissProgressDialog();
                    new LocationLoadTask(
                            this,
                            tagSession,1)
                            .execute();
                    break;
            }
        } catch (NfcException e) {
            // A read error only shows a toast. nfcMode is left unchanged, so the user can scan
            // again.
            DialogUtils.makeToast(GeoLocationActivity.activeInstance, getResources().getString(com.freemindtronic.EviPro.R.string.remote_error_parsing)).show();
        }
    }

    /**
     * Performs what must be done on the UI when displaying the progress
     * dialog stops. If progress dialog is not displayed, just returns.
     */
    public final void dismissProgressDialog() {
        // Does nothing when there is no dialog fragment or its dialog is not showing.
        if (this.progressDialog == null) return;
        if (this.progressDialog.getDialog() != null && this.progressDialog.getDialog().isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Shows the progress dialog while waiting for the tag to be read.
     */
    public final void showReadProgress() {
        ActivityCancelListener cancelListener = new ActivityCancelListener(7, this, AccessLevel.NONE);
        showProgressDialog(true, cancelListener, GeoLocationActivity.activeInstance.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_title), GeoLocationActivity.activeInstance.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_msg), GeoLocationActivity.activeInstance.getResources().getString(com.freemindtronic.EviPro.R.string.progress_waiting), 0);
    }

    /**
     * Shows the progress dialog with the given attributes.
     *
     * @param indeterminate    the progress dialog must only display the message
     * @param cancelListener   the listener to execute if cancel button pressed
     * @param title            the dialog's title
     * @param progressDialogET the progress dialog title
     * @param bodyText         the progress dialog message body
     * @param maxProgress      the max progress value
     */
    public final void showProgressDialog(
            final boolean indeterminate,
            final DialogInterface.OnCancelListener cancelListener, final String title, final String progressDialogET, final String bodyText, final int maxProgress) {
        // The new instance replaces the field, so dismissProgressDialog acts on the dialog shown
        // here.
        this.progressDialog = this.progressDialog.newInstance(this, indeterminate, cancelListener, title, progressDialogET, bodyText, maxProgress);
        this.progressDialog.show(
                this.getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Return the location attribution structure corresponding to the currently
     * selected tab
     *
     * @return the entry of the selected tab
     */
    public final GeoEntry currentGeoEntry() {
        return (GeoEntry) geoSettings.get(selectedTab);
    }

    //===============================================================================
    // ONBACKPRESSED
    //===============================================================================

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Releases the tag session.
        if (tagSession != null) {
            tagSession.setConnected(false);
        }
    }

    //===============================================================================
    // ONPAUSE / ONRESUME
    //===============================================================================

    /**
     * Management of events when the activity is in pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        locationHelper.stop();
        if (nfcAdapter != null) {
            // Foreground dispatch has to be turned off before the activity leaves the foreground.
            // Location updates stop at the same point.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Management of events when the activity is in resume.
     */
    @Override
    public final void onResume() {
        // ACTIVATION DE GÉOLOCALISATION
        locationHelper.start();
        super.onResume();
        // SINGLE_TOP delivers scanned tags to onNewIntent of this instance instead of starting a
        // new one. FLAG_MUTABLE lets the NFC service add the tag extras to the intent.
        Intent nfcIntent = new Intent(this, GeoLocationActivity.class);
        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                nfcIntent, PendingIntent.FLAG_MUTABLE);
        IntentFilter[] intentFilters = new IntentFilter[0];
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, null);
        }
    }

}
