/*
 * Runs a TaskRunnable against an NfcKeyStore on its own thread while showing progress. When the
 * task finishes, it fills a tabbed pager on a BSSIDActivity (mode 0) or a GeoLocationActivity (any
 * other mode). onPreExecute shows the progress dialog. doInBackground calls runTask, which polls
 * keyStore.blockIndex until the runnable's thread ends or the task is cancelled, then disconnects
 * the key store. onPostExecute calls applyResult, which builds one fragment per tab title and
 * fills the pages from items. The outcome travels in state between the background and UI steps.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.freemindtronic.EviPro.R;
import com.lorrobex.app.preferences.BSSID.BSSIDActivity;
import com.lorrobex.app.preferences.Geo.GeoLocationActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public final class LocationLoadTask extends AsyncTask<Void, Void, Void> {
	public final Context appContext;
	public final BaseActivity activity;
	public final NfcKeyStore keyStore;
	/**
	 * items is never assigned in this class; applyResult uses whatever list it holds when the task
	 * ends.
	 */
	public ArrayList items;
	public final boolean enabledC;
	public final boolean enabledB;
	public final boolean enabledA;
	public final int mode;
	/**
	 * Stays 0 unless runTask sets 2 for a missing key store or 4 for a caught exception;
	 * applyResult shows a toast only for 2.
	 */
	public int state = 0;

	public LocationLoadTask(BaseActivity baseActivity, NfcKeyStore keyStore, int mode) {
		this.mode = mode;
		activity = baseActivity;
		appContext = activity.getApplicationContext();
		this.keyStore = keyStore;
		// All three flags are final and set to true here, so onPreExecute always computes a count
		// of 1.
		enabledA = true;
		enabledB = true;
		enabledC = true;
	}

	public final void runTask() {
		switch (mode) {
			case 0:
				if (keyStore != null) {
					try {
						// TaskRunnable gets 3 here and 4 in the other branch; it runs on its own
						// thread while this background thread polls.
						Thread readThread = new Thread(new TaskRunnable(
								3, this));
						int newProgress, oldProgress = 0, progressStep = 0;

						readThread.start();

						// This is a busy poll, and each change of blockIndex moves the dialog one
						// step, but only for a GeoLocationActivity. For example, blockIndex going
						// 0, 1, 2 sets progress 0, then 1. The non-short-circuit & evaluates both
						// conditions on every pass.
						do {
							newProgress = keyStore.blockIndex;
							if (newProgress != oldProgress) {
								if (activity instanceof GeoLocationActivity) {
									((GeoLocationActivity) activity).progressDialog.setProgress(progressStep);
									progressStep++;
								}
							}
							oldProgress = newProgress;
						} while (readThread.isAlive() & !isCancelled());

						// The disconnect runs after polling, whether the thread finished or the
						// task was cancelled; an exception skips it and sets state 4.
						keyStore.setConnected(false);
					} catch (Exception e) {
						state = 4;
					}
				} else {
					state = 2;
				}
				break;

			default:
				if (keyStore != null) {
					try {
						Thread readThread = new Thread(new TaskRunnable(
								4, this));

						int newProgress, oldProgress = 0, progressStep = 0;

						readThread.start();

						do {
							newProgress = keyStore.blockIndex;

							if (newProgress != oldProgress) {
								if (activity instanceof GeoLocationActivity) {
									((GeoLocationActivity) activity).progressDialog.setProgress(progressStep);
									progressStep++;
								}
							}
							oldProgress = newProgress;
						} while (readThread.isAlive() & !isCancelled());

						keyStore.setConnected(false);
					} catch (Exception e) {
						state = 4;
					}
				} else {
					state = 2;
				}
		}
	}

	public final void applyResult() {
		int index;
		switch (mode) {
			case 0:
				// A missing key store shows the toast_ma_err9 message, but the pager is still
				// built.
				if (state == 2) {
					DialogUtils.makeToast(appContext,
							activity.getResources().getString(R.string.toast_ma_err9)).show();
				}
				if (activity instanceof BSSIDActivity) {
					BSSIDActivity bssidActivity = (BSSIDActivity) activity;
					bssidActivity.tagList = items;
					bssidActivity.hideProgressDialog();
					bssidActivity.entries = Arrays.asList(bssidActivity.tabTitles);
					bssidActivity.fragments = new ArrayList<>();

					// One BssidFragment is made per tab title. When tagList is set, it must hold
					// at least as many entries as there are titles, each a byte[] or null for the
					// matching tab.
					for(index = 0; index < bssidActivity.entries.size(); ++index) {
						Bundle bundle = new Bundle();
						bundle.putString("fragmentContent", "this is number " + (index + 1) + " fragment");
						BaseFragment fragment = new BssidFragment();
						fragment.setArguments(bundle);
						// The static activity and context are rewritten on every pass, always with
						// the same values.
						BssidFragment.activity = bssidActivity;
						byte[] tagData = bssidActivity.tagList == null ? null : (byte[]) bssidActivity.tagList.get(index);
						bundle.putByteArray("bssid", tagData);
						bundle.putInt("index", index);
						BssidFragment.context = BssidFragment.activity.getBaseContext();
						bssidActivity.fragments.add(fragment);
					}

					bssidActivity.pagerAdapter = new TitledPagerAdapter(bssidActivity.getSupportFragmentManager(), bssidActivity.fragments, bssidActivity.entries);
					bssidActivity.viewPager.setAdapter(bssidActivity.pagerAdapter);
					bssidActivity.tabLayout.setupWithViewPager(bssidActivity.viewPager);
				}
				break;

			default:
				if (state == 2) {
					DialogUtils.makeToast(appContext,
							activity.getResources().getString(R.string.toast_ma_err9)).show();
				}
				if (activity instanceof GeoLocationActivity) {
					GeoLocationActivity geoActivity = (GeoLocationActivity) activity;
					geoActivity.dismissProgressDialog();

					// Three geo slots are filled from items: a null entry clears its slot, and any
					// other passes its location and radius, so items needs at least three entries.
					// When items is null, only slot 0 is cleared before the loop stops.
					for(index = 0; index < 3; index++) {
						if (items == null) {
							geoActivity.updateGeoEntry(index, null, 0);
							break;
						}

						if (items.get(index) == null) {
							geoActivity.updateGeoEntry(index, null, 0);
						} else {
							Location location = ((SlotOption)items.get(index)).location;
							int radius = ((SlotOption)items.get(index)).radius;
							boolean enabled = ((SlotOption)items.get(index)).enabled;
							geoActivity.updateGeoEntry(index, location, radius);
						}
					}

					geoActivity.fragments = new ArrayList<>();

					// One ChangeGeolocationFragment is made per tab title; each pass sets the
					// static activity reference and context from this activity.
					for(index = 0; index < geoActivity.tabTitles.size(); ++index) {
						Bundle bundle = new Bundle();
						bundle.putString("fragmentContent", "this is number " + (index + 1) + " fragment");
						BaseFragment fragment = new ChangeGeolocationFragment();
						fragment.setArguments(bundle);
						ChangeGeolocationFragment.activityRef = new WeakReference<>(geoActivity);
						ChangeGeolocationFragment.appContext = ((GeoLocationActivity) ChangeGeolocationFragment.activityRef.get()).getBaseContext();
						geoActivity.fragments.add(fragment);
					}

					geoActivity.pagerAdapter = new TitledPagerAdapter(geoActivity.getSupportFragmentManager(), geoActivity.fragments, geoActivity.tabTitles);
					geoActivity.viewPager.setAdapter(geoActivity.pagerAdapter);
					geoActivity.tabLayout.setupWithViewPager(geoActivity.viewPager);
				}
		}
	}

	@Override
	public final Void doInBackground(Void... events) {
		// Both modes call the same runTask, which branches on mode itself.
		switch (mode) {
			case 0:
				runTask();
				return null;

			default:
				runTask();
				return null;
		}
	}

	@Override
	public final void onCancelled() {
		switch (mode) {
			case 0:
				super.onCancelled();
				keyStore.setConnected(false);
				break;

			default:
				super.onCancelled();
				keyStore.setConnected(false);
		}
	}

	@Override
	public final void onPostExecute(Void result) {
		switch (mode) {
			case 0:
				applyResult();
				break;

			default:
				applyResult();
		}
	}

	@Override
	public final void onPreExecute() {
		switch (mode) {
			case 0:
				// With A, B and C all true the count is 1, not 3; with only A and C true it would
				// be 2. A count of 0 cancels the task, and the dialog's last argument is the count
				// plus one.
				int enabledCount =
						(enabledA & enabledB & enabledC ? 1 : (enabledA ? 1 : 0) + (enabledB ? 1 : 0) + (enabledC ? 1 : 0));
				if (enabledCount == 0) {
					cancel(true);
				}
				if (activity instanceof BSSIDActivity) {
					BSSIDActivity bssidActivity = (BSSIDActivity) activity;
					bssidActivity.showProgressDialog(
							false,
							new ActivityCancelListener(5, bssidActivity, BssidMode.NONE),
							BSSIDActivity.current.getResources().getString(R.string.menu_ama_loading_bssid),
							BSSIDActivity.current.getResources().getString(R.string.progress_read_information_bssid),
							BSSIDActivity.current.getResources().getString(R.string.progress_reading),
							enabledCount + 1
					);
				}
				break;

			default:
				int enabledCount2 =
						(enabledA & enabledB & enabledC ? 1 : (enabledA ? 1 : 0) + (enabledB ? 1 : 0) + (enabledC ? 1 : 0));
				if (enabledCount2 == 0) {
					cancel(true);
				}

				if (activity instanceof GeoLocationActivity) {
					GeoLocationActivity geoActivity = (GeoLocationActivity) activity;
					geoActivity.showProgressDialog(
							false,
							new ActivityCancelListener(7, geoActivity, AccessLevel.NONE),
							GeoLocationActivity.activeInstance.getResources().getString(R.string.menu_ama_loading_geolock),
							GeoLocationActivity.activeInstance.getResources().getString(R.string.progress_read_information_geolock),
							GeoLocationActivity.activeInstance.getResources().getString(R.string.progress_reading),
							enabledCount2 + 1
					);
				}
		}
	}
}
