/*
 * Lists the stored pairings vertically, with buttons to remove all pairings or add one, and shows
 * the device's local IP addresses. The theme comes from the stored flags of the tag passed in the
 * "tag" extra and is set before the layout is inflated. The list is filled once from the store in
 * onCreate.
 */
package com.lorrobex.app;

import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

import unnamed.BrowserAdapter;
import unnamed.CredentialStore;
import unnamed.NetUtils;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.PairingClickListener;
import unnamed.UserRef;
import unnamed.BaseActivity;
import unnamed.ThemeResolver;

/**
 * Activity to display the pairing list.
 */
public class PairingListActivity extends BaseActivity {

	/********* Variables *********/

	public PairingListActivity activity;
	public RecyclerView recyclerView;
	public CredentialStore tagDatabase;
	public ArrayList pairings;
	public BrowserAdapter pairingAdapter;

	public final static int DEFAULT_VALUE = 0;

	/**
	 * On activity creation load the page and the pairing list
	 */
	@Override public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DialogUtils.applyWindowFlags(getWindow());
		Intent intent = getIntent();
		Tag tag = intent.getParcelableExtra("tag");
		// Kept as the flags passed to the theme resolver when the tag is missing or its lookup
		// throws.
		int flags = 255;
		try {
			CredentialStore tagDatabase = new CredentialStore(getApplicationContext(), 3);
			flags = tagDatabase.getKey(tag.getId()).flags;
			// setTheme must run before setContentView for the layout to use it.
			setTheme(ThemeResolver.resolve(tagDatabase.getKey(tag.getId()).flags, ThemeUtils.getThemeMode(this)));
		} catch(Exception e) {
			e.getLocalizedMessage();
			setTheme(ThemeResolver.resolve(flags, ThemeUtils.getThemeMode(this)));
		}
		setContentView(R.layout.activity_pairing_list);
		activity = this;
		recyclerView = findViewById(R.id.recycler_view);
		tagDatabase = new CredentialStore(getApplicationContext(), 0);
		pairingAdapter = new BrowserAdapter(recyclerView, new UserRef(6, this));
		ImageButton BT_remove_pairing = findViewById(R.id.BT_remove_all_pairing);
		BT_remove_pairing.setOnClickListener(new PairingClickListener(this, DEFAULT_VALUE));
		ImageButton BT_add_pairing = findViewById(R.id.BT_add_pairing);
		BT_add_pairing.setOnClickListener(new PairingClickListener(this, 1));
		recyclerView.setAdapter(pairingAdapter);
		// DEFAULT_VALUE + 1 is 1, the LinearLayoutManager VERTICAL orientation, not reversed.
		recyclerView.setLayoutManager(new LinearLayoutManager(this, DEFAULT_VALUE + 1, false));
		pairings = tagDatabase.getAllEntries();
		// The adapter gets its own copy of the list, so later changes to pairings do not reach it
		// without another copy and notify.
		pairingAdapter.items = new ArrayList<>(pairings);
		pairingAdapter.notifyDataSetChanged();
		String ips = NetUtils.getLocalIpAddress(activity);
		TextView tv = findViewById(R.id.TV_IPs);
		tv.setText(ips);
	}

	/**
	 * These overrides only call the superclass.
	 */
	@Override public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override public final void onPause() {
		super.onPause();
	}

	@Override public final void onResume() {
		super.onResume();
	}
}
