/*
 * Handles one remote credential request that reaches the activity as intent extras ("request",
 * "label", "IP", and sometimes "data" and "needsave"), and completes it once an NFC tag is
 * scanned. onCreate turns the request code into a log type and sets requestState, or calls
 * loadLabelList to check stored web entries and links for the label first. onResume turns on NFC
 * foreground dispatch, so a scanned tag arrives in onNewIntent. There a known tag rebuilds the
 * themed view, creates the NfcKeyStore and calls startRemoteTask, which picks a ConnectTask or a
 * LabelFetchTask from requestState. Later public steps record a label choice (onLabelSelected),
 * check a parameter map by type (checkAndSend) and hand it to the bound ServersService
 * (sendRemoteRequest) before finishing. releaseServices and onDestroy clear the service's session
 * flags.
 */
package com.lorrobex.NetworkManage.autoconnect;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.NetworkManage.services.ServersService;
import com.lorrobex.app.startActivity_newTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.CredentialStore;
import unnamed.ProgressCompat;
import unnamed.FavoriteLinkCallback;
import unnamed.NetUtils;
import unnamed.LabelRecord;
import unnamed.EnumNames;
import unnamed.LocationUpdateListener;
import unnamed.NfcKeyStore;
import unnamed.RemoteConnectionClickListener;
import unnamed.LocationHelper;
import unnamed.ServiceConnectionImpl;
import unnamed.KeyDialogCallback;
import unnamed.LogFacade;
import unnamed.RemoteConnectionCallbacks;
import unnamed.YesNoDialog;
import unnamed.KeyExchangeServer;
import unnamed.ActivityCancelListener;
import unnamed.ListTaskType;
import unnamed.Label;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.ByteToNatCodec;
import unnamed.LabelFetchTask;
import unnamed.ConnectionDialogHandler;
import unnamed.ProgressDialogFragment;
import unnamed.Link;
import unnamed.LabelListDialogFragment;
import unnamed.UidCount;
import unnamed.BlockchainEntry;
import unnamed.BaseActivity;
import unnamed.ConnectTask;
import unnamed.ThemeResolver;

/**
 * Implements LocationUpdateListener only to keep the latest fix in location; nothing else in the
 * class reads it.
 */
public class RemoteConnectionActivity extends BaseActivity implements LocationUpdateListener {

    /**
     * Comes from getApplication() in onNewIntent, so it stays null until a tag has been scanned;
     * loadPendingList and the list dialogs read its tag.
     */
    public DataDevice dataDevice;   //information about the last tag connected
    /**
     * Self reference assigned in onCreate; context below holds the same object.
     */
    public RemoteConnectionActivity activity;

    /**
     * After onNewIntent this is the raw id of the scanned tag, but countDuplicateUids overwrites
     * it with the stored uid of a repeated label group. loadLabelList then filters by it directly,
     * while onLabelSelected passes it to filterLabelsByName in whatever form it holds at that
     * moment.
     */
    public byte[] uid;

    public ServersService serversService;
    /**
     * Gets one name per addLogType call; onCreate replaces it with a new empty list twice, so
     * names added before that are dropped.
     */
    public ArrayList<String> logNames = new ArrayList<>();

    /**
     * Bound in onCreate with BIND_AUTO_CREATE and unbound in onDestroy; the same instance must be
     * used for both calls.
     */
    public final ServiceConnectionImpl serviceConnection = new ServiceConnectionImpl(this, 0);

    /**
     * Last value passed to addLogType; showKeyDialog and showKeyListDialog turn it into the type
     * name that filters the label dialog.
     */
    public int logType;

    //Action flags
    public boolean hasLabelList = false;   //True if there is at least one label
    public boolean hasFilteredList = false;    //True if several labels share a token uid
    /**
     * loadPendingList sets it back to false after each call, whether or not it showed the dialog.
     */
    public boolean pendingLoad = false;    //If true loadPendingList shows the labels of the read token
    /**
     * The class sets NONE, LOAD_LIST, LOAD_LIST_FOR_SEARCH and LOAD_LABEL here; startRemoteTask
     * acts on the value it holds when a tag is scanned.
     */
    public ListTaskType requestState;   //a flag that indicates the appropriate action for the current state

    /**
     * Filled by setupView from the "label" extra, either trimmed to a short name or replaced with
     * a placeholder string for the "#" label.
     */
    public String labelName = null; //the name of the label if it was previously known
    public String ipAddress = null; //the IP address of the requester

    public RemoteConnectionActivity context;
    public NfcAdapter nfcAdapter;
    /**
     * Null until the first location update arrives.
     */
    public Location location; // location

    /**
     * Created for each scanned known tag in onNewIntent and given to LabelFetchTask; hideProgress
     * and releaseServices disconnect it only when it is non-null.
     */
    public NfcKeyStore keyTask;

    //All the labels
    public ArrayList<Label> labelList;
    //All the labels with the token unique identifier
    public ArrayList<Label> filteredList;

    /**
     * The label most recently passed to onLabelSelected; onCreate clears it for each new request.
     */
    public Label selectedEntry;

