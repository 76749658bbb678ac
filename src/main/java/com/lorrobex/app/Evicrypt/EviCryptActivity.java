/*
 * Lets the user encrypt or decrypt the text in an edit field with a symmetric key held on an NFC
 * tag, then share or copy the result. onCreate picks the theme from the stored flags of the tag in
 * the launching intent, builds the credential stores and wires the buttons, and onResume turns on
 * NFC foreground dispatch so later taps reach onNewIntent. The shared mode field drives the flow:
 * menu actions set it and show a waiting dialog, and the next tap of the same tag opens the key
 * chooser or calls executeOperation, which starts a LabelReadTask. handleEncryptionMap takes a key
 * map and, according to mode, routes it to encryptText or decryptText, which pass the
 * cryptographic work to AesUtils along with callbacks.
 */
package com.lorrobex.app.Evicrypt;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.MainActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityCancelListener;
import unnamed.AesUtils;
import unnamed.BarcodeCallback;
import unnamed.BaseActivity;
import unnamed.BaseConfig;
import unnamed.BitReader;
import unnamed.ByteToNatCodec;
import unnamed.ByteUtil;
import unnamed.TextEncryptCallback;
import unnamed.Charsets2;
import unnamed.ChangeListener;
import unnamed.CredentialStore;
import unnamed.GestureForwarder;
import unnamed.IdleTimer;
import unnamed.LabelListDialogFragment;
import unnamed.LabelReadTask;
import unnamed.LocationHelper;
import unnamed.LocationUpdateListener;
import unnamed.MessageDialog;
import unnamed.NfcKeyStore;
import unnamed.OperationMode;
import unnamed.ProgressDialogFragment;
import unnamed.QrScanDialog;
import unnamed.ReadDialogFragment;
import unnamed.EviCryptSendDialogFragment;
import unnamed.StreamWriter;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.Label;
import unnamed.ActionClickListener4;
import unnamed.AdminAuthDialog;
import unnamed.TextInformationDialog;
import unnamed.OperationHost;
import unnamed.EditTextWatcher;
import unnamed.BackgroundTask;

/**
 * Activity that encrypts and decrypts text with a symmetric key.
 */
public class EviCryptActivity extends BaseActivity implements OperationHost, ChangeListener, LocationUpdateListener
{

	public static final int initialFlag = 0;
 
	//Variables

	/**Adapter to communicate with the NFC module */
	public NfcAdapter nfcAdapter;


	/**Object to manage Keys of data*/
	public CredentialStore cryptoHelper;

	/**Tag received when the activity was started */
	public Tag tag;

	/**Current NFC Session */
	public NfcKeyStore nfcSession;


	/**EviCrypt Application Activity */
	public EviCryptActivity activity;

	/**Object to interact with the device over NFC */
	public DataDevice dataDevice;

	/**UI element use as input*/
	public EditText editText;

	/**Store used for the theme and the NFC session */
	public CredentialStore sessionCrypto;

	/**Forwards touch events for gesture detection */
	public GestureForwarder touchListener;

	/*Activity passed to the send and load dialogs */
	public EviCryptActivity dialogActivity;

	/**
	 * Progress dialog displayed when the activity is in use.
	 */
	public ProgressDialogFragment progressDialog;

	/**
	 * Horizontal progress bar
	 */
	public ProgressBar progressBar;

	/**
	 * Round progress bar used for cryptographic operations
	 */
	public SpinKitView spinner;

	/**
	 * Current operation mode
	 */
	public OperationMode mode;

	/**
	 * Represent the key use for an operation
	 */
	public Label keyData;

	/**
	 * Boolean used to represent current text in edittext is OK or not
	 */
	public boolean dataValid = false;

	/**
	 * Dialog to get the data to process
	 */
	public QrScanDialog qrDialog;

	/**
	 * Last known location
	 */
	public Location location;

	/**
	 * Provides location updates
	 */
	public LocationHelper foregroundHelper;

