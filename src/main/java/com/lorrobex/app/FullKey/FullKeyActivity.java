/*
 * Shows a menu of operations for one NFC key and runs the chosen operation once that same key is
 * tapped on the device. onCreate reads the launch extras: the "tag" sets the theme from the stored
 * key flags, and "map" becomes Param_L, whose "id" entry identifies the key. While the activity is
 * resumed, foreground dispatch sends every tag to onNewIntent. There the tag ID is checked against
 * Param_L, and the action field picks a background task, which is built from the parameter fields.
 * Those fields must therefore be set before the key is presented. The tasks and the show, update
 * and dismiss helpers all share the single progressDialogFragment field.
 */
package com.lorrobex.app.FullKey;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.freemindtronic.EviPro.R;
import com.lorrobex.NFC.DataDevice;

import java.util.Arrays;
import java.util.Map;

import unnamed.ActionCodes;
import unnamed.BaseActivity;
import unnamed.CredentialStore;
import unnamed.FullKeyMenuClickListener;
import unnamed.FullKeyParamsTask;
import unnamed.FullKeyUserTask;
import unnamed.NetUtils;
import unnamed.NfcKeyWriteTask;
import unnamed.NfcWriteTask;
import unnamed.ProgressDialogFragment;
import unnamed.ThemeResolver;
import unnamed.ThemeUtils;
import unnamed.Utils;

public class FullKeyActivity  extends BaseActivity  {

    /**
     * Application object cast to DataDevice; each accepted tag is stored on it so it is reachable
     * outside this activity.
     */
    public DataDevice dataDevice;

    /**
     * Passed as the last (theme) argument of every showDialog call here.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * The action code plus the parameter fields below are read only in onNewIntent, so they must
     * hold the pending operation's values before the tag arrives.
     */
    public int intParameter;

    public byte byteParameter;
    public int action;

    public byte firstByte;
    public byte secondByte;

    public byte[] array;
    public Tag currentTag;
    /**
     * mActivity and activity both point at this instance once onCreate has run; the dialog helpers
     * rely on them being non-null.
     */
    public FullKeyActivity mActivity;
    public FullKeyActivity activity;
    public NfcAdapter nfcAdapter;
    /**
     * Map from the "map" extra; its "id" value is the hex form of the expected tag ID, and the
     * whole map is handed to every task.
     */
    public Map Param_L;
    public ProgressDialogFragment progressDialogFragment;

