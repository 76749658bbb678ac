package com.lorrobex.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.utilities.CustomPreferencesManager;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.MessageDialog;
import unnamed.ActivityState;
import unnamed.PermissionCompat;
import unnamed.AdminAuthDialog;
import unnamed.NfcKeyStore;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingKey;
import unnamed.ProgressDialogFragment;
import unnamed.NfcException;
import unnamed.ActionHandler;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * Main controller of the preferences menus.
 */
public class PreferencesActivity extends BaseActivity {

	public CredentialStore tagDatabase;
	public ActionHandler preferenceListener;
	public NfcAdapter nfcAdapter;
	public DataDevice dataDevice;
	public Context context;

	public CustomPreferencesManager preferencesManager;

	public NfcKeyStore session;

	public AdminAuthDialog appSettings;
	public ProgressDialogFragment progressDialog = new ProgressDialogFragment();

	@Override public final void onCreate(Bundle savedInstanceState) {
		handleCreate(savedInstanceState);
	}

	/**
	 * The "tag" extra is required: outside the theme try, a missing tag or one unknown to the
	 * store throws.
	 */
	public final void handleCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogUtils.applyWindowFlags(getWindow());
		try {
			// Tag data sent by the activity that displayed this activity
			Tag tag = getIntent().getExtras().getParcelable("tag");
			tagDatabase = new CredentialStore(getApplicationContext(), 3);
			setTheme(ThemeResolver.resolve(tagDatabase.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));
		} catch(Exception e) {
			// Fall back to the default theme when the tag is unknown
			setTheme(ThemeResolver.resolve(-1, ThemeUtils.getThemeMode(this)));
		}
		appSettings = AdminAuthDialog.getInstance();
		tagDatabase = new CredentialStore(getApplicationContext(), 3);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		context = getApplicationContext();
		dataDevice = (DataDevice) getApplication();
		session = new NfcKeyStore(dataDevice, tagDatabase);
		// Reset the admin dialog every time this page is created
		appSettings.reset();
		Intent intent = getIntent();
		// Tag data sent by the activity that displayed this activity
		Tag tag = intent.getExtras().getParcelable("tag");
		dataDevice = (DataDevice) getApplication();
		dataDevice.tag = tag;
		// flags indexes the DialogUtils support tables below; a value past their length throws
		// ArrayIndexOutOfBoundsException.
		int flags = tagDatabase.getKey(tag.getId()).flags;
		session = new NfcKeyStore(dataDevice, tagDatabase);
		setContentView(R.layout.activity_preferences);
		preferencesManager = (CustomPreferencesManager) getFragmentManager().findFragmentById(R.id.prefFragment);
		preferencesManager.preferencesActivity = this;
		preferencesManager.settings = session;
		// Removed entries make findPreference return null later, which the null checks below rely
		// on.
		if (!DialogUtils.fleetSupported[flags]) {
			PreferenceScreen prefScreen = (PreferenceScreen) preferencesManager.findPreference("preferenceScreen");
			prefScreen.removePreference((PreferenceCategory) preferencesManager.findPreference("prefCategory_fleet"));
		}
		if (!DialogUtils.pinSupported[flags]) {
			PreferenceCategory pinCategory = (PreferenceCategory) preferencesManager.findPreference("prefCategory_Tag");
			pinCategory.removePreference(preferencesManager.findPreference("tagPref_setPinUser"));
			pinCategory.removePreference(preferencesManager.findPreference("tagPref_PinTry"));
			pinCategory.removePreference(preferencesManager.findPreference("tagPref_setPinUserWithBiometric"));
		}
		if (!DialogUtils.bssidSupported[flags]) {
			PreferenceCategory bssid = (PreferenceCategory) preferencesManager.findPreference("prefCategory_Tag");
			bssid.removePreference(preferencesManager.findPreference("tagPref_BSSID"));
			bssid.removePreference(preferencesManager.findPreference("tagPref_geolocalisation"));
		}
		if (!DialogUtils.adminTrySupported[flags]) {
			PreferenceCategory general = (PreferenceCategory) preferencesManager.findPreference("prefCategory_general");
			general.removePreference(preferencesManager.findPreference("tagPref_AdminTry"));
		}
		if (!DialogUtils.idnSupported[flags]) {
			PreferenceCategory general = (PreferenceCategory) preferencesManager.findPreference("prefCategory_general");
			general.removePreference(preferencesManager.findPreference("tagPref_displayIDNSecondes"));
		}
		if (!DialogUtils.cryptoSupported[flags]) {
			PreferenceCategory general = (PreferenceCategory) preferencesManager.findPreference("prefCategory_Tag");
			Preference key_tagPref_crypto = preferencesManager.findPreference("tagPref_crypto");
			general.removePreference(key_tagPref_crypto);
		}
		preferenceListener = new ActionHandler(1, preferencesManager);
		// If the password is only accessible after authentication
		boolean passwordProtected = getIntent().getExtras().getBoolean("IsPasswordProtected");
		// By default, preferences menu is displayed with all options accessible. If password protected, disable options
		CustomPreferencesManager manager = preferencesManager;
		Preference pinWithBiometricPref = manager.findPreference("tagPref_setPinUserWithBiometric");
		Preference setPinUserPref = manager.findPreference("tagPref_setPinUser");
		Preference clearLabelsPref = manager.findPreference("tagPref_clearLabels");
		Preference clonePref = manager.findPreference("tagPref_clone");
		Preference formatPref = manager.findPreference("tagPref_format");
		Preference geolocalisationPref = manager.findPreference("tagPref_geolocalisation");
		Preference bssidPref = manager.findPreference("tagPref_BSSID");
		Preference cryptoPref = manager.findPreference("tagPref_crypto");
		Preference adminTryPref = manager.findPreference("tagPref_AdminTry");
		Preference pinTryPref = manager.findPreference("tagPref_PinTry");
		if (pinWithBiometricPref != null) {
			// Any failed check disables biometric PIN regardless of password protection; |
			// evaluates all four checks, and 0 is PERMISSION_GRANTED.
			boolean biometricUnsupported = !DialogUtils.isBiometricSupported();
			// Biometric PIN needs the fingerprint permission, the biometric API, the hardware and an enrolled biometric
			if (!(PermissionCompat.checkPermission(manager.activity, "android.permission.USE_FINGERPRINT") == 0) | biometricUnsupported
					| !DialogUtils.hasBiometricHardware(manager.activity) | !DialogUtils.hasEnrolledBiometrics(manager.activity)) {
				pinWithBiometricPref.setEnabled(false);
			} else {
				pinWithBiometricPref.setEnabled(!passwordProtected);
				if (!passwordProtected) {
					// The click listener is attached only when the option is enabled.
					pinWithBiometricPref.setOnPreferenceClickListener(manager.biometricClickListener);
				}
			}
		}
		if (adminTryPref != null) {
			adminTryPref.setEnabled(!passwordProtected);
		}
		if (pinTryPref != null) {
			pinTryPref.setEnabled(!passwordProtected);
		}
		if (clearLabelsPref != null) {
			clearLabelsPref.setEnabled(!passwordProtected);
		}
		if (setPinUserPref != null) {
			setPinUserPref.setEnabled(!passwordProtected);
		}
		if (clonePref != null) {
			clonePref.setEnabled(!passwordProtected);
		}
		if (formatPref != null) {
			formatPref.setEnabled(!passwordProtected);
		}
		if (geolocalisationPref != null) {
			geolocalisationPref.setEnabled(!passwordProtected);
		}
		if (bssidPref != null) {
			bssidPref.setEnabled(!passwordProtected);
		}
		if (cryptoPref != null) {
			cryptoPref.setEnabled(!passwordProtected);
		}
	}

	@Override public final void onNewIntent(Intent intent) {
		handleNewIntent(intent);
	}

	/**
	 * Scans count only while an operation is pending. A different token closes the page, an
	 * unknown one opens the new-token page, otherwise a fresh session is bound and the pending
	 * action runs.
	 */
	public final void handleNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Ignore scans while no operation is pending
		if (preferencesManager.state == ActivityState.NONE) {
			return;
		}
		try {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			if (tag == null) {
				return;
			}
			// Also handed to appSettings.bind as the previous token id.
			String previousTagId = "DISCARD_LOGOUT"; // Tag ID of the previous token scanned (if any)
			// This check is done before retrieving the tag instance since the previous one (if any) is needed for comparison
			if (dataDevice != null) {
				previousTagId = PairingKey.toHexString(dataDevice.tag.getId());
			}
			// Check whether the new token is the same as the one that started the preferences menus
			if (! PairingKey.toHexString(tag.getId()).equals(previousTagId)) {
				// Goes through the overridden finish, which closes the progress dialog and
				// disconnects the session.
				PreferencesActivity.this.finish();
				return;
			}
			// Create or get an existing instance of the class managing the tag
			dataDevice = (DataDevice) getApplication();
			// Keep dataDevice in sync with the scanned tag
			dataDevice.tag = tag;
			// Stop if the scanned tag data cannot be parsed
			if (! DataDevice.parseTagData(dataDevice, AesUtils.readTagData(tag, dataDevice))) {
				return;
			}
			if (! tagDatabase.exists(tag.getId())) { // If brand new token (not in database)
				Intent startNew = new Intent(this, startActivity_newTag.class);
				startNew.putExtra("uid", tag.getId());
				startActivity(startNew);
				// Unlike a different token, this leaves the preferences page open.
				return;
			}
			// New session for every NFC token just scanned
			session = new NfcKeyStore(dataDevice, tagDatabase);
			preferencesManager.settings = session;
			// The tag name is read again only in the READPREFERENCE state.
			if (preferencesManager.state == ActivityState.READPREFERENCE) {
				preferencesManager.readTagName();
			}
			// Bind the admin dialog to the new session
			appSettings.bind(getApplicationContext(), session, dataDevice, previousTagId);
			preferencesManager.tagManager = appSettings;
			handleTagAction();
		} catch (NfcException nfcException) {
			MessageDialog alertDialog = DialogUtils.createMessageDialog(context, getResources().getString(R.string.toast_ma_err15));
			alertDialog.show();
		}

	}

	/**
	 * Run the pending operation for the scanned token, or close the progress dialog when none is pending
	 */
	public final void handleTagAction() {
		ActivityState state = preferencesManager.state;
		// If no operation is in progress, close the progress dialog
		if (state == ActivityState.NONE) {
			dismissProgressDialog();
			return;
		}
		try {
			// Dispatch on the position of the pending operation in ActivityState
			switch (state.ordinal()) {
				// These are ordinals, so reordering or inserting ActivityState constants changes
				// which action runs; ordinals without a case do nothing.
				case 2:
					preferencesManager.showInformation();
					break;
				case 3:
					showTagStatusMessage();
					break;
				case 7:
					preferencesManager.refreshTagName();
					break;
				case 8:
					preferencesManager.clearSelection();
					break;
				case 9:
					preferencesManager.applyCrypto();
					break;
				case 10:
					preferencesManager.showKey();
					break;
				case 11:
					appSettings.verify(dataDevice.tag.getId());
					break;
				case 14:
					preferencesManager.setPin();
					break;
				default:
					break;
			}
		} catch (Exception exception) {
			MessageDialog dialog = DialogUtils.createMessageDialog(context, getResources().getString(R.string.remote_error_parsing));
			dialog.show();
			// After a failure, later scans are ignored until a new operation sets a state.
			preferencesManager.state = ActivityState.NONE;
		}
	}

	@Override public final void onBackPressed() {
		handleBackPressed();
	}

	/**
	 * Close the NFC session and return to the main activity when no operation is pending
	 */
	public final void handleBackPressed() {
		super.onBackPressed();
		// The session is disconnected even while an operation is pending; only with no pending
		// operation does it return to MainActivity with the current tag.
		PreferencesActivity.this.session.setConnected(false);
		dismissProgressDialog();
		if (preferencesManager.state == ActivityState.NONE) {
			Intent mainActivityIntent = new Intent(PreferencesActivity.this, MainActivity.class);
			mainActivityIntent.putExtra("tag", dataDevice.tag);
			startActivity(mainActivityIntent);
			PreferencesActivity.this.finish();
		}
	}

	@Override public final void onPause() {
		handlePause();
	}

	/**
	 * Called whenever the activity is paused
	 */
	public final void handlePause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	@Override
	public final void onResume() {
		handleResume();
	}

	/**
	 * Called whenever the activity is resumed
	 */
	public final void handleResume() {
		super.onResume();
		Intent intent = new Intent(this, getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
		}
	}

	/**
	 * Always disconnects the session, even when no dialog is showing; session must already be set
	 * by handleCreate.
	 */
	public final void dismissProgressDialog() {
		session.setConnected(false);
		if (progressDialog != null && progressDialog.getDialog() != null && progressDialog.getDialog().isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void showProgressDialog() {
		ActionHandler actionHandler = preferenceListener;
		String title = context.getResources().getString(R.string.progressDialog_title);
		String msg = context.getResources().getString(R.string.progressDialog_msg);
		String positiveButtonLabel = context.getResources().getString(R.string.progress_waiting);
		// The new instance replaces the field, so dismissProgressDialog only acts on the latest
		// dialog.
		progressDialog = progressDialog.newInstance(this, true, actionHandler, title, msg, positiveButtonLabel, 0);
		progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
	}

	/**
	 * Same dialog, but the caller's cancel listener replaces preferenceListener.
	 */
	public final void showProgressDialogWithCancel(final DialogInterface.OnCancelListener onCancelListener) {
		String title = context.getResources().getString(R.string.progressDialog_title);
		String msg = context.getResources().getString(R.string.progressDialog_msg);
		String positiveButtonLabel = context.getResources().getString(R.string.progress_waiting);
		progressDialog = progressDialog.newInstance(this, true, onCancelListener, title, msg, positiveButtonLabel, 0);
		progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
	}

	public final void finishSafely() {
		dismissProgressDialog();
		super.finish();
	}

	/**
	 * Every exit closes the dialog and disconnects; finishSafely calls super.finish, so there is
	 * no recursion.
	 */
	@Override public final void finish() {
		finishSafely();
	}

	/**
	 * Close the menu, remove the token from the database and tell the user about it
	 */
	public final void showTagStatusMessage() {
		// The page is closed before the message shows, so the dialog uses manager.context.
		CustomPreferencesManager manager = preferencesManager;
		manager.preferencesActivity.dismissProgressDialog();
		manager.preferencesActivity.finish();
		try {
			MessageDialog dialog;
			if (manager.settings != null) {
				CredentialStore keyDatabase = new CredentialStore(manager.context, 3);
				new CredentialStore(manager.context, 1);
				// The token removed is the one bound to the current session.
				keyDatabase.deleteKey(manager.settings.tag.getId());
				// No message when called from the format handler (searched in the first frames of the call stack)
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				boolean fromFormatHandler = false;
				int depth = 0;
				// Only frames at depth 0 to 5, six in all, are checked; a formatTheTagHandler
				// caller deeper in the stack still gets the message.
				for (StackTraceElement element : stackTrace) {
					if (element.getMethodName().contains("formatTheTagHandler")) {
						fromFormatHandler = true;
						break;
					}
					if (depth == 5) {
						break;
					}
					depth++;
				}
				if (fromFormatHandler) {
					// No dialog, but the finally block still resets the state.
					return;
				}
				dialog = DialogUtils.createInfoMessageDialog(0, manager.context, manager.getResources().getString(R.string.tag_deleted));
			} else {
				dialog = DialogUtils.createMessageDialog(manager.context, manager.getResources().getString(R.string.present_tag));
			}
			dialog.show();
		} finally {
			// Reset even when the deletion throws, so later scans are ignored.
			manager.state = ActivityState.NONE;
		}
	}
}