    public TextView textView;
    public TextView titleView;
    public TextView progressInfoView;
    public TextView linkView;
    public TextView ipView;
    public ImageButton addButton;
    public ImageButton listButton;
    public FrameLayout listLayout;
    public RelativeLayout menuLayout;
    public ProgressBar progressBar;
    /**
     * While it is non-null, updateProgress sends progress to this dialog and not to the inline
     * bar; startRemoteTask and showWritingProgress set it.
     */
    public ProgressDialogFragment progressDialog;

    public ImageView flavorImage;
    /**
     * Icon decoded from the stored web entry in loadLabelList; it is kept here so setupView can
     * show it again after setContentView recreates the views.
     */
    public Bitmap flavorBitmap = null;

    /**
     * Four stores opened in onCreate with different numeric kinds; in this class readDb answers
     * whether a tag is known and gives its key, searchDb gives labels and the uid HMAC, linkDb
     * holds links between labels and web entries, and webDb looks up web entries by link.
     */
    public CredentialStore readDb;
    public CredentialStore searchDb;
    public CredentialStore linkDb;
    public CredentialStore webDb;

    //Options sent with CRYPTO labels
    public boolean isPrivate;
    public boolean isCompressed;

    /**
     * Set from the decoded "data" extra of request 5; checkAndSend compares it with the decoded
     * "id" parameter of SYMMETRIC_ENCRYPTION requests.
     */
    public byte[] searchUid = null; //key identifier given with a symmetric encryption request

    //the current URL
    public String currentLabel;

    //the current remote request
    public BlockchainEntry remoteTask;
    //the parameters of the remote request
    public Map remoteParams;

    /**
     * Cleared by every setupView call and set only after onCredentialsReceived returns;
     * releaseServices reports its inverse through serversService.running.
     */
    public boolean resultSent = false;

    /**
     * When true, onLabelSelected may write web and link rows, and setupView shows a short site
     * name even for the "#" label.
     */
    public boolean needSave = false;


    public static final int RESULT_NONE = 0;


