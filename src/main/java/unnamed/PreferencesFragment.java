/*
 * Builds a settings screen from an XML preference resource and gives each preference a click
 * handler. The screen's state lives in public fields that those handlers and the tag tasks read
 * and write. onCreate must run first, since it sets the activity, dialog helper, action handler
 * and initial state. The fragment listens for shared-preference changes only between onResume and
 * onPause. The three tag methods each start a TagTask on a new thread and block until it ends.
 * They then mark the activity's session disconnected and update the name preference or the state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lorrobex.app.PreferencesActivity;

public abstract class PreferencesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ActionHandler actionHandler;
    public Preference eviNamePref;
    /**
     * Each handler is this fragment plus an action code. Codes repeat across the two handler
     * classes (fleetListener and removeListener both use 0), so class and code together identify a
     * handler.
     */
    public final PreferenceClickHandler2 fleetListener = new PreferenceClickHandler2(this,0);
    public final PreferenceClickHandler2 cryptoListener = new PreferenceClickHandler2(this,1);
    public final PreferenceClickHandler2 idnSecondsListener = new PreferenceClickHandler2(this,2);
    public final PreferenceClickHandler infoListener = new PreferenceClickHandler(this,4);
    public final PreferenceClickHandler keyListener = new PreferenceClickHandler(this,5);
    public final PreferenceClickHandler generalListener = new PreferenceClickHandler(this,6);
    public final PreferenceClickHandler setPinUserListener = new PreferenceClickHandler(this,7);
    public final PreferenceClickHandler geolocationListener = new PreferenceClickHandler(this,8);
    public final PreferenceClickHandler bssidListener = new PreferenceClickHandler(this,9);
    public final PreferenceClickHandler2 setPinListener = new PreferenceClickHandler2(this,3);
    public final PreferenceClickHandler cloneListener = new PreferenceClickHandler(this,10);
    public final PreferenceClickHandler clearLabelsListener = new PreferenceClickHandler(this,11);
    public final PreferenceClickHandler formatListener = new PreferenceClickHandler(this,12);
    public final PreferenceClickHandler removeListener = new PreferenceClickHandler(this,0);
    public final PreferenceClickHandler pinTryListener = new PreferenceClickHandler(this,1);
    public final PreferenceClickHandler adminTryListener = new PreferenceClickHandler(this,2);
    /**
     * Set in onCreate and returned by getContext, so getContext gives null before onCreate runs.
     */
    public Activity activity;
    public final PreferenceClickHandler eviNameListener = new PreferenceClickHandler(this,3);
    public AdminAuthDialog tagManager;
    public Preference[] allPreferences;
    public static final int NO_INDEX = 0;
    public int pinTries;
    public int adminTries;
    public int clearCount;
    public int formatCount;
    public int selectedIndex;
    /** Set with the try count: true writes the admin try count, false the PIN try count. */
    public boolean optionChecked;
    public int cryptoMode;
    public PreferencesActivity preferencesActivity;
    public boolean changed = false;
    public String labelText;
    public NfcKeyStore settings;
    public PreferencesFragment self;
    public ActivityState state;
    public int displayMode;
    public String tagName;
    public String cloneName;
    public String pinValue;
    public int fleetSize;
    public String fleetName;
    public String bssidValue;
    public int idnSeconds;
    public String keyValue;
    public String adminPin;

    @Override
    public final Context getContext() {
        return this.activity;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity currentActivity = this.getActivity();
        DialogUtils.init(currentActivity);
        this.addPreferencesFromResource(com.freemindtronic.EviPro.R.xml.preferences);
        this.activity = this.getActivity();
        this.tagManager = AdminAuthDialog.getInstance();
        this.actionHandler = new ActionHandler(1, this);
        // Creation leaves no tag operation in progress.
        this.state = ActivityState.NONE;
        this.self = this;
        // Every key must exist in the loaded XML: findPreference returns null for a missing key,
        // and the listener calls below would then throw NullPointerException.
        Preference setPinUserPref = this.findPreference("tagPref_setPinUser");
        Preference clearLabelsPref = this.findPreference("tagPref_clearLabels");
        Preference clonePref = this.findPreference("tagPref_clone");
        Preference removePref = this.findPreference("tagPref_remove");
        Preference formatPref = this.findPreference("tagPref_format");
        Preference setPinPref = this.findPreference("generalPref_setPin");
        Preference geolocationPref = this.findPreference("tagPref_geolocalisation");
        Preference adminTryPref = this.findPreference("tagPref_AdminTry");
        Preference pinTryPref = this.findPreference("tagPref_PinTry");
        Preference bssidPref = this.findPreference("tagPref_BSSID");
        this.eviNamePref = this.findPreference("tagPref_eviname");
        Preference cryptoPref = this.findPreference("tagPref_crypto");
        Preference infoPref = this.findPreference("generalPref_info");
        Preference idnSecondsPref = this.findPreference("tagPref_displayIDNSecondes");
        Preference fleetPref = this.findPreference("tagPref_displayFleet");
        Preference keyPref = this.findPreference("generalPref_key");
        setPinUserPref.setOnPreferenceClickListener(this.setPinUserListener);
        clearLabelsPref.setOnPreferenceClickListener(this.clearLabelsListener);
        formatPref.setOnPreferenceClickListener(this.formatListener);
        removePref.setOnPreferenceClickListener(this.removeListener);
        clonePref.setOnPreferenceClickListener(this.cloneListener);
        geolocationPref.setOnPreferenceClickListener(this.geolocationListener);
        bssidPref.setOnPreferenceClickListener(this.bssidListener);
        adminTryPref.setOnPreferenceClickListener(this.adminTryListener);
        pinTryPref.setOnPreferenceClickListener(this.pinTryListener);
        this.eviNamePref.setOnPreferenceClickListener(this.eviNameListener);
        infoPref.setOnPreferenceClickListener(this.infoListener);
        keyPref.setOnPreferenceClickListener(this.keyListener);
        setPinPref.setOnPreferenceClickListener(this.setPinListener);
        idnSecondsPref.setOnPreferenceClickListener(this.idnSecondsListener);
        fleetPref.setOnPreferenceClickListener(this.fleetListener);
        cryptoPref.setOnPreferenceClickListener(this.cryptoListener);
        this.allPreferences = new Preference[0];
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener is active only while the
        // fragment is resumed.
        this.getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    }

    /**
     * Clears labelText so the task can fill it, starts TagTask kind 1 and joins it. An interrupted
     * join prints the trace and carries on with whatever labelText holds.
     */
    public final void readTagName() {
        this.labelText = "";
        Thread thread = new Thread(new TagTask(this, 1));
        thread.start();

        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The session is marked disconnected whether or not a name was read.
        this.preferencesActivity.session.setConnected(false);
        // An empty label leaves the title unchanged; otherwise the title becomes the
        // pref_title_name string, " : " and the label.
        if (!this.labelText.equals("")) {
            this.eviNamePref.setTitle(this.getResources().getString(com.freemindtronic.EviPro.R.string.pref_title_name) + " : " + this.labelText);
        }

        // Reset to null afterwards, so the label is meaningful only during this call.
        this.labelText = null;
    }

    /**
     * Blocks the caller by polling isAlive until TagTask kind 0 ends, then clears the selection to
     * -1 and closes the session and progress dialog.
     */
    public final void clearSelection() {
        Thread thread = new Thread(new TagTask(this, 0));
        thread.start();

        while (thread.isAlive()) {
        }

        this.selectedIndex = -1;
        this.preferencesActivity.session.setConnected(false);
        this.preferencesActivity.dismissProgressDialog();
        this.state = ActivityState.NONE;
    }

    /**
     * Waits for TagTask kind 2 the same way as clearSelection. tagName must be non-null when the
     * task ends, since equals is called on it; an empty name leaves the title unchanged.
     */
    public final void refreshTagName() {
        Thread thread = new Thread(new TagTask(this, 2));
        thread.start();

        while (thread.isAlive()) {
        }

        this.preferencesActivity.session.setConnected(false);
        this.preferencesActivity.dismissProgressDialog();
        if (!this.tagName.equals("")) {
            this.eviNamePref.setTitle(this.getResources().getString(com.freemindtronic.EviPro.R.string.pref_title_name) + " : " + this.tagName);
        }

        this.state = ActivityState.NONE;
    }

}
