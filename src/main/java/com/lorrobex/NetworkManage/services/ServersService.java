package com.lorrobex.NetworkManage.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;
import com.lorrobex.app.LauncherActivity;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.AesUtils;
import unnamed.NotificationAction;
import unnamed.NotificationBuilder;
import unnamed.LogFacade;
import unnamed.KeyExchangeServer;
import unnamed.NsdRegistrationListener;
import unnamed.NsdHelper;
import unnamed.ThemeUtils;
import unnamed.ServersServiceBinder;

/**
 * Service that runs the KeyExchangeServer, registers it through NsdHelper and shows a notification
 * for each remote request. Request notifications use ID 0, add-account uses ID 4 and the
 * foreground notification uses ID 255.
 */
public class ServersService extends Service {
	/**
	 * Binder returned to bound clients
	 */
	public final ServersServiceBinder binder = new ServersServiceBinder(this);
	/**
	 * Local communication server
	 */
	public KeyExchangeServer server;
	/**
	 * Helper used to register the service on the network
	 */
	public NsdHelper nsdHelper;
	/**
	 * Generic notification manager set
	 */
	public NotificationManager notificationManager;
	/**
	 * channel name for create and notify user
	 */
	public String
			/**
			 * channel name service
			 */
			serviceChannelName,
			/**
			 * channel name extension
			 */
			extensionChannelName;
	/**
	 * Used to store credentials
	 */
	public Map credentials;
	/**
	 * Semaphore used to wait credentials
	 */
	public Semaphore credentialSemaphore;
	/**
	 * True when the wait for credentials timed out
	 */
	public boolean credentialTimedOut = false;
	/**
	 * Is server running ?
	 */
	public boolean running = false;
	public final ServersService self = this;

	/**
	 *
	 * @param label a character string containing the label for docking responses or back up in case of synchronization
	 * @return true or false
	 */
	public static boolean isValidLabel(String label)
	{
		// Only null and "#" are rejected; an empty string counts as valid here, although
		// formatLabel treats it as no label.
		if(label==null) return false;
		else if(label.equals("#")) return false;
		return true;
	}

	/**
	 * Show notification especially for communications
	 *
	 * @param label notification body
	 * @param IP notification title
	 * @param intent route to the associated activity
	 */
	public final void showRequestNotification(String label, String IP, Intent intent)
	{
		// The request stays on screen for 60000 ms (60 s) and reuses ID 0, so it replaces any
		// earlier request or ping notification.
		postNotification(label, IP, intent, 0, 60000);
	}

	/**
	 * Generic notification display
	 *
	 * @param label notification body
	 * @param IP notification title
	 * @param intent route to the associated activity
	 * @param nId notification ID
	 * @param timeout expiry time
	 */
	public final void postNotification(String label, String IP, Intent intent, int nId, int timeout)
	{
		// A fresh zero-permit semaphore keeps a permit left by an earlier reply from satisfying
		// the wait for this request.
		credentialSemaphore = new Semaphore(0);
		running = true;
    	// The channel ID must match one created in onCreate, or the notification is not shown on
    	// API 26 and above.
    	NotificationBuilder builder = new NotificationBuilder(this, "EviToken_Channel_visible");
    	builder.setTimeoutAfter(timeout);
    	builder.setPriority(0);
    	Notification notification = builder.getNotification();
    	notification.icon = R.drawable.ic_logo_freemindtronic_starter;
    	notification.tickerText = NotificationBuilder.sanitizeText(label);
    	notification.defaults = Notification.DEFAULT_ALL;
    	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
    	notification.when = System.currentTimeMillis();
    	builder.setContentTitle(NotificationBuilder.sanitizeText(IP));
    	builder.setContentText(NotificationBuilder.sanitizeText(label));
    	builder.setApplyDefaults();
    	builder.setVisibility(Notification.VISIBILITY_PUBLIC);
    	// FLAG_CANCEL_CURRENT replaces the earlier pending intent with the same request code (the
    	// notification ID), so the extras of the newest request reach the activity.
    	if (intent != null) { builder.setContentIntent(PendingIntent.getActivity(this, nId, intent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE)); }
    	notificationManager.notify(nId, builder.build());
	}

	/**
	 * Cancel all existing notification
	 */
	public final void cancelNotifications()
	{
		running = false;
		if(notificationManager==null)
		{
			return;
		}
		// Cancels the request (0) and add-account (4) IDs and IDs 1 to 3. The foreground
		// notification (255) is left in place.
		notificationManager.cancel(1);
		notificationManager.cancel(2);
		notificationManager.cancel(3);
		notificationManager.cancel(4);
		notificationManager.cancel(0);
	}