    /**
     * Only stores the newest location; there is no filtering or comparison.
     */
    @Override
    public final void onLocationChanged(final Location location) {
        this.location = location;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogUtils.setupWindow(getWindow());

        activity = this;

        // BIND_AUTO_CREATE creates the service if it is not already running, so the binding does
        // not need a service started somewhere else.
        bindService(new Intent(this, ServersService.class), serviceConnection, BIND_AUTO_CREATE);

        new LocationHelper(this, RemoteConnectionActivity.this).start();

        // The numbers select the store kind; showKeyListDialog and findMatchingLabel open more
        // stores with kinds 3 and 2.
        readDb = new CredentialStore(getApplicationContext(), 3);
        searchDb = new CredentialStore(getApplicationContext(), 1);
        linkDb = new CredentialStore(getApplicationContext(), 2);
        webDb = new CredentialStore(getApplicationContext(), 4);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        context = this;
        labelList = new ArrayList<>();
        filteredList = new ArrayList<>();


        // Starts as NONE; only the request handling below, or loadLabelList, moves it to a loading
        // state.
        requestState = ListTaskType.NONE;

        progressDialog = null;
        flavorBitmap = null;

        labelName = null;
        ipAddress = null;
        searchUid = null;

        // Builds the layout with the default theme (-1) because no tag is known yet; this must
        // come before flavorImage and ipView are used below.
        setupView(null);

        // logNames is replaced just below, so only logType keeps the value 1 from this call.
        addLogType(1);

        logNames = new ArrayList<>();

        // An activity relaunched from recents gets its old intent again, so its request is not
        // replayed: the views are shown and the extras removed.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {

            Intent intent = getIntent();
            addLogType(1);

            logNames = new ArrayList<>();
            hasLabelList = false;
            hasFilteredList = false;
            pendingLoad = false;

            flavorImage.setVisibility(View.GONE);

            // Local variable that hides the field; addLogType later copies it into the field.
            // Request 9 keeps this default, so it ends with addLogType(8).
            int logType = 8;
            // A missing "request" extra gives 0, which lands in the default branch and shows an
            // error toast.
            int request = intent.getIntExtra("request", 0);

            selectedEntry = null;


            //get the if the parameters have to be saved or not
            needSave = intent.getBooleanExtra("needsave", false);


            //get the current label
            currentLabel = intent.getStringExtra("label");

            ipView.setText(intent.getStringExtra("IP"));

            // Example: request 1 with label "#" uses log type 2 and waits for a tag with
            // LOAD_LIST; request 1 with a site label calls loadLabelList(2), which checks the
            // stored web entry first and returns.
            switch (request) {
                case 1:
                    if (currentLabel.equals("#")) {
                        logType = 2;
                    } else {
                        loadLabelList(2);
                        return;
                    }
                    break;
                case 2:
                    if (currentLabel.equals("#")) {
                        logType = 5;
                    } else {
                        loadLabelList(5);
                        return;
                    }
                    break;
                case 3:
                    // Both preferences default to true, so by default both types are logged and
                    // logType ends as 11, the last one added.
                    if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_iota", true)) {
                        addLogType(13);
                    }
                    if(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_crypto", true)) {
                        addLogType(11);
                    }
                    showViews();
                    showReadingProgress(0);
                    requestState = ListTaskType.LOAD_LIST;
                    return;
                case 4:
                    // Case the user wants to add an account
                    final byte[] postline = Base64.decode(intent.getStringExtra("data"), Base64.NO_WRAP);

                    currentLabel = intent.getStringExtra("label");
                    //Extract settings
                    byte cardPassLabel = postline[1];
                    // The decoded data must hold at least three bytes; bytes 1 and 2 go to
                    // ConnectionDialogHandler unchanged and byte 0 is not read.
                    byte minLength8 = postline[2];

                    String url = intent.getStringExtra("label");
                    int pos = url.lastIndexOf('/');
                    if (pos > 1) url = url.substring(0, pos);
                    if (NetUtils.countDots(url, 0) > 0) {
                        url = url.substring(url.lastIndexOf('.') + 1);
                    }
                    ConnectionDialogHandler addAccountHandler = new ConnectionDialogHandler(this, url, cardPassLabel, minLength8);
                    YesNoDialog dialog = new YesNoDialog();
                    // Returns right after showing the dialog, so requestState stays NONE and a tag
                    // scanned meanwhile starts no task.
                    dialog.newInstance(getResources().getString(R.string.add_account), getResources().getString(R.string.add_new_account), getResources().getString(R.string.create_account), addAccountHandler).show(getSupportFragmentManager(), "GetYesNo");
                    return;
                case 5:
                    logType = 6;
                    addLogType(logType);
                    showViews();
                    showReadingProgress(0);

                    // With "data" present, the decoded bytes become searchUid and the list is
                    // loaded for a key search; without it a plain list load is used.
                    if (intent.hasExtra("data")) {
                        final byte[] data = Base64.decode(intent.getStringExtra("data"), Base64.NO_WRAP);
                        if (data != null) {
                            searchUid = data;
                            requestState = ListTaskType.LOAD_LIST_FOR_SEARCH;
                            return;
                        }
                    }
                    requestState = ListTaskType.LOAD_LIST;
                    return;
                case 6:
                    // Cases 6 to 11 only choose a log type and then share the common code after
                    // the switch.
                    logType = 9;
                    break;
                case 7:
                    logType = 17;
                    break;
                case 8:
                    logType = 12;
                    break;
                case 9:
                    break;
                case 10:
                    logType = 10;
                    break;
                case 11:
                    logType = 19;
                    break;
                default:
                    // Unknown request codes leave requestState at NONE, so later tag scans do
                    // nothing.
                    DialogUtils.makeErrorToast(context, context.getResources().getString(R.string.error)).show();
                    return;
            }
            // Only the cases that break out of the switch get here; cases that return have already
            // logged their type or skipped logging.
            addLogType(logType);

            showViews();
            showReadingProgress(0);