    /**
     * Reads resources through the activity field, so it works only after onCreate has assigned it.
     */
    public final void showPresentFullKeyDialog() {
        showDialog(true, null, activity.getResources().getString(R.string.Present_the_FullKey), activity.getResources().getString(R.string.menu_ama_waiting_fullkey), activity.getResources().getString(R.string.progress_waiting), DEFAULT_CODE);
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.applyWindowFlags(getWindow());
        try {
            // Missing extras or a missing tag throw here, which lands in the catch below.
            currentTag = (Tag) getIntent().getExtras().getParcelable("tag");
            CredentialStore db = new CredentialStore(getApplicationContext(), 3);
            // The theme must be set before setContentView so the layout inflates with it; it comes
            // from the flags of the key record looked up by tag ID.
            setTheme(ThemeResolver.resolve(db.getKey(currentTag.getId()).flags, ThemeUtils.getThemeSetting(this)));
        } catch (Exception e) {
            String err_msg = e.getLocalizedMessage();
            // Any failure gets the fallback theme -1 and closes the screen; the return skips
            // layout and listener setup.
            setTheme(ThemeResolver.resolve(-1, ThemeUtils.getThemeSetting(this)));
            finish();
            return;
        }
        setContentView(R.layout.activity_fullkey);
        mActivity = this;
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        activity = this;
        Param_L = (Map) getIntent().getExtras().get("map");

        LinearLayout LL_change_sleep = findViewById(R.id.LL_Change_Sleep);
        LinearLayout LL_change_password = findViewById(R.id.LL_Change_Password);
        LinearLayout LL_change_lock_mode = findViewById(R.id.LL_Change_Lock_Mode);
        LinearLayout LL_change_color = findViewById(R.id.LL_Change_Color);
        LinearLayout LL_delete_user = findViewById(R.id.LL_Delete_User);

        // Created up front so showDialog has a non-null instance to call newInstance on and
        // updateProgress has a target.
        progressDialogFragment = new ProgressDialogFragment();


        // Each menu row gets the same listener class with its own index, 0 to 4.
        LL_change_sleep.setOnClickListener(new FullKeyMenuClickListener(this, 0));

        LL_change_password.setOnClickListener(new FullKeyMenuClickListener(this, 1));

        LL_change_lock_mode.setOnClickListener(new FullKeyMenuClickListener(this, 2));

        LL_change_color.setOnClickListener(new FullKeyMenuClickListener(this, 3));

        LL_delete_user.setOnClickListener(new FullKeyMenuClickListener(this, 4));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try{
            Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // Intents that carry no tag are ignored.
            if(nfcTag == null) return;

            dataDevice = (DataDevice) getApplication();
            dataDevice.tag = nfcTag;

            // Only the key this screen was opened for is accepted
            if (Arrays.equals(nfcTag.getId(), NetUtils.hexToBytes((String)Param_L.get("id")))) {
                // ActionCodes.toCase maps the stored action to the case labels 39 to 44; a value
                // that maps to none falls to default and no task starts.
                switch (ActionCodes.toCase(action)) {


                    case 39:
                        FullKeyUserTask get_user_task = new FullKeyUserTask(this, byteParameter, Param_L);
                        get_user_task.execute();
                        break;

                    case 40:
                        // Same task class as case 42, differing only in the leading byte (0x0B
                        // here, 4 there) sent with array.
                        NfcWriteTask task = new NfcWriteTask(this, (byte) 0x0B, array, Param_L);
                        task.execute();
                        break;

                    case 41:
                        NfcWriteTask change_color_task = new NfcWriteTask(this, array, intParameter, Param_L);
                        change_color_task.execute();
                        break;

                    case 42:
                        NfcWriteTask write_task = new NfcWriteTask(this, (byte) 4, array, Param_L);
                        write_task.execute();
                        break;

                    case 43:
                        FullKeyParamsTask get_params_task = new FullKeyParamsTask(this, firstByte, secondByte, Param_L);
                        get_params_task.execute();
                        break;

                    case 44:
                        NfcKeyWriteTask delete_user_task = new NfcKeyWriteTask(this, intParameter, Param_L);
                        delete_user_task.execute();
                        break;

                    default:
                        break;
                }

            }else {
                // For a different tag, the user sees an error, action becomes 1 and the waiting
                // dialog is closed, so nothing is left pending.
                Utils.createAlertDialog(activity,getResources().getString(R.string.wrong_key)).show();
                action = 1;
                dismissProgressDialog();
            }
        } catch (Exception e) {
            // Any exception while parsing the id or building a task ends here; the progress dialog
            // is not dismissed on this path.
            Utils.createAlertDialog(activity, getResources().getString(R.string.remote_error_parsing)).show();

        }

    }


    public final void dismissProgressDialog(){
        if(this.progressDialogFragment == null){
            return;
        }
        // Dismisses only a dialog that is actually on screen; a fragment that was never shown is
        // left alone.
        if (this.progressDialogFragment.getDialog() != null && this.progressDialogFragment.getDialog().isShowing()){
            this.progressDialogFragment.dismiss();
        }
    }

    public final void showFullKeyProgressDialog(){
        showDialog(true, null,
                this.mActivity.getResources().getString(R.string.progressDialog_title_fullkey),
                this.mActivity.getResources().getString(R.string.progressDialog_msg_fullkey),
                this.mActivity.getResources().getString(R.string.progress_waiting), DEFAULT_CODE);
    }

    public final void showDialog(boolean show, DialogInterface.OnCancelListener cancelListener,
                            String title, String msg, String cancel, int theme){
        // Replaces the field with a fresh fragment, so later updateProgress and
        // dismissProgressDialog calls act on the newest dialog only.
        this.progressDialogFragment = this.progressDialogFragment.newInstance(this, show, null, title, msg, cancel, theme);
        this.progressDialogFragment.show(this.getSupportFragmentManager(), "displayProgressDialog");
    }


    public final void updateProgress(int progress) {
        this.progressDialogFragment.setProgress(progress);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The adapter is null on devices without NFC, so dispatch calls are skipped there.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // SINGLE_TOP sends tags to this instance's onNewIntent instead of starting a new activity;
        // FLAG_MUTABLE lets the system add the tag extras to the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(this, FullKeyActivity.class).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);

        IntentFilter[] mFilters = new IntentFilter[] {
        };

        if (nfcAdapter != null) {
            // Enabled on every resume and disabled in onPause, so tags are captured only while
            // this screen is in front.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, mFilters, null);
        }

    }
}