	/**
	 * Every touch event goes to the gesture forwarder first and is then dispatched as usual,
	 * because the forwarder's return value is ignored and super is always called.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		touchListener.handleTouch(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public FragmentManager getFragmentManager() {
		return super.getFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		getWindow().setAttributes(layoutParams);
		DialogUtils.setupWindow(getWindow());

		int color;
		try {
			// The theme comes from the flags stored for the launching tag. A missing extra, a null
			// tag or a failing store lookup throws, and the catch falls back to ThemeResolver with
			// -1. Both branches call setTheme before setContentView, because a theme must be set
			// before the layout is inflated.
			tag = getIntent().getExtras().getParcelable("tag");
			sessionCrypto = new CredentialStore(getApplicationContext(), 3);
			color = sessionCrypto.getKey(tag.getId()).flags;
			int colorThemeId = ThemeResolver.resolve(color ,ThemeUtils.getThemeMode(this));
			setTheme(colorThemeId);
		} catch (Exception e) {
			int colorThemeId = ThemeResolver.resolve(-1 ,ThemeUtils.getThemeMode(this));
			setTheme(colorThemeId);
			e.getLocalizedMessage();
		}
		setContentView(R.layout.activity_evicrypt);

		foregroundHelper = new LocationHelper(this, this);

		progressDialog = new ProgressDialogFragment();
		keyData = new Label(-1,null,null,null,null);
		dialogActivity = this;
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		sessionCrypto = new CredentialStore(getApplicationContext(), 3);
		activity = this;
		cryptoHelper = new CredentialStore(getApplicationContext(), 1);
		Bundle extras = getIntent().getExtras();


		// Only a launch that carries a tag extra puts that tag on the application-wide DataDevice
		// and opens an NfcKeyStore session over it. Without one, dataDevice and nfcSession stay
		// null until a matching tag arrives in onNewIntent.
		if (extras != null && extras.containsKey("tag")) {
			dataDevice = (DataDevice) getApplication();
			dataDevice.tag = extras.getParcelable("tag");
			nfcSession = new NfcKeyStore(dataDevice, sessionCrypto);
		}
		else {
			mode = OperationMode.DISPLAY;
		}

		AdminAuthDialog.getInstance();
		touchListener = new GestureForwarder(this, this);

		// Both branches above end with START. This is the mode onNewIntent inspects on the first
		// tag tap.
		mode = OperationMode.START;

		spinner = findViewById(R.id.progressBar);
		progressBar = findViewById(R.id.progressBar2);

		editText = findViewById(R.id.ET_edit);
		ConstraintLayout constraintLayoutET = findViewById(R.id.CL_edit);
		// Several views share the ActionClickListener4 class. The integer argument chooses which
		// action the listener performs for that view.
		constraintLayoutET.setOnClickListener(new ActionClickListener4(this, 0));
		// The horizontal bar's maximum is fixed here. Progress values set elsewhere are measured
		// against it.
		progressBar.setMax(2200);
		TypedValue arg1 = new TypedValue();
		activity.getTheme().resolveAttribute(R.attr.colorPrimaryButton, arg1, true);
		int primatyButton = arg1.data;
		// mutate() gives this bar its own drawable state, so the SRC_IN colour filter tints only
		// this bar and not other views that share the same drawable.
		Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
		progressDrawable.setColorFilter(primatyButton, PorterDuff.Mode.SRC_IN);
		progressBar.setProgressDrawable(progressDrawable);
		editText.addTextChangedListener(new EditTextWatcher(1, this));
		ImageButton loadButton = findViewById(R.id.BT_load_data);
		ImageButton settingsButton = findViewById(R.id.BT_parameter);
		ImageButton btnShareData = findViewById(R.id.BT_send_data);
		ImageButton btnEmptyClipboard = findViewById(R.id.BT_empty_clipboard);
		ImageView ivInfo = findViewById(R.id.IV_info);
		ivInfo.setOnClickListener(new ActionClickListener4(this, 1));
		settingsButton.setOnClickListener(new ActionClickListener4(this, 2));
		btnShareData.setOnClickListener(new ActionClickListener4(this, 3));
		loadButton.setOnClickListener(new ActionClickListener4(this, 4));
		btnEmptyClipboard.setOnClickListener(new ActionClickListener4(this, 5));
		TypedValue arg = new TypedValue();
		getTheme().resolveAttribute(R.attr.colorPrimaryButton, arg, true);
		color = arg.data;

		spinner.setColor(color);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}


	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// In NONE mode tag taps are ignored. showEncryptionKeyDialog sets this mode while the key
		// list is open.
		if (mode == OperationMode.NONE)
		{
			/*Nothing to do*/
		} else {


			try {
				Tag t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				if (t == null) {
					return;
				}
				// A tag whose id differs from the launch tag is rejected with a wrong-key message.
				// If no tag was passed at launch, the comparison throws and the catch below shows
				// the parsing error.
				if(!Arrays.equals(t.getId(), tag.getId())) {
					StreamWriter.logTrace(new Object[0]);
					DialogUtils.makeMessage(activity, getString(R.string.wrong_key)).show();

				} else {

					dataDevice = (DataDevice)getApplication();
					dataDevice.tag = t;

					// The tag's data must parse and the session store must hold an entry for its
					// id before a new NfcKeyStore session replaces the old one. Either failure
					// returns quietly, and a missing entry also closes the progress dialog.
					if(!DataDevice.parseTagData(dataDevice, AesUtils.readTagData(t, dataDevice))) {
						return;
					}

					if(!sessionCrypto.exists(t.getId()))
					{
						dismissProgressDialog();
						return;
					}

					nfcSession = new NfcKeyStore(dataDevice, sessionCrypto);

					// ordinals of the current operation mode
					switch (mode.ordinal())
					{
						case 3:
						case 7:
							if(editText.getText().length() > 0)
							{
								executeOperation();
							}
							break;
						case 0:
						case 31:
							showEncryptionKeyDialog();
							break;
						case 36:
							dismissProgressDialog();
							break;
						default:
							/*Nothing to do*/
							break;
					}
				}
			}
			catch (Exception e) {
				DialogUtils.makeMessage(activity,getString(R.string.remote_error_parsing)).show();
			}
		}
	}

	/**
	 * Undoes the hiding of the field at the start of encryptText and decryptText. Their error
	 * paths call this so the text becomes visible again.
	 */
	public void showTextField(){
		editText.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.GONE);
	}

	@Override
	public NfcKeyStore getNfcSession()
	{
		return nfcSession;
	}


	/**
	 * Stops location updates and NFC foreground dispatch, which onResume starts again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		foregroundHelper.stop();

		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}



	@Override
	public void setMode(OperationMode mode)
	{
		this.mode = mode;
		return;
	}

	/**
	 * A flag of 0 shows the waiting texts and any other value shows the reading texts. The flag is
	 * also passed on to the dialog, and cancelling goes through an ActivityCancelListener built
	 * with OperationMode.NONE.
	 */
	public void showReadingDialog(int flag) {
		String progressMessage;
		String progressDialogTitle;
		String progressStatus;
		if (flag == 0)
		{
			progressMessage = activity.getResources().getString(R.string.progress_waiting);
			progressStatus = activity.getResources().getString(R.string.progressDialog_msg);
		} else{
			progressMessage = activity.getResources().getString(R.string.progress_reading);
			progressStatus = activity.getResources().getString(R.string.progress_ama_read_label);
		}
		progressDialogTitle = activity.getResources().getString(R.string.menu_ama_read_label);

		showProgressDialog(true,
				new ActivityCancelListener(3, this, OperationMode.NONE),
				progressDialogTitle,
				progressStatus,
				progressMessage,
				flag);
	}

	/**
	 * Shows the elapsed time as minutes, seconds and milliseconds.
	 */
	public void showElapsedTime(long elapsed)
	{
		// Each unit is what remains after the larger units are taken out. Example: 125340 ms gives
		// 2 minutes, 125 − 120 = 5 seconds and 125340 − 125000 = 340 ms, shown as "02 m, 05 s, 340
		// ms". The text is posted through runOnUiThread, so callers can be on any thread.
		TimeUnit unit = TimeUnit.MILLISECONDS;
		long minutes = unit.toMinutes(elapsed);
		long seconds = unit.toSeconds(elapsed) - TimeUnit.MINUTES.toSeconds(minutes);
		long millis = unit.toMillis(elapsed) - TimeUnit.SECONDS.toMillis(unit.toSeconds(elapsed));
		String text = String.format(Locale.getDefault(), "%02d m, %02d s, %02d ms", minutes, seconds, millis);
		runOnUiThread(new BackgroundTask(3, this, text));
	}


	public void executeOperation()
	{
		// A fresh location is only requested here. LabelReadTask receives whatever
		// onLocationChanged last stored, which is null until a first update arrives.
		foregroundHelper.requestLocation();
		if(mode == OperationMode.READ)
		{
			try {
				// In READ mode the field is decoded as unpadded URL-safe Base64, and bytes 4 to 55
				// are used: the first 20 and the last 32 find the key label for this tag. Input
				// shorter than 56 bytes is zero-padded by copyOfRange, and fewer than 4 bytes
				// throws into the catch. In other modes keyData keeps its current value.
				byte[] A = Base64.decode(editText.getText().toString(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
				A = Arrays.copyOfRange(A, 4, 56);
				keyData = cryptoHelper.findLabelByKey(
						dataDevice.tag.getId(),
						Arrays.copyOfRange(A, 0, 20),
						Arrays.copyOfRange(A, 20, A.length));
			}
			catch (Exception e) {
				e.printStackTrace();
				dismissProgressDialog();
				DialogUtils.makeError(0, activity, getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
				return;
			}
		}

		new LabelReadTask(keyData, this,location).execute();
	}

	@Override
	public void onBackPressed()  {
		// Marks the NFC session disconnected and closes the progress dialog. In NONE mode it also
		// starts MainActivity with the current tag before the default back handling runs.
		boolean connected = false;
		if (nfcSession != null) {
			nfcSession.setConnected(connected);
		}
		dismissProgressDialog();
		if(mode == OperationMode.NONE) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("tag", dataDevice.tag);
			startActivity(intent);
			finish();
		}
		super.onBackPressed();
	}

	public void showProgressDialog(boolean isIndeterminate, DialogInterface.OnCancelListener onCancelListener, String progressDialogTitle, String progressDialogMessage, String progressStatus, int flag)
	{
		// The field is replaced with each new instance, so dismissProgressDialog always targets
		// the most recently shown dialog.
		progressDialog = progressDialog.newInstance(this, true,onCancelListener, progressDialogTitle, progressDialogMessage, progressStatus, flag);
		progressDialog.show(getSupportFragmentManager(),"displayProgressDialog");
		return;
	}

	public void dismissProgressDialog()
	{
		// Returns without effect when there is no dialog or it is not showing, so callers can call
		// it unconditionally.
		if(progressDialog == null)
			return;
		Dialog dialog = progressDialog.getDialog();
		if (dialog != null) {
			if (dialog.isShowing()) {
				progressDialog.dismiss();

			}
		}
		return;
	}

	/**
	 * Shows a waiting dialog.
	 */
	public void showWaitingDialog()
	{
		showProgressDialog(true,
				null,
				activity.getResources().getString(R.string.progressDialog_title),
				activity.getResources().getString(R.string.progressDialog_msg),
				activity.getResources().getString(R.string.progress_waiting),
				0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case
					10:
			{
				// Request code 10 carries speech recognition results. Only the first recognised
				// phrase is used.
				if (resultCode == RESULT_OK && null != data) {

					ArrayList<String> result = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					if(editText.getText().length() == 0)
					{
						editText.setText(result.get(0));
					}
					else
					{
						// The phrase is appended with one space unless the text already ends in a
						// space. Example: "hello" plus "world" gives "hello world", and "hello "
						// plus "world" gives the same.
						String temp = editText.getText().toString().substring(editText.getText().length() - 1);
						if(temp.equals(" ")) {
							editText.setText(String.format("%s%s", editText.getText(), result.get(0)));
						}
						else {
							editText.setText(String.format("%s %s", editText.getText(), result.get(0)));
						}
					}
				}
				break;
			}

			default:{
				/*Nothing to do*/
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AesUtils.release();
	}


	@Override
	public void onResume() {
		foregroundHelper.start();
		super.onResume();
		// A SINGLE_TOP PendingIntent to this activity makes dispatched tags arrive in onNewIntent
		// of the running instance. FLAG_MUTABLE lets the system add the tag extras to the intent.
		Intent intent = new Intent(this, EviCryptActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);

		IntentFilter[] intentFilters = new IntentFilter[]{};
		if (nfcAdapter != null) {
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
		}
	}

	/**
	 * Finds an encrypted token inside free text, puts it in the field and accepts it for
	 * decryption only if it decodes and has the expected header. Every rejection sets dataValid to
	 * false and shows a message.
	 */
	public void processScannedText(String s)
	{
		if (s == null || s.length() <= 0)
		{
			dataValid = false;
			DialogUtils.makeError(0,activity, getResources().getString(R.string.toast_choose_data_to_process)).show();
			return;
		}

		if (s.endsWith("\n"))
			s += "\n";

		// A candidate token starts at an occurrence of "AAAAF". The whole text must also be at
		// least 72 characters long.
		int startIndex = s.indexOf("AAAAF");

		if (startIndex == -1 || s.length() < 72)
		{
			dataValid = false;
			DialogUtils.makeError(0, activity, getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
			return;
		}

		// The first end points are the first space and newline after the marker. Inside the loop,
		// later candidates use the resource strings R.string.space and R.string.return_char
		// instead.
		int endIndex = s.indexOf(' ', startIndex + 5);
		int endIndex2 = s.indexOf("\n", startIndex + 5);
		int tempStartIndex;
		// skip candidates that end within 72 characters
		if (endIndex > 0 || endIndex2 > 0)
		{
			while (true)
			{
				// A candidate whose delimiter lies 72 characters or fewer from its start is
				// skipped for the next "AAAAF" occurrence. Example: a marker at 5 with a space at
				// 85 gives a distance of 80, so that candidate is kept. Running out of markers
				// ends with an error.
				if ( !( (endIndex > 0 && endIndex - startIndex <= 72  ) || ( endIndex2 > 0 && endIndex2 - startIndex <= 72 ) ) )
					break;

				tempStartIndex = s.indexOf("AAAAF", startIndex + 5);
				startIndex = tempStartIndex;

				endIndex = s.indexOf(getResources().getString(R.string.space), tempStartIndex);
				endIndex2 = s.indexOf(getResources().getString(R.string.return_char), tempStartIndex);

				if (tempStartIndex == -1)
				{
					dataValid = false;
					DialogUtils.makeError(0,activity, getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
					return;
				}
			}
		}

		if (startIndex > 0 || endIndex != -1 || endIndex2 != -1)
		{
			int endPos = 0;

			// The cut ends at the nearer of the two delimiters that were found. With neither
			// found, the token runs to the end of the text, so "xAAAAF…" with no spaces keeps
			// everything from index 1.
			if (endIndex > 0 && endIndex2 > 0)
				endPos = (endIndex < endIndex2) ? endIndex : endIndex2;
			else if (endIndex > 0)
				endPos = endIndex;
			else if (endIndex2 > 0)
				endPos = endIndex2;
			else
				endPos = 0;

			if (endIndex != -1 || endIndex2 != -1)
				s = s.substring(startIndex, endPos);
			else
				s = s.substring(startIndex);
		}
		editText.setText(s);
		byte[] b = null;
		try
		{
			b = Base64.decode(editText.getText().toString(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
		}
		catch (IllegalArgumentException iex)
		{
			b = null;
		}
		if (b == null)
		{
			dataValid = false;
			DialogUtils.makeError(0,activity, getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
			return;
		}

		// A token that decodes but is shorter than 72 bytes gets the wrong-data message rather
		// than the invalid-data one.
		if (b.length < 72)
		{
			dataValid = false;
			DialogUtils.makeMessage(getApplicationContext(), getResources().getString(R.string.toast_Evicryt_wrong_data)).show();
			return;
		}

		try
		{
			// The first four bytes, read by DialogUtils.bytesToInt, must equal 21. Only then does
			// the text enter READ mode and show the waiting dialog. Other values leave mode and
			// dataValid unchanged.
			int HeaderSize = DialogUtils.bytesToInt(Arrays.copyOfRange(b, 0, 4));
			if (HeaderSize == 21)
			{
				mode = OperationMode.READ;
				dataValid = true;
				showWaitingDialog();
			}
		}
		catch (Exception ex)
		{
			dataValid = false;
			DialogUtils.makeError(0,activity, getResources().getString(R.string.toast_Evicryt_invalid_data)).show();
			return;
		}
	}

	@Override
	public void onValueChanged(int flag) {
		// Flag 3 opens the send dialog and flag 4 the load dialog. The activity is handed to each
		// dialog through a static field assigned before show(). Other flags are ignored.
		switch (flag)
		{
			case 3:
				EviCryptSendDialogFragment sendDataDialog = new EviCryptSendDialogFragment();
				EviCryptSendDialogFragment.hostActivity = dialogActivity;
				sendDataDialog.show(getSupportFragmentManager(), "SendDataDialog");
				break;
			case 4:
				ReadDialogFragment loadDialog = new ReadDialogFragment();
				ReadDialogFragment.holder = dialogActivity;
				loadDialog.show(getSupportFragmentManager(), "LoadDataDialog");
				break;
			default:
				break;
		}
	}


	public void handleMenuAction(int id)
	{
		Resources resources = activity.getResources();
		MessageDialog md = null;
		// actions are numbered from 1
		switch (id - 1)
		{
			case 2: // choose the data to process
				qrDialog = new QrScanDialog();
				QrScanDialog.hostActivity = this;
				qrDialog.show(getSupportFragmentManager(), "GetDataEviCryptDialog");
				break;
			case 21: // get the encryption key
				showWaitingDialog();
				mode = OperationMode.GET_SYMMETRIC_ENCRYPTION;
				break;
			case 31: // load text and process it
				String data = BaseConfig.readText(this.getApplicationContext());
				processScannedText(data);
				break;

			case 30: // decrypt
				if (editText.getText().length() > 0)
				{
					showWaitingDialog();
					mode = OperationMode.READ;
				}
				break;

			case 29: // encrypt
				if (keyData == null)
				{
					DialogUtils.makeError(0,activity, resources.getString(R.string.toast_Evicryt_no_mode)).show();
				}
				else
				{
					if (editText.getText().length() > 0)
					{
						showWaitingDialog();
						mode = OperationMode.WRITE;
					}
				}
				break;

			// Sharing, mail, SMS, other apps and copying all require dataValid, which
			// processScannedText sets. Error dialogs go into md and are shown once, after the
			// switch.
			case 36: // share as QR code image
				if (dataValid)
				{

					String message = editText.getText().toString();
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");

					// The image path runs only while length × 0.73 stays below 4296. Example: 5000
					// characters give 3650 and proceed, while 6000 give 4380 and skip sharing with
					// no dialog.
					if ((message.length() * 0.73) < 4296)
					{

 						File file = null;
						Uri uri = null;
						Bitmap bitmap = null;
						try
						{
							// The Base64 text is decoded, passed through ByteUtil.encode and drawn
							// by ByteToNatCodec, then saved as a JPEG at quality 100 in a
							// temporary file. FileProvider exposes the file as a content URI for
							// the receiving app. A null URI leaves the switch without sharing.
							file = AesUtils.createTempImageFile(this);
							uri = FileProvider.getUriForFile(this, "com.freemindtronic.EviPro.fileprovider", file);

							if (uri != null)
							{
								bitmap = ByteToNatCodec.toBitmap(ByteUtil.encode(Base64.decode(message, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
								FileOutputStream fileOutputStream = new FileOutputStream(file);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
								fileOutputStream.flush();
								fileOutputStream.close();
							}
							else {
								break;
							}

							intent.putExtra(Intent.EXTRA_STREAM, uri);

							startActivity(Intent.createChooser(intent, resources.getString(R.string.share)));
						}
						catch (Exception ex)
						{
							md = DialogUtils.makeError(0,activity, resources.getString(R.string.toast_error_druring_operation));
						}
					}
				}
				else
				{
					md = DialogUtils.makeError(0,activity, resources.getString(R.string.toast_Evicryt_no_send));
				}
				break;

			case 33: // share by mail
				if (dataValid)
					AesUtils.shareByMail(this, editText.getText().toString(), activity.getString(R.string.SubjectText));
				else
					md = DialogUtils.makeError(0,activity, resources.getString(R.string.toast_Evicryt_no_send));
				break;

			case 34: // share by SMS
				if (dataValid)
					AesUtils.shareBySms(this, editText.getText().toString());
				else
					md = DialogUtils.makeError(0,activity, resources.getString(R.string.toast_Evicryt_no_send));
				break;

			case 35: // share with other apps
				if (dataValid)
					AesUtils.shareWithApps(this, editText.getText().toString());
				else
					md = DialogUtils.makeError(0,activity, resources.getString(R.string.toast_Evicryt_no_send));
				break;

			case 32: // copy to the clipboard
				if (dataValid)
				{
					Context context = activity;
					StringBuilder clipboard = new StringBuilder();
					clipboard.append(editText.getText().toString());
					// Any exception from the clipboard service is ignored. The success message
					// after this block is built whatever the outcome.
					try {
						ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("copy", clipboard.toString());
						clipboardManager.setPrimaryClip(clipData);
					} catch (Exception ex) {
						/*Nothing to do*/
					}
					md = DialogUtils.makeSuccess(0,activity, getResources().getString(R.string.toast_Evicryt_copy));
				}
				else
				{
					md = DialogUtils.makeError(0,activity, getResources().getString(R.string.toast_Evicryt_no_copy));
				}
				break;
			default:{
				break;

			}


		}



		if (md != null)
			md.show();
		return;
	}


	public void handleEncryptionMap (Map m)
	{
		// The map must be a HashMap whose "type" is SYMMETRIC_ENCRYPTION. WRITE mode encrypts the
		// field, READ mode decrypts it, and any other mode does nothing. A bad cast, a missing
		// type or any exception thrown while handling shows a generic operation error.
		try {
			HashMap map = (HashMap)m;
			final String name = (String) map.get("type");
			if(name.equals("SYMMETRIC_ENCRYPTION"))
			{
				if(mode == OperationMode.WRITE)
				{
					encryptText(map, editText);
				}
				else if (mode == OperationMode.READ) {
					decryptText (map, editText);
				}
			}
		}
		catch (Exception e)
		{
			DialogUtils.makeMessage(activity, activity.getString(R.string.toast_error_druring_operation)).show();
			return;
		}
	}

	public void showTextInformation()
	{
		// The dialog reads its text from a static field, so the text is assigned before show().
		TextInformationDialog getInfo = new TextInformationDialog();
		TextInformationDialog.text = editText.getText().toString();
		getInfo.show(this.getSupportFragmentManager(),"showGetTextInformation");
	}

	@Override
	public void onChange()
	{
		showTextInformation();
	}

	public void showEncryptionKeyDialog() {
		// Sets mode to NONE so tag taps are ignored while the chooser is open. The chooser lists
		// SYMMETRIC_ENCRYPTION labels from dataDevice and reports the choice through a
		// BarcodeCallback created with 24.
		dismissProgressDialog();
		LabelListDialogFragment chooseLabelDialog = new LabelListDialogFragment();
		mode = OperationMode.NONE;
		String property = "SYMMETRIC_ENCRYPTION";
		String dialogTitle = activity.getResources().getString(R.string.keyAES);
		int categoryEnc = 24;
		chooseLabelDialog.setup(this, dataDevice, property, dialogTitle, new BarcodeCallback(categoryEnc, this));
		chooseLabelDialog.show(getSupportFragmentManager(), "evaluateAuthGetEncryptionKeyDialog");
	}

	/**
	 * Reverses encryptText using the same key map. The field is hidden behind the spinner, and any
	 * failure shows the field again.
	 */
	public void decryptText(HashMap key, EditText textedit)
	{
		byte[] symmetricEncrypt = null;
		byte[] key1;
		try {
			editText.setVisibility(View.GONE);
			spinner.setVisibility(View.VISIBLE);
			// The input uses the same unpadded URL-safe Base64 as processScannedText. The first 24
			// bytes are its 4-byte header plus the 20 bytes that executeOperation uses to find the
			// key, so decoding starts at offset 24.
			symmetricEncrypt = Base64.decode(textedit.getText().toString(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

			byte[] SHA1byteBlock = null;
			byte[] AESbyteBlock = null;
			BitReader blockData;
			IdleTimer callback = null;

			final String name = (String) key.get("type");
			byte[] b = null;
			if (name.equals("SYMMETRIC_ENCRYPTION")) {
				// blk1 is derived exactly like zipLengthBlock in encryptText, from the first 8
				// bytes of the SHA-256 of the decoded blockChain. Both sides must therefore use
				// the same key entry.
				SHA1byteBlock = ByteToNatCodec.decodeString((String) key.get("blockChain"));

				byte[] Sha1 = AesUtils.sha256(SHA1byteBlock);
				byte[] blk1 = Arrays.copyOfRange(Sha1, 0, 8);

				AESbyteBlock = ByteToNatCodec.decodeString((String) key.get("key"));
				byte[] AESsalt = ByteToNatCodec.decodeString((String) key.get("salt"));
				// key1 is the decoded key followed by the decoded salt, the same concatenation
				// that encryptText passes as data2.
				key1 = DialogUtils.concat(AESbyteBlock, AESsalt);
				byte[] data = Arrays.copyOfRange(symmetricEncrypt, 24, symmetricEncrypt.length);
				blockData = AesUtils.decodeBlock(data, blk1);
				b = blockData.data;
			} else
			{
				return;
			}

			try {
				// The ciphertext starts after the 24 bytes skipped above plus however many header
				// bytes decodeBlock consumed, as reported by bytePos.
				int firstPos = blockData.bytePos + 24;
				// The decoded block is split 16 + 32, matching the IV and the random 32-byte value
				// that encryptText packs into its header. Example: a bytePos of 48 puts the
				// ciphertext at byte 72. Blocks shorter than 48 bytes are zero-padded by
				// copyOfRange.
				byte[] zipLength = Arrays.copyOfRange(b, 0, 16);
				byte[] dataLength = Arrays.copyOfRange(b, 16, 48);
				byte[] data3 = Arrays.copyOfRange(symmetricEncrypt, firstPos , symmetricEncrypt.length);
				callback = new IdleTimer(5, this, textedit);
				AesUtils.decrypt(zipLength, dataLength, key1, data3, callback);
			} catch (Exception sex2) {
				showTextField();
				return;
			}
		}
		catch (Exception dex) {
			showTextField();
			return;
		}
	}

	/**
	 * Encrypts the field's UTF-8 bytes with a fresh random IV and a 32-byte random value. It
	 * builds an encrypted header and a 20-byte tag that the callback receives together with the
	 * encrypt result. The field is hidden until the callback or an error path restores it.
	 */
	public void encryptText(HashMap key, EditText textedit)
	{
		byte[] data;
		try {
			byte[] g = textedit.getText().toString().getBytes(Charsets2.UTF8);
			editText.setVisibility(View.GONE);
			spinner.setVisibility(View.VISIBLE);
			final String name = (String) key.get("type");
			if (name.equals("SYMMETRIC_ENCRYPTION"))
			{
				byte[] IV = new byte[16];
				new SecureRandom().nextBytes(IV);

				byte[] AES = new byte[32];
				new SecureRandom().nextBytes(AES);

				// The key id is decoded, hashed with SHA-1 and cut to 20 bytes. This value feeds
				// the tag below but is never sent on its own.
				byte[] ID = ByteToNatCodec.decodeString((String) key.get("id"));

				ID = CredentialStore.sha1(ID);

				ID = Arrays.copyOfRange(ID, 0, 20);

				// The header key is the first 8 bytes of the SHA-256 of the blockChain.
				// decryptText derives blk1 the same way to open this header.
				byte[] SHA1byteBlock = ByteToNatCodec.decodeString((String) key.get("blockChain"));

				byte[] Sha1 = AesUtils.sha256(SHA1byteBlock);

				byte[] zipLengthBlock = Arrays.copyOfRange(Sha1, 0, 8);

				byte[] rawZipLength = DialogUtils.concat(IV, AES);

				// The 48 bytes of IV followed by the random value are encrypted together with the
				// plaintext length. Example: "hello" passes 5.
				byte[] EncryptedZipLength = AesUtils.encryptHeader(rawZipLength, g.length, zipLengthBlock);

				// BlockHMAC is the first 20 bytes of the SHA-256 over the 20-byte id hash followed
				// by the first 32 header bytes, so it changes whenever either input changes.
				byte[] BlockHMAC = null;
				data = Arrays.copyOfRange(EncryptedZipLength, 0, 32);
				BlockHMAC = DialogUtils.concat(ID, data);
				BlockHMAC = Arrays.copyOfRange(AesUtils.sha256(BlockHMAC), 0, 20);
				// The content key is the decoded key followed by the decoded salt. The random IV
				// and AES value are passed separately to AesUtils.encrypt.
				byte[] AESbyteBlock = ByteToNatCodec.decodeString((String) key.get("key"));
				byte[] AsaltesKey = ByteToNatCodec.decodeString((String) key.get("salt"));
				byte[] data2 = DialogUtils.concat(AESbyteBlock, AsaltesKey);
				TextEncryptCallback cb = new TextEncryptCallback(this, BlockHMAC, EncryptedZipLength, textedit);
				AesUtils.encrypt(IV, AES, data2, g, cb);
			} else
			{
				return;
			}
		} catch (Exception dex) {
			showTextField();
		}
	}



	@Override
	public void onLocationChanged(Location location) {
		// Stored for the next executeOperation, which passes it to LabelReadTask.
		this.location = location;
	}

}
