/*
 * Extends NfcMainActivity by storing itself in the inherited appContext when created. On each
 * resume it enables NFC foreground dispatch through a single-top, mutable PendingIntent, so scans
 * return to this instance.
 */
package com.lorrobex.app;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import unnamed.NfcMainActivity;

public class MainActivity extends NfcMainActivity {

	/**
	 * Keep a reference to this instance on creation
	 */
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
	}

	/**
	 * Register the activity to receive Nfc tags
	 */
	@Override
	public final void onResume() {
		super.onResume();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
		// Skipped when the inherited nfcAdapter is null.
		if (nfcAdapter != null) nfcAdapter.enableForegroundDispatch(this, pendingIntent, new IntentFilter[0], null);
	}
}
