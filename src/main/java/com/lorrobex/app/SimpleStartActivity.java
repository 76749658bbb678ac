package com.lorrobex.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.MessageDialog;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.OpenSettingsListener;
import unnamed.BaseActivity;
import unnamed.ActionClickListener9;
import unnamed.ThemeResolver;

/**
 * Start activity waiting for the user to scan a token
 */
public class SimpleStartActivity extends BaseActivity {

	public NfcAdapter nfcAdapter;
	public final static int DEFAULT_VALUE = 0;

	/**
	 * On creation load the view set in the layout XML files
	 */
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DialogUtils.applyWindowFlags(getWindow());
		// Database management: delete the links and webs of labels that no longer exist
		CredentialStore cred_12 = new CredentialStore(getApplicationContext(), 2);
		Context context = cred_12.context;
		try {
			cred_12.ensureOpen();
			// Both stores use the context taken from cred_12, whose database the finally block
			// closes.
			CredentialStore cred_11 = new CredentialStore(context, 1);
			CredentialStore cred_14 = new CredentialStore(context, 4);
			// Get all id of all saved labels
			ArrayList labelsId = cred_11.getLabelIds();
			// Get all id of all linked labels
			ArrayList linkedLabelIds = cred_12.getLinkedLabelIds();
			Iterator it = linkedLabelIds.iterator();
			while (it.hasNext()) {
				// Elements are unboxed as Integer; another type throws ClassCastException, which
				// ends the whole cleanup in the catch.
				final int id = (int) it.next();
				// Loop thorugh the labels table and the labels linked through a pair of devices checking for entries that have been removed from the first table
				boolean shouldRemove = true;
				for (Object labelId : labelsId) {
					if ((int) labelId == id) {
						shouldRemove = false;
						break;
					}
				}
				// A linked id missing from the saved labels loses its webs and links; an empty
				// label list removes every linked label.
				if (shouldRemove) {
					cred_14.deleteWebsOfLabel(id);
					cred_12.deleteLinksOfLabel(id);
				}
			}
		} catch (Exception exception) {
			// Cleanup errors are ignored
		} finally {
			((SQLiteDatabase) cred_12.handle).close();
		}

		// No token is known yet, so the default theme (-1) is used, set before setContentView.
		setTheme(ThemeResolver.resolve(-1, ThemeUtils.getThemeMode(this)));
		setContentView(R.layout.activity_simplestart);

		// Init keys
		AesUtils.initialize(this);

		// Apply animation for logo
		ConstraintLayout logoAnim = findViewById(R.id.activity_launcher);
		// The logo fades from transparent to opaque over 800 ms and stays opaque through
		// setFillAfter.
		AlphaAnimation animPulse = new AlphaAnimation(0.0f, 1.0f);
		animPulse.setFillAfter(true);
		animPulse.setDuration(800);
		logoAnim.startAnimation(animPulse);

		// Empty clipboard when BT_empty_clipboard is pressed
		ImageButton BT_empty_clipboard = findViewById(R.id.BT_empty_clipboard);
		BT_empty_clipboard.setOnClickListener(new ActionClickListener9(16, this));
		// Set up the layout
		DialogUtils.setupLayout(this);
		// This field is used for dispatch; onResume does its own lookup for the availability
		// checks.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
	}

	/**
	 * Called whenever an NFC token is scanned
	 *
	 * @param intent Intent that contains the needed info about the token
	 */
	@Override
	public final void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		if (tag == null) return;

		// Create or get an existing instance of the class managing the tag
		DataDevice dataDevice = (DataDevice) getApplication();
		dataDevice.tag = tag;
		// Stop if the scanned tag data cannot be parsed
		if (! DataDevice.parseTagData(dataDevice, AesUtils.readTagData(tag, dataDevice))) {
			// On a parse failure the page stays open, waiting for another scan.
			return;
		}
		Intent startIntent = new Intent(SimpleStartActivity.this, LauncherActivity.class);
		Bundle b = new Bundle();
		// Sent as the "tag" extra, which LauncherActivity reads before the NFC tag extra.
		b.putParcelable("tag", tag);
		startIntent.putExtras(b);
		startActivity(startIntent);
		// Close activity for the next page
		finish();
	}

	/**
	 * Function that checks is NFC is supported on the device or not
	 */
	@Override
	public final void onResume() {

		super.onResume();
		boolean isNfcSupported = false;
		NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this.getApplicationContext());
		if (mNfcAdapter == null) {
			// No NFC on this device
			MessageDialog alertDialog = DialogUtils.createMessageDialog(SimpleStartActivity.this.getBaseContext(), SimpleStartActivity.this.getResources().getString(R.string.no_nfc));
			alertDialog.show();
		} else if (mNfcAdapter.isEnabled()) {
			isNfcSupported = true;
		} else {
			// NFC is disabled
			MessageDialog alertDialog = DialogUtils.createNfcMessageDialog(DEFAULT_VALUE, SimpleStartActivity.this.getBaseContext(), SimpleStartActivity.this.getResources().getString(R.string.enable_nfc));
			alertDialog.show();
		}
		// Returning here leaves foreground dispatch off until NFC is on and the activity resumes
		// again; both the message and this settings dialog are shown.
		if (! isNfcSupported) {
			// Write a message to ask the user to activate the nfc if not activated ...
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.enable_nfc)).setCancelable(false).setPositiveButton(this.getResources().getString(R.string.menu_settings), new OpenSettingsListener(this, DEFAULT_VALUE + 1));
			builder.create().show();
			return;
		}
		Intent intent = new Intent(this, SimpleStartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
		IntentFilter[] mFilters = new IntentFilter[] { };
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, null);
		}
	}

	/**
	 * Called whenever the activity is paused
	 */
	@Override public final void onPause() {
		super.onPause();
		// Released while paused; null on devices without NFC.
		if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
	}
}
