/*
 * Routes the app after a launch or an NFC scan. It reads a tag from a "tag" extra or from the
 * system NFC extra and stores it on the application object. It runs a per-SDK preferences
 * migration, then opens the new-tag page, MainActivity or SimpleStartActivity and finishes itself.
 * While in the foreground, onResume and onPause turn NFC foreground dispatch on and off, so a scan
 * arrives in onNewIntent, which only replaces the stored tag.
 */
package com.lorrobex.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import unnamed.CredentialStore;
import unnamed.ThemeUtils;
import unnamed.BaseActivity;

public class LauncherActivity extends BaseActivity {

	public NfcAdapter nfcAdapter;
	public DataDevice dataDevice = null;
	public Tag tag;
	public CredentialStore database;

	/**
	 * On creation load, the launcher
	 */
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		Intent intent = getIntent();
		// The "tag" extra is checked first because SimpleStartActivity forwards a scanned tag in a
		// bundle under that key; an intent from NFC dispatch carries it under EXTRA_TAG instead.
		// With neither, tag is null.
		tag = intent.hasExtra("tag") ? intent.getExtras().getParcelable("tag") : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// dataDevice stays null without a tag, and that later routes to SimpleStartActivity.
		if (tag != null) {
			dataDevice = (DataDevice) getApplication();
			dataDevice.tag = tag;
		}
		database = new CredentialStore(getApplicationContext(), 3);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int migrationVersion = preferences.getInt("gen_migration", 0);
		// gen_migration holds the SDK level the migration last ran at, 0 before the first run, so
		// it repeats only after an OS upgrade: a stored 29 on a level-30 device runs it, resets
		// the three paths and stores 30.
		if (Build.VERSION.SDK_INT > migrationVersion) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("gen_path_cipher", ThemeUtils.normalizePath(getApplicationContext().getResources().getString(R.string.directory_encrypted))).apply();
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("gen_path_decipher", ThemeUtils.normalizePath(getApplicationContext().getResources().getString(R.string.directory_decrypted))).apply();
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("gen_path_image", ThemeUtils.normalizePath(getApplicationContext().getResources().getString(R.string.directory_image))).apply();
			}
			// Written on every level, so below R the check passes once and is not repeated.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("gen_migration", Build.VERSION.SDK_INT).apply();
		}
		try {
			if (dataDevice != null) {
				// Check whether the database is initialized, if not (0 records), display the newTag activity
				if (database.countKeys() == 0 || ! database.exists(tag.getId())) {
					startNewTagActivity();
				} else {
					// A known tag goes to MainActivity, which gets the same tag through the "tag"
					// extra.
					Intent mainActivityIntent = new Intent(LauncherActivity.this, MainActivity.class);
					mainActivityIntent.putExtra("tag", tag);
					startActivity(mainActivityIntent);
					finish();
				}
			} else {
				Intent simpleStartIntent = new Intent(LauncherActivity.this, SimpleStartActivity.class);
				simpleStartIntent.putExtra("tag", tag);
				startActivity(simpleStartIntent);
				finish();
			}
		} catch (Exception e) {
			// Any exception, such as a store failure, falls back to SimpleStartActivity without a
			// tag.
			Intent simpleStartIntent = new Intent(LauncherActivity.this, SimpleStartActivity.class);
			startActivity(simpleStartIntent);
			finish();
		}
	}

	/**
	 * onNewIntent is called every time an NFC tag is near the phone
	 */
	@Override public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) return;

		// Create or get an existing instance of the class managing the tag
		((DataDevice) getApplication()).tag = tag;
		this.tag = tag;
	}

	/**
	 * Display the page of instructions for the user to create his first tag
	 */
	public final void startNewTagActivity() {
		Intent newTagIntent = new Intent(LauncherActivity.this, startActivity_newTag.class);
		// Needs a non-null tag; onCreate calls this only when dataDevice was set, which happens
		// only with a tag.
		newTagIntent.putExtra("uid", tag.getId());
		startActivity(newTagIntent);
		finish();
	}

	/**
	 * Called whenever the activity is paused
	 */
	@Override public final void onPause() {
		super.onPause();
		if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
	}

	/**
	 * Called whenever the activity is resumed
	 */
	@Override public final void onResume() {
		super.onResume();
		// Capture all NFC tags whens this activity is displayed
		Intent intent = new Intent(this, LauncherActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// FLAG_MUTABLE lets the system add the tag extras to this intent, and SINGLE_TOP delivers
		// the scan to onNewIntent of this instance.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
		IntentFilter[] filters = new IntentFilter[0];
		if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(this, pi, filters, null);
	}
}