            requestState = ListTaskType.LOAD_LIST;
        } else {
            showViews();
            clearIntentExtras();
        }
    }

    @Override
    public final void onDestroy() {

        // The service flags are cleared here as well, so they are reset even when releaseServices
        // was never called.
        unbindService(serviceConnection);
        clearIntentExtras();

        KeyExchangeServer server = serversService.server;
        server.sessionActive = false;
        server.busy = false;

        super.onDestroy();
    }


    /**
     * onResume points foreground dispatch at this activity with FLAG_ACTIVITY_SINGLE_TOP, so tag
     * scans arrive here and do not start a new activity.
     */
    @Override
    public final void onNewIntent(final Intent intent)
    {
        super.onNewIntent(intent);

        try {
            //Get the Tag from the intent
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Intents without a tag extra are ignored and leave the state unchanged.
            if (tag == null) {
                return;
            }

            //Get the application object
            dataDevice = (DataDevice) getApplication();
            // The tag is stored on the application object, which is shared with NfcKeyStore and
            // the label list dialog.
            dataDevice.tag = tag;

            //Get the identifier of the Tag
            uid = tag.getId();

            // A tag that readDb does not know opens startActivity_newTag with its id, and the
            // pending request is not processed.
            if (!readDb.exists(uid)) {
                final Intent i = new Intent(this, startActivity_newTag.class);
                i.putExtra("uid", uid);
                startActivity(i);
                return;
            }

            // Rebuilds the whole layout with the tag's theme; because the "label" extra has
            // already been removed, setupView keeps the labelName, ipAddress and flavorBitmap it
            // had before.
            setupView(tag);

            keyTask = new NfcKeyStore(dataDevice, readDb);

            startRemoteTask();
        } catch (Exception e) {
            DialogUtils.makeErrorToast(getApplicationContext(), getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // FLAG_MUTABLE lets the system add the tag extras to this intent when it delivers a scan.
        final Intent intent = new Intent(this, RemoteConnectionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Removes the request extras from the activity's own intent, so a later setupView will not
        // read the label again.
        clearIntentExtras();
        intent.removeExtra("label");
        intent.removeExtra("request");
        intent.removeExtra("IP");

        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        final IntentFilter[] intentFilters = new IntentFilter[]{};

        // Devices without NFC return a null adapter; the activity still runs but never gets tag
        // intents.
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, null);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Foreground dispatch must be turned off before the activity leaves the foreground,
        // matching the enable call in onResume.
        if(nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Every call resets resultSent, so it must not come between sending a result and
     * releaseServices.
     */
    public final void setupView(Tag tag) {
        resultSent = false;
        if (tag != null) {
            try {
                // The theme has to be set before setContentView to apply; if the tag's key cannot
                // be read, the default theme (-1) is used.
                setTheme(ThemeResolver.resolveTheme(readDb.getKey(tag.getId()).flags, ThemeUtils.getThemeStyle(this)));
            } catch (Exception e) {
                LogFacade.logger.v();
                setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeStyle(this)));
            }
        } else {
            setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeStyle(this)));
        }

        // Replaces the whole view hierarchy, so every view field is looked up again below and any
        // earlier visibility changes are lost.
        setContentView(R.layout.activity_remote_connection);

        titleView = findViewById(R.id.TV_title);
        textView = findViewById(R.id.TV_text);
        progressInfoView = findViewById(R.id.TV_progress_information);
        ipView = findViewById(R.id.TV_IP);
        linkView = findViewById(R.id.TV_link);
        progressBar = findViewById(R.id.PB_progress);
        addButton = findViewById(R.id.BT_add);
        listButton = findViewById(R.id.BT_list);
        flavorImage = findViewById(R.id.IV_flav);

        listLayout = findViewById(R.id.FL_list);

        menuLayout = findViewById(R.id.LL_menu);

        // Views for a scanned tag start with the list controls and icon hidden; setupView itself
        // shows the icon again below when flavorBitmap is set.
        if (tag != null) {
            listButton.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            flavorImage.setVisibility(View.GONE);
        }

        if (getIntent().getStringExtra("label") != null) {
            String label = getIntent().getStringExtra("label");

            if (needSave || !label.equals("#")) {
                if (label.endsWith(".html") && label.lastIndexOf('/') > 0) {
                    label = label.substring(label.lastIndexOf('/') + 1, label.length() - 5);
                } else if (label.endsWith(".php") && label.lastIndexOf('/') > 0) {
                    label = label.substring(label.lastIndexOf('/') + 1, label.length() - 4);
                } else {
                    int pos = label.lastIndexOf('/');
                    if (pos > 1) label = label.substring(0, pos);
                    if (NetUtils.countDots(label, 0) > 0) label = label.substring(label.lastIndexOf('.') + 1);
                }
            } else {
                label = getResources().getString(R.string.label_display_request);
            }
            // These are only replaced while the "label" extra is present; later calls keep the
            // previous values.
            labelName = label;
            ipAddress = getIntent().getStringExtra("IP");
        }

        linkView.setText(labelName);
        ipView.setText(ipAddress);
        if (flavorBitmap != null) {
            flavorImage.setVisibility(View.VISIBLE);
            flavorImage.setImageBitmap(flavorBitmap);
        } else {
            flavorImage.setVisibility(View.GONE);
        }

        // Both buttons use the same listener class and are told apart by the mode argument, 0 or
        // 1.
        addButton.setOnClickListener(new RemoteConnectionClickListener(this, 0));
        listButton.setOnClickListener(new RemoteConnectionClickListener(this, 1));
    }

    @Override
    public final void onBackPressed() {

        // Releases the service before the default back handling finishes the activity.
        releaseServices();

        super.onBackPressed();
    }

    public final void startRemoteTask() {
        try {
            // ordinals of ListTaskType
            switch (requestState.ordinal()) {
                // Only one request state starts ConnectTask, which uses remoteTask and
                // remoteParams; its new progressDialog makes updateProgress report to the dialog.
                case 1:
                    progressDialog = new ProgressDialogFragment();
                    ConnectTask requestTask = new ConnectTask(this, remoteTask, remoteParams, new RemoteConnectionCallbacks(RemoteConnectionActivity.this));
                    requestTask.execute(new Void[0]);
                    break;
                // The four list states all read labels through LabelFetchTask with the current
                // keyTask; other ordinals start nothing.
                case 2:
                case 3:
                case 4:
                case 5:
                    LabelFetchTask readTask = new LabelFetchTask(this, new KeyDialogCallback(this, 0), keyTask);
                    readTask.execute(new Void[0]);
                    break;
            }
        } catch (Exception e) {
            DialogUtils.makeErrorToast(context, context.getResources().getString(R.string.remote_error_parsing)).show();
        }
    }

    public final void clearIntentExtras() {
        getIntent().removeExtra("label");
        getIntent().removeExtra("request");
        getIntent().removeExtra("IP");

        // The action is cleared together with the extras, so a relaunched intent does not look
        // like the original request.
        getIntent().setAction("");
    }

    public final void addLogType(final int type) {
        logType = type;
        // Stores the raw number in logType and the name that EnumNames.labelTypeName gives for it
        // in logNames.
        logNames.add(EnumNames.labelTypeName(type));
    }

    /**
     * The service's running flag (request cancelled) is true unless sendRemoteRequest got as far
     * as setting resultSent. The service lock is released on each call.
     */
    public final void releaseServices() {
        clearIntentExtras();
        KeyExchangeServer server = serversService.server;
        server.sessionActive = false;
        server.busy = false;
        serversService.running = !resultSent;
        serversService.credentialSemaphore.release();
        if (keyTask != null) {
            keyTask.setConnected(false);
        }
    }

    public final void updateProgress(int progress) {
        if (progressDialog == null) {
            // The animated variant is used only on API 24 and above, where ProgressBar gained
            // animated progress updates.
            if (Build.VERSION.SDK_INT < 24)
                progressBar.setProgress(progress);
            else ProgressCompat.setProgressAnimated(progressBar, progress);
        } else {
            progressDialog.setProgress(progress);
        }
    }

    public final void hideProgress() {
        // Hiding the progress also disconnects the current keyTask, so no read continues in the
        // background.
        if (keyTask != null) keyTask.setConnected(false);
        progressBar.setVisibility(View.GONE);
    }

    public final void showProgress(final int i, final String title, final String text, final String progress) {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(text);
        progressInfoView.setText(progress);
        titleView.setText(title);
        // 0 means the total is unknown and the bar is set to indeterminate; any other value
        // becomes the maximum.
        if (i == 0) {
            progressBar.setIndeterminate(true);
        } else {
            progressBar.setMax(i);
        }
    }

    /**
     * Every caller shown passes 0, so the reading progress is always indeterminate.
     */
    public final void showReadingProgress(final int maxEntries) {
        showViews();
        showProgress(maxEntries, context.getResources().getString(R.string.menu_ama_read_label_list), context.getResources().getString(R.string.progress_ama_read_label_list), context.getResources().getString(R.string.progress_reading));
    }

    public final void showWritingProgress(final int action, final int wait, final int title, final int text) {
        final ActivityCancelListener listener = new ActivityCancelListener(2, this, ListTaskType.NONE);
        final String writeTitle = context.getResources().getString(action);
        final String writeWait = context.getResources().getString(wait);
        final String writeProgress = context.getResources().getString(R.string.progress_writing);

        // The inline bar is hidden and keyTask disconnected before the dialog takes over progress
        // reporting.
        hideProgress();
        progressDialog = progressDialog.newInstance(this, false, listener, writeTitle, writeWait, writeProgress, 15);
        progressDialog.show(getSupportFragmentManager(), "displayProgressDialog");
    }

    public final void showViews() {
        textView.setVisibility(View.VISIBLE);
        progressInfoView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Despite the name, this uses the inline bar with an indeterminate state and creates no dialog
     * fragment.
     */
    public final void showProgressDialog() {
        final String writeTitle = context.getResources().getString(R.string.progressDialog_title);
        final String writeWait = context.getResources().getString(R.string.progressDialog_msg);
        final String writeProgress = context.getResources().getString(R.string.progress_waiting);
        showProgress(0, writeTitle, writeWait, writeProgress);
    }

    /**
     * uid is a raw token id. Stored labels hold the value searchDb.computeHmacRaw derives from it,
     * so each label is compared with that derived value.
     */
    public final ArrayList<Label> filterByUid(ArrayList<Label> labelResults, byte[] uid) {
        // loadPendingList calls this with the scanned tag's raw id; loadLabelList already holds a
        // derived uid and calls filterByDerivedUid directly.
        return filterByDerivedUid(labelResults, searchDb.computeHmacRaw(uid));
    }

    /**
     * derivedUid is already in the stored form, so labels are compared with it directly. Null
     * entries are skipped and input order is kept.
     */
    private ArrayList<Label> filterByDerivedUid(ArrayList<Label> labelResults, byte[] derivedUid) {
        ArrayList<Label> filtered = new ArrayList<>();
        for (Label l : labelResults) {
            if (l != null && Arrays.equals(l.uid, derivedUid)) {
                filtered.add(l);
            }
        }
        return filtered;
    }

    /**
     * The result keeps the size and order of linkList, so entry i is the label of link i as
     * searchDb.getLabel returns it.
     */
    public final ArrayList<Label> toLabelNames(ArrayList<Link> linkList) {
        ArrayList<Label> labelResults = new ArrayList<>();
        for (Link link : linkList) {
            labelResults.add(searchDb.getLabel(link.labelId));
        }
        return labelResults;
    }

    public final Label findMatchingLabel(List<Label> labelResults, LabelRecord aWebEntry) {

        // Returns null both for a null list and for an empty one, so callers need only one check.
        if (labelResults == null) {
            return null;
        }

        if (labelResults.size() == 0) {
            return null;
        }

        // A local store of kind 2, the same kind as linkDb, that hides the readDb field of kind 3.
        final CredentialStore readDb = new CredentialStore(context, 2);

        // The first label whose link to this web entry is marked favorite wins. Example: for
        // labels [A, B] with only B's link marked favorite, B is returned.
        for (Label lbl : labelResults) {
            if (readDb.getLink(lbl.id, aWebEntry.id).favorite) {
                return lbl;
            }
        }

        //no favorite link: fall back to the first label
        return labelResults.get(0);
    }

    /**
     * Returns how many distinct label uids occur more than once among the links, and leaves
     * this.uid set to the last such uid in order of first appearance. Links whose label is missing
     * from searchDb are skipped.
     */
    public final int countDuplicateUids(final ArrayList<Link> list) {

        int result = 0;

        if (list.size() == 0) {
            return result;
        }

        ArrayList<UidCount> uCount = new ArrayList<>();

        for (Link l : list) {
            Label lbl = searchDb.getLabel(l.labelId);

            if (lbl == null) {
                continue;
            }

            byte[] u = lbl.uid;

            if (uCount.size() == 0) {
                uCount.add(new UidCount(u));
                continue;
            }

            boolean exist = false;

            ArrayList<UidCount> iU = uCount;
            for (UidCount uu : iU) {
                if (Arrays.equals(uu.uid, u)) {
                    uu.count++;
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                uCount.add(new UidCount(u));
            }
        }

        // A uid is counted when its UidCount.count is above 1 after one increment for each repeat
        // after the first.
        for (UidCount a : uCount) {
            if (a.count > 1) {
                this.uid = a.uid;
                result++;
            }
        }

        return result;
    }

    public static boolean isNonCryptoType(String type) {
        // A null type counts as a crypto type; "PASS" gives true and "IOTA" gives false.
        if (type == null) return false;
        return !type.equals("CRYPTO") && !type.equals("IOTA") && !type.equals("SYMMETRIC_ENCRYPTION");
    }

    public final void loadLabelList(final int type) {
        this.addLogType(type);
        // Reset first, so each early return or finish below leaves no loading task for a later
        // scan.
        requestState = ListTaskType.NONE;

        //Is this website known?
        LabelRecord a = webDb.getWebByLink(currentLabel);
        if (a == null) {
            //This is a new website
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_in", true) && EnumNames.labelTypeName(type).equals("PASS") || !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_card", true) && EnumNames.labelTypeName(type).equals("CARD")) {
                DialogUtils.makeWarningToast(0, context, getResources().getString(R.string.operation_unavailable)).show();
                finish();
                return;
            }
            //Show the list progress
            showViews();
            showReadingProgress(0);

            // An unknown website waits for a tag scan to load the full label list.
            requestState = ListTaskType.LOAD_LIST;
        } else {
            try {
                ArrayList<Link> result = null;

                // Looks for an entry matching both the link and this request's type name; only
                // that entry supplies the links and the icon.
                LabelRecord b = webDb.getWebByLinkAndType(currentLabel, EnumNames.labelTypeName(type));
                if (b != null) {
                    result = linkDb.getLinksOfWeb(b);

                    if (b.icon != null) {
                        flavorBitmap = BitmapFactory.decodeByteArray(b.icon, 0, b.icon.length);
                        flavorImage.setImageBitmap(flavorBitmap);
                        flavorImage.setVisibility(View.VISIBLE);
                    } else {
                        flavorImage.setVisibility(View.GONE);
                    }
                } else {
                    // A known site without an entry for this type is refused by separate
                    // preferences for PASS and CARD.
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_web", true) && EnumNames.labelTypeName(type).equals("PASS") ||!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_web_CC", true) && EnumNames.labelTypeName(type).equals("CARD")) {
                        DialogUtils.makeWarningToast(0, context, getResources().getString(R.string.operation_unavailable)).show();
                        finish();
                        return;
                    }
                }

                if (result != null) {
                    // Must run before the filter below, because it sets uid, the value that
                    // filterByDerivedUid compares against.
                    int iCount = countDuplicateUids(result);
                    labelList = toLabelNames(result);

                    if (iCount == 0) {
                        hasFilteredList = false;
                        listButton.setVisibility(View.GONE);
                        listLayout.setVisibility(View.GONE);
                    } else if (iCount > 0) {
                        hasFilteredList = true;
                        // filteredList holds only the labels of the last repeated uid that
                        // countDuplicateUids found.
                        filteredList = filterByDerivedUid(labelList, uid);
                        listButton.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.VISIBLE);
                    }
                    // labelList has one entry per link, so it is empty only when the entry has no
                    // links at all.
                    if (!labelList.isEmpty()) {
                        hasLabelList = true;
                        this.requestState = ListTaskType.LOAD_LABEL;
                        showProgressDialog();
                    } else {
                        // Links are deleted for the entry found by link alone; getWebByLink
                        // returned non-null above, so the id lookup has a record.
                        linkDb.deleteLinksOfWeb(webDb.getWebByLink(currentLabel).id);
                        showViews();
                        showReadingProgress(0);
                        this.requestState = ListTaskType.LOAD_LIST;
                    }
                } else {
                    // Reached when no typed entry exists or it returns no links; the same
                    // preference check decides between refusing and loading the full list.
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_web", true) && EnumNames.labelTypeName(type).equals("PASS") ||!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gen_log_web_CC", true) && EnumNames.labelTypeName(type).equals("CARD")) {
                        DialogUtils.makeWarningToast(0, context, getResources().getString(R.string.operation_unavailable)).show();
                        finish();
                        return;
                    }
                    //Show the list progress
                    showViews();
                    showReadingProgress(0);

                    this.requestState = ListTaskType.LOAD_LIST;
                }

                // The menu is hidden only when there are no stored links and no repeated uids.
                if (!(result != null) && !hasFilteredList) {
                    menuLayout.setVisibility(View.GONE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }

                // GUI
                if (result != null) {
                    addButton.setVisibility(View.VISIBLE);
                }
                if (hasFilteredList) {
                    listButton.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                DialogUtils.makeErrorToast(context, context.getResources().getString(R.string.error)).show();
            }
        }
    }

    public final void sendRemoteRequest(Map params) {
        try {
            hideProgress();

            String type = (String) params.get("type");
            if(isNonCryptoType(type)) {
                // Non-crypto requests get "new" = "1" only when the web entry exists and has no
                // icon; a missing entry or one with an icon gives "0".
                params.put("new", webDb.getWebByLink(currentLabel) != null && webDb.getWebByLink(currentLabel).icon == null ? "1" : "0");
            }

            // resultSent becomes true only if this hand-off returns normally; if it throws, the
            // warning toast is shown and resultSent stays false.
            serversService.onCredentialsReceived(params);

            DialogUtils.makeSuccessToast(1, context, getResources().getString(R.string.remote_send)).show();
            resultSent = true;
            finish();
        } catch (Exception e) {
            DialogUtils.makeWarningToast(1, context, getResources().getString(R.string.remote_error_label)).show();
        } finally {
            // The finally block makes the activity finish on both the success path and the failure
            // path.
            finish();
        }
    }

    public final void checkAndSend(Map params) {
        //Check the value of private & compress
        try {
            // A missing "type" makes this first equals throw; the catch turns that into an error
            // toast and finish.
            if (((String) params.get("type")).equals("PASS") || ((String) params.get("type")).equals("CARD") || ((String) params.get("type")).equals("NOTE") || ((String) params.get("type")).equals("BANK") || ((String) params.get("type")).equals("PHONE") || ((String) params.get("type")).equals("FDLT")|| ((String) params.get("type")).equals("BIP39")|| ((String) params.get("type")).equals("CLOUD")) {
                //Nothing to do
            } else if (((String) params.get("type")).equals("CRYPTO")) {
                // Only CRYPTO requests get the private and compress flags, written as "1" or "0"
                // from the activity's two fields.
                if (isPrivate) {
                    params.put("private", "1");
                } else {
                    params.put("private", "0");
                }
                if (isCompressed) {
                    params.put("compress", "1");
                } else {
                    params.put("compress", "0");
                }
            } else if (((String) params.get("type")).equals("IOTA")) {
                //Nothing to do
            } else if (((String) params.get("type")).equals("SYMMETRIC_ENCRYPTION")) {
                if (searchUid != null && !Arrays.equals(ByteToNatCodec.decode((String) params.get("id")), searchUid)) {
                    searchUid = null;
                } else if (searchUid != null) {
                    DialogUtils.makeErrorToast(context, context.getResources().getString(R.string.wrong_key_cipher)).show();
                    KeyExchangeServer server = serversService.server;
                    server.sessionActive = false;
                    server.busy = false;
                    finish();
                    return;
                } else {
                    //Nothing to do
                }
            } else {
                // Any type outside the known list is refused with a warning and never reaches
                // sendRemoteRequest.
                DialogUtils.makeWarningToast(1, context, getResources().getString(R.string.remote_error_label)).show();
                finish();
                return;
            }

            sendRemoteRequest(params);
        } catch (Exception e) {
            DialogUtils.makeErrorToast(context, context.getResources().getString(R.string.error)).show();
            finish();
        }
    }

    public final void onLabelSelected(final Label label, final boolean add)
    {
        this.selectedEntry = label;
        // Only non-crypto labels chosen with add set, in a request that asked to save, write web
        // and link rows; all others go straight to LOAD_LABEL.
        final boolean isNonCrypto = isNonCryptoType(label.type);
        //If it is a web label then show the passwords enable creating or updating links
        if(isNonCrypto && add && needSave) {

            //Does the label of the web exist?
            LabelRecord a = webDb.getWebByLink(currentLabel);
            //It is a new web label, add it !
            if (a == null) {
                try {
                    // A new web row is inserted with the current link and the label type, and its
                    // last two columns are null; a failed insert is ignored and the handle is
                    // closed either way.
                    webDb.ensureOpen();
                    SQLiteStatement statement = ((SQLiteDatabase) webDb.handle)
                            .compileStatement("INSERT INTO web VALUES (null, ?, ?, ?, ?)");
                    statement.clearBindings();
                    statement.bindString(1, currentLabel);
                    statement.bindString(2, label.type);
                    statement.bindNull(3);
                    statement.bindNull(4);
                    statement.executeInsert();
                } catch (Exception e) {
                    // a failed insert is ignored
                } finally {
                    ((SQLiteDatabase) webDb.handle).close();
                }
            }

            //Get the label
            LabelRecord b = webDb.getWebByLink(currentLabel);

            //Get the password list
            ArrayList<Link> validLabels = linkDb.getLinksOfWeb(b);
            // exist is true when filterLabelsByName returns at least one label for this type, link
            // list and current uid.
            ArrayList<Label> wifiNames = searchDb.filterLabelsByName(label.type, validLabels, uid);
            boolean exist = wifiNames != null && wifiNames.size() > 0;

            //Create the link (add to "favorite", explicitly updated by the user)
            int labelId = label.id;
            int webId = b.id;
            try {
                linkDb.ensureOpen();
                SQLiteStatement statement = ((SQLiteDatabase) linkDb.handle)
                        .compileStatement("INSERT INTO link VALUES (null,?, ?, ?)");
                statement.clearBindings();
                // The first column is 1 only when no matching label already exists, so the new
                // link replaces nothing that is already stored.
                statement.bindLong(1, exist ? 0 : 1);
                statement.bindLong(2, labelId);
                statement.bindLong(3, webId);
                statement.executeInsert();
            } catch (Exception e) {
                // a failed insert is ignored
            } finally {
                ((SQLiteDatabase) linkDb.handle).close();
            }

            // When other labels already exist, the user is asked through FavoriteLinkCallback, and
            // the method returns without setting LOAD_LABEL.
            if (exist) {
                YesNoDialog yesNo = new YesNoDialog();

                FavoriteLinkCallback callback = new FavoriteLinkCallback(this, wifiNames, b, label);

                yesNo.newInstance(getResources().getString(R.string.set_favorite), getResources().getString(R.string.set_new_favorite), getResources().getString(R.string.set_new_favorite_text), callback).show(getSupportFragmentManager(), "GetYesNo");
                return;
            }
        }

        requestState = ListTaskType.LOAD_LABEL;

        showViews();
        showProgressDialog();
    }

    public final void showKeyDialog() {
        // Reset so that a tag scanned while the dialog is open starts no task.
        requestState = ListTaskType.NONE;

        hideProgress();

        //Show key dialog
        LabelListDialogFragment dialog = new LabelListDialogFragment();
        // The dialog gets the type name of logType as its filter and a callback in mode 2.
        dialog.setup(this, dataDevice, EnumNames.labelTypeName(logType), getResources().getString(R.string.find_by_list), new KeyDialogCallback(this, 2));
        dialog.show(getSupportFragmentManager(), "showGetEncryptionKeyDialog");
    }

    public final void showKeyListDialog(ArrayList<Label> list) {
        requestState = ListTaskType.NONE;

        hideProgress();

        LabelListDialogFragment dialog = new LabelListDialogFragment();
        DataDevice device = this.dataDevice;
        String typeName = EnumNames.labelTypeName(logType);
        String title = getResources().getString(R.string.find_by_list);
        KeyDialogCallback callback = new KeyDialogCallback(this, 1);
        new LabelListDialogFragment();
        // The dialog is set up through static fields of LabelListDialogFragment, which stay set
        // until the next call replaces them. The WeakReference stops the static field from holding
        // the activity strongly.
        LabelListDialogFragment.hostRef = new WeakReference<>(this);
        WeakReference reference = LabelListDialogFragment.hostRef = new WeakReference<>(this);
        LabelListDialogFragment.labelFilter = typeName;
        LabelListDialogFragment.selectedLabels = null;
        LabelListDialogFragment.linkText = title;
        LabelListDialogFragment.dataDevice = device;
        LabelListDialogFragment.labels = list;
        // The dialog's key store uses kind 3, the same kind as readDb, and the same shared
        // DataDevice.
        CredentialStore store = new CredentialStore((Context) reference.get(), 3);
        LabelListDialogFragment.labelRequest = new NfcKeyStore(LabelListDialogFragment.dataDevice, store);
        dialog.selectListener = callback;
        dialog.show(getSupportFragmentManager(), "showGetEncryptionKeyDialog");
    }

    public final void loadPendingList() {
        try {

            // The dialog is shown only when a load was requested; pendingLoad is cleared
            // afterwards in either case.
            if (pendingLoad) {
                // Uses the raw id of the scanned tag, which filterByUid converts to the stored
                // form before it compares.
                filteredList = filterByUid(labelList, dataDevice.tag.getId());
                showKeyListDialog(filteredList);
            }
            pendingLoad = false;
        } catch (Exception e) {
            DialogUtils.makeErrorToast(context, getResources().getString(R.string.toast_ma_err12)).show();
            hideProgress();
        }
    }
}