	/**
	 * Format the label of notification passed as parameter
	 *
	 * @param label notification parameter to be formatted
	 * @return formatting of Label
	 */
	public final String formatLabel(String label)
	{
		// "" and "#" both fall back to the generic request text.
		if ((label != null && label.length() == 0) || (label != null && label.length() == 1 && label.equals("#")))
		{
			label = null;
		}
		if (label != null) {
			return getResources().getString(R.string.link) + label;
		}
		else
		{
			return getResources().getString(R.string.label_display_request);
		}
	}

	/**
	 * Shown Foreground notification
	 * @param label notification title
	 */
	public final void showForegroundNotification(String label)
	{
		credentialSemaphore = new Semaphore(0);
		running = true;
		// FLAG_MUTABLE sets the mutability flag that Android 12 and later require on every
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(self, LauncherActivity.class), PendingIntent.FLAG_MUTABLE);
		Intent intent = new Intent(this, ServersService.class);
		// onStartCommand recognises this action and shuts the service down.
		intent.setAction("stop_service");
		PendingIntent stopIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_MUTABLE);
		NotificationBuilder builder = new NotificationBuilder(this, "EviToken_Channel_invisible");
		Notification notification = builder.getNotification();
		notification.icon = R.drawable.ic_logo_freemindtronic_starter;
		builder.setPriority(0);
		notification.tickerText = NotificationBuilder.sanitizeText(label);
		notification.when = System.currentTimeMillis();
		builder.setContentTitle(NotificationBuilder.sanitizeText(label));
		builder.setContentText(NotificationBuilder.sanitizeText(""));
		builder.setContentIntent(contentIntent);
		String cancel = getResources().getString(R.string.stop_server);
		builder.addAction(new NotificationAction(R.drawable.ic_clear_white, cancel, stopIntent));
		builder.setApplyDefaults();
		// ID 255 matches the cancel in onDestroy.
		startForeground(255,builder.build());
	}

	/**
	 * Request credential
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestCredentials(String IP, String label)
	{
		String requestLabel = formatLabel(label);
    	Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		// The request code tells RemoteConnectionActivity which kind of request this is. Codes
		// used here are 1 credential, 2 credit, 4 add account, 5 cipher, 6 bank, 7 note, 8 seed, 9
		// identity, 10 phone and 11 cloud.
		intent.putExtra("request", 1);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.credential_request), intent);
	}

	/**
	 * Network communication for banking service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestBank(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 6);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.bank_request), intent);
	}

	/**
	 * Network communication for credit service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestCredit(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 2);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.credit_request), intent);
	}

	/**
	 * Network communication for ID service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestIdentity(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 9);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.id_request), intent);
	}

	/**
	 * Network communication for enciphering service
	 *
	 * @param IP address of the requester
	 */
	public final void requestCipher(String IP)
	{
		String label = getResources().getString(R.string.evicrypt_only);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", false);
		intent.putExtra("request", 5);
		intent.putExtra("IP", IP);
		showRequestNotification(label, getResources().getString(R.string.cipher_request), intent);
	}

	/**
	 * Network communication for encrypting service includes data 
	 *
	 * @param IP address of the requester
	 * @param base64EncodedData notification data
	 */
	public final void requestCipherWithData(String IP,  String base64EncodedData)
	{
		String title = getResources().getString(R.string.evicrypt_only);

		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", title);
		intent.putExtra("request", 5);
		intent.putExtra("IP", IP);
		intent.putExtra("data",base64EncodedData);
		showRequestNotification(title, getResources().getString(R.string.cipher_request), intent);
	}

	/**
	 * Network communication for note service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestNote(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 7);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.note_request), intent);
	}

	/**
	 * Network communication for phone number service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestPhoneNumber(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 10);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.phone_number_request), intent);
	}

	/**
	 * Network communication for seed service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestSeed(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 8);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.seed_request), intent);
	}

	/**
	 * Called when the service is first created.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		nsdHelper = new NsdHelper(this,1);
		nsdHelper.setNsdHelperListener(new NsdRegistrationListener(nsdHelper));
		serviceChannelName = getResources().getString(R.string.service);
		extensionChannelName = getResources().getString(R.string.browser_extension);
		String name = getResources().getString(R.string.notification_name);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Notification channels exist only from API 26. Both IDs are referenced by the builders in
		// this class.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
		{
			// create channels
			NotificationChannel mChannel = new NotificationChannel("EviToken_Channel_visible", extensionChannelName, NotificationManager.IMPORTANCE_HIGH);
			mChannel.enableVibration(true);
			mChannel.enableLights(true);
			mChannel.setShowBadge(true);
			mChannel.setLightColor(getColor(R.color.EviToken));
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(mChannel);
			mChannel = new NotificationChannel("EviToken_Channel_invisible", serviceChannelName, NotificationManager.IMPORTANCE_LOW);
			mChannel.enableVibration(false);
			mChannel.enableLights(false);
			mChannel.setShowBadge(false);
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(mChannel);
		}

		// Initialised once per service instance, before any request can arrive.
		AesUtils.initialize(getApplicationContext());
		// Gives waitForCredentials a semaphore even before the first notification is posted.
		credentialSemaphore = new Semaphore(0);
	}

	/**
	 * Test to start or stop foreground
	 *
	 * @param intent contains launching intent
	 * @param flags additional data about this request
	 * @param startId is a unique integer representing this specific request to start
	 * @return the restart mode of the service
	 */
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		String action = null;
		// A START_STICKY service restarted by the system receives a null intent, which is treated
		// as a normal start.
		if(intent!= null) action = intent.getAction();
		if (action != null && action.equals("stop_service"))
		{
			nsdHelper.stopRegistration();
			stopServer();
			stopForeground(true);
			stopSelf();
			// Binds the configured port and closes it at once; an IOException here is only
			// printed.
			try { new ServerSocket(ThemeUtils.getPort(self)).close(); } catch (IOException e) { e.printStackTrace(); }
			// START_NOT_STICKY keeps the system from recreating a service that was stopped on
			// purpose.
			return Service.START_NOT_STICKY;
		}
		boolean b = ensureServerRunning();
		if(b)
		{
			nsdHelper.registerService(ThemeUtils.getPort(self));
		}

		else
		{
			nsdHelper.stopRegistration();
			stopServer();
			stopForeground(true);
			stopSelf();
			// A null intent leaves this error notification without a content action.
			showRequestNotification(getResources().getString(R.string.auto_connect_fails), getResources().getString(R.string.error), null);
			return Service.START_NOT_STICKY;
		}
		return Service.START_STICKY;
	}

	/**
	 * Schedules a restart of the service when its task is removed, if auto login is enabled
	 *
	 * @param rootIntent contains intent
	 */
	@Override
	public final void onTaskRemoved(Intent rootIntent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Restarting is on by default when the preference was never set.
		boolean restart = prefs.getBoolean("gen_autolog", true);
		if (restart) {
			Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
			// Request code 1 keeps this PendingIntent separate from the request-code-0 intents
			// used for notifications.
			PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
			AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Fires 500 ms after removal; ELAPSED_REALTIME does not wake a sleeping device.
			alarmService.set(
					AlarmManager.ELAPSED_REALTIME,
					SystemClock.elapsedRealtime() + 500,
					restartServicePendingIntent);
		}
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Network requests for CLOUD service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 */
	public final void requestCloud(String IP, String label)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 11);
		intent.putExtra("IP", IP);
		showRequestNotification(requestLabel, getResources().getString(R.string.cloud_request), intent);
	}

	/**
	 * Network requests for Add Account service
	 *
	 * @param IP address of the requester
	 * @param label requested label
	 * @param data positioned settings
	 */
	public final void requestAddAccount(String IP, String label,  String data)
	{
		String requestLabel = formatLabel(label);
		Intent intent = new Intent(this, RemoteConnectionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("label", label);
		intent.putExtra("needsave", isValidLabel(label));
		intent.putExtra("request", 4);
		intent.putExtra("IP", IP);
		intent.putExtra("data", data);
		// 180000 ms gives the add-account request 3 minutes, three times the usual request
		// timeout.
		int duration = 180000;
		postNotification(requestLabel, getResources().getString(R.string.add_account), intent, 4, duration);
	}

	/**
	 * Generate notification for ping request
	 *
	 * @param ipAddress address of the pinging device
	 * @param deviceName name of the pinging device
	 */
	public final void showPingNotification(String ipAddress, String deviceName)
	{
		String title = getResources().getString(R.string.ping_request);
		String text = getResources().getString(R.string.ping) + deviceName + " ( " + ipAddress + " )" ;
    	NotificationBuilder builder = new NotificationBuilder(this, "EviToken_Channel_visible");
		// Ping notifications expire after 30 s and share ID 0 with request notifications.
		long duration = 30000;
		builder.setTimeoutAfter(duration);
		builder.setPriority(0);
		Notification notification = builder.getNotification();
		notification.icon = R.drawable.ic_logo_freemindtronic_starter;
		notification.tickerText = NotificationBuilder.sanitizeText(text);
		notification.defaults = Notification.DEFAULT_ALL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.when = System.currentTimeMillis();
		builder.setContentTitle(NotificationBuilder.sanitizeText(title));
		builder.setContentText(NotificationBuilder.sanitizeText(text));
		builder.setVisibility(Notification.VISIBILITY_PUBLIC);
		builder.setApplyDefaults();
		notificationManager.notify(0, builder.build());
	}

	/**
	 * Prevent port already bind exception
	 * @return true when the server is running
	 */
	public final boolean ensureServerRunning() {
	if (notificationManager == null) {notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);	}
		// A change to the configured port stops the old server, so a new one is created on the new
		// port.
		if (server != null && server.isAlive() && server.getListeningPort() != ThemeUtils.getPort(self)) {
			server.stop();
			server = null;
		}
		if (server != null && server.isAlive()) {
			// A running server with both its socket and thread present needs nothing more.
			if (server.wasStarted()) {
				return true;
			}
			try {
				server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
				return true;
			} catch (IOException ioe) {
				showForegroundNotification(getResources().getString(R.string.auto_connect_fails));
			}
			catch (Exception e)
			{
				LogFacade.logWarning();
			}

			return false;
		} else {
			try {
				// The constructor can throw IOException, typically when the port is already bound.
				// That case shows the failure notification.
				server = new KeyExchangeServer(getApplicationContext(), self);
				showForegroundNotification(getResources().getString(R.string.auto_connect_enable));
				return true;
			} catch (IOException ioe) {
				showForegroundNotification(getResources().getString(R.string.auto_connect_fails));
			}
			catch (Exception e)
			{
				LogFacade.logWarning();
			}

			return false;
		}
	}

	/**
	 * Stop server
	 *
	 */
	public final void stopServer()
	{
		try{
			LogFacade.logVerbose();
			running = false;
			if(notificationManager!=null)
			{
				// cancelAll also clears pending request notifications, not only the ones posted by
				// this method.
				notificationManager.cancelAll();
			}
			if (server != null)
			{
				server.stop();
			}
			else
			{
				return;
			}
		}
		catch (Exception e)
		{
			LogFacade.logException();
		}
	}

	/**
	 * Charge credentials
	 *
	 * @param credentials Map returned
	 * @exception RuntimeException credentialTimeout
	 */
	public final void onCredentialsReceived(Map credentials)
	{
		// A reply arriving after the wait timed out is rejected instead of being stored.
		if (credentialTimedOut) { throw new RuntimeException("credentialTimeout"); }
		running = false;
		this.credentials = credentials;
		// Releases the single permit that waitForCredentials is blocked on.
		credentialSemaphore.release();
	}

	/**
	 * Wait for credentials
	 *
	 * @param timeoutSeconds time for response
	 */
	public final void waitForCredentials(int timeoutSeconds)
	{
		// Blocks the calling thread for up to timeoutSeconds. credentialTimedOut is set true only
		// when no reply arrived in time.
		try
		{
			credentialTimedOut = false;
			running = false;
			if (credentialSemaphore != null)
			{
				credentialTimedOut = !credentialSemaphore.tryAcquire(timeoutSeconds, TimeUnit.SECONDS);
			}
		}
		catch (InterruptedException e)
		{

		}
	}

	/**
	 * Overridden onBind method
	 *
	 * @param intent binding intent
	 * @return Allows access to internal features of the service
	 */
	@Override
	public final IBinder onBind(Intent intent) {
        // Bound clients get a running server even when the service was never started with
        // startService.
        ensureServerRunning();
		return binder;
	}

	/**
	 * Overridden onDestroy method
	 */
	@Override
	public final void onDestroy() {
		if(notificationManager!=null)
		{
			notificationManager.cancel(255);
		}
		if (nsdHelper != null)
		{
			nsdHelper.stopRegistration();
		}
		if (server != null)
		{
			server.stop();
		}
		super.onDestroy();
	}

	/**
	 * Overridden onUnbind method
	 *
	 * @param intent binding intent
	 * @return Out of service for internal features
	 */
	@Override
	public final boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
}
