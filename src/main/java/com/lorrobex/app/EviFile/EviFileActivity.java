/*
 * Screen that shows a chosen file and, with an NFC tag held to the device, seals it into an .Evi
 * container or opens one. A picked file goes through onActivityResult to openFile, which fills the
 * views, sets the mode and prepares the share and delete buttons. The mode field ties the steps
 * together: onNewIntent only reacts to a tag while the mode is not NONE, and it branches on the
 * mode to read a key label or show the key list. A chosen key then reaches handleKeyResult, which
 * calls encryptFile in WRITE mode and decryptFile in READ mode. Both methods write the container
 * header here and hand the stream work to a background thread.
 */
package com.lorrobex.app.EviFile;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lorrobex.NFC.DataDevice;
import com.lorrobex.app.MainActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.ybq.android.spinkit.SpinKitView;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.bitcoinj.core.Base58;

import unnamed.AesUtils;
import unnamed.CredentialStore;
import unnamed.FileResultCallback;
import unnamed.IoUtils;
import unnamed.BaseDialogFragment;
import unnamed.NetUtils;
import unnamed.EnumNames;
import unnamed.LocationUpdateListener;
import unnamed.NfcKeyStore;
import unnamed.LocationHelper;
import unnamed.EncryptTask;
import unnamed.DecryptTask;
import unnamed.UriClickListener;
import unnamed.ActivityCancelListener;
import unnamed.ButtonClickListener;
import unnamed.DispatchingCallbacks;
import unnamed.OperationMode;
import unnamed.Label;
import unnamed.WindowUtils;
import unnamed.CancelListener;
import unnamed.OperationHost;
import unnamed.ActionClickListener5;
import unnamed.ThemeUtils;
import unnamed.DialogUtils;
import unnamed.LabelReadTask;
import unnamed.ByteToNatCodec;
import unnamed.ProgressDialogFragment;
import unnamed.LabelListDialogFragment;
import unnamed.ChangeListener;
import unnamed.BitReader;
import unnamed.GestureForwarder;
import unnamed.Charsets2;
import unnamed.BaseActivity;
import unnamed.IdleTimer;
import unnamed.ClickActionWithTarget;
import unnamed.BackgroundTask;
import unnamed.ThemeResolver;

public class EviFileActivity extends BaseActivity implements OperationHost, OnLoadCompleteListener, OnPageErrorListener, OnPageChangeListener, LocationUpdateListener, ChangeListener {
    /**
     * Set to 0 in the static initializer at the end of the class.
     */
    public static final int DEFAULT_MODE;
    /**
     * Current step of the tag workflow; setMode(NONE) also disconnects the tag session, so assign
     * it through setMode.
     */
    public OperationMode mode;
    /**
     * Display name of the selected file, taken from the content resolver rather than the URI path;
     * encryptFile also stores it, encrypted, inside the container.
     */
    public String filePath;
    /**
     * Text after the last dot of filePath, compared case-sensitively, so "photo.JPG" gives "JPG"
     * and is not shown as an image.
     */
    public String fileExtension;

    /**
     * Created in onCreate and replaced by each showProgressDialog call; dismissDialogs only
     * dismisses it while its dialog is showing.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * Both this field and activityContext are set to this in onCreate and are passed wherever a
     * listener or toast needs the activity.
     */
    public EviFileActivity activityRef;
    public EviFileActivity activityContext;

    /**
     * Receives every touch event from dispatchTouchEvent before normal dispatch.
     */
    public GestureForwarder touchListener;
    public PDFView pdfView;
    public SubsamplingScaleImageView imageView;
    public SpinKitView spinner;
    public RelativeLayout progressLayout;
    public ProgressBar progressBar;
    public ExpandableLayout expandableLayout;
    public EditText subjectEdit;
    public LinearLayout lockLayout;
    public FrameLayout sendFrame;
    public FrameLayout deleteFrame;
    public FrameLayout pathFrame;
    public ImageButton deleteButton;
    public ImageButton sendButton;
    public ImageButton pathButton;
    /**
     * URI of the file being shown or processed; null when no file is selected or a result was
     * cancelled, and onNewIntent checks it before starting a tag read.
     */
    public Uri selectedUri;
    /** Content URI of the last encrypted file, offered for sending. */
    public Uri fileUri;
    public TextView titleView;
    /**
     * Page the PDF viewer opens on; onPageChanged keeps it current.
     */
    public Integer defaultPage = 0;

    public NfcAdapter nfcAdapter;
    /**
     * Key session over the current tag; null until a tag is delivered, so each use checks it
     * first.
     */
    public NfcKeyStore tagSession;
    public DataDevice dataDevice;
    /**
     * Tag from the launching intent; any tag delivered later must have the same id or the activity
     * finishes.
     */
    public Tag nfcTag;
    /**
     * Both this field and keyHelper are CredentialStore instances built with different numeric
     * arguments; cardReader answers whether a tag id is known, and keyHelper looks up key labels.
     */
    public CredentialStore cardReader;
    public CredentialStore keyHelper;

    /**
     * Last fix delivered through onLocationChanged; null until the first one arrives.
     */
    public Location location;
    public LocationHelper lifecycleHelper;

    /**
     * Label to be read on the next tag operation; starts as a placeholder built in onCreate and is
     * replaced by readEviFromUri.
     */
    public Label pendingPayload;

    /**
     * Finds the media store row whose _data column equals the file's absolute path and returns its
     * content URI; for example, row id 57 under the images table gives ".../images/media/57". If
     * no row matches but the file exists, a new row is inserted with that path and the returned
     * URI is the result. A missing file gives null. The cursor is closed on every branch.
     */
    public static Uri findOrInsertMediaUri(EviFileActivity activity, File file, String contentUri) {
        String path = file.getAbsolutePath();
        Cursor cursor = activity.getContentResolver().query(Uri.parse(contentUri), new String[]{"_id"}, "_data=? ", new String[]{path}, (String) null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse(contentUri), "" + id);
        } else if (file.exists()) {
            IoUtils.closeQuietly(cursor);
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return activity.getContentResolver().insert(Uri.parse(contentUri), values);
        } else {
            IoUtils.closeQuietly(cursor);
            return null;
        }
    }

    /**
     * Disconnects the tag session and closes the progress dialog; it can be called at any time,
     * because both steps check for null and the dialog is only dismissed while it is showing.
     */
    public final void dismissDialogs() {
        NfcKeyStore session = this.tagSession;
        if (session != null) {
            session.setConnected(false);
        }

        BaseDialogFragment dialogFragment = this.progressDialog;
        if (dialogFragment == null) {
            return;
        }
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Starts a label read with the pending payload and the location stored so far by
     * onLocationChanged.
     */
    public final void runPendingOperation() {
        this.lifecycleHelper.requestLocation();
        if (this.mode == OperationMode.READ) {
            this.dataDevice.tag.getId();
        }

        (new LabelReadTask(this.pendingPayload, this, this.location)).execute(new Void[0]);
    }

    /**
     * Shows the file behind uri and prepares the buttons and mode for what can be done with it.
     * Any file except an .Evi container gets a share button and, unless WRITE is already set, the
     * mode GET_SYMMETRIC_ENCRYPTION. An .Evi file instead shows the lock view, a waiting dialog
     * and LIST mode, then returns early. PDFs load into the PDF viewer, common image types into
     * the image view, and anything else shows no preview.
     */
    public final void openFile(Uri uri) {
        this.subjectEdit.setText("");
        this.filePath = NetUtils.getFileName(this, uri);
        this.titleView.setText(this.filePath);
        this.selectedUri = uri;
        // A name with no dot yields the whole name as its extension.
        String[] parts = this.filePath.split("\\.");
        this.fileExtension = parts[parts.length - 1];
        DialogUtils.makeToast(0, this.activityContext, this.fileExtension).show();
        if (!this.fileExtension.equals("Evi")) {
            Uri shareUri;
            // Only file: URIs are converted into a content URI that can be shared; other schemes
            // are shared unchanged, and so is the original URI if the conversion throws.
            if (uri.toString().startsWith("file")) {
                try {
                    String name = NetUtils.getFileName(this, uri);
                    File file = AesUtils.resolveFile(ThemeUtils.getWorkDirectory(this.activityContext), name);
                    String lowerName = name.toLowerCase();
                    // Images, video and audio are matched against their media store table by
                    // lowercase extension, and any other file is shared through FileProvider.
                    // Because the image test comes first, a .gif is always treated as an image.
                    if (lowerName.endsWith(".png") | lowerName.endsWith(".jpg") | lowerName.endsWith(".jpeg") | lowerName.endsWith(".bmp")
                            | lowerName.endsWith(".webp") | lowerName.endsWith(".gif")) {
                        shareUri = findOrInsertMediaUri(this.activityContext, file, "content://media/external/images/media");
                    } else {
                        boolean isVideo = lowerName.endsWith(".mp4") | lowerName.endsWith(".wmv") | lowerName.endsWith(".flv")
                                | lowerName.endsWith(".avi");
                        if (lowerName.endsWith(".wmv") | isVideo | lowerName.endsWith(".ts") | lowerName.endsWith(".webm")
                                | lowerName.endsWith(".mkv") | lowerName.endsWith(".gif")) {
                            shareUri = findOrInsertMediaUri(this.activityContext, file, "content://media/external/video/media");
                        } else if (lowerName.endsWith(".flac") | lowerName.endsWith(".alac") | lowerName.endsWith(".gsm")
                                | lowerName.endsWith(".ogg") | lowerName.endsWith(".wav") | lowerName.endsWith(".wma")
                                | lowerName.endsWith(".amr")) {
                            shareUri = findOrInsertMediaUri(this.activityContext, file, "content://media/external/audio/media");
                        } else {
                            shareUri = FileProvider.getUriForFile(this.activityContext, "com.freemindtronic.EviPro.fileprovider", file);
                        }
                    }
                } catch (Exception e) {
                    shareUri = uri;
                }
            } else {
                shareUri = uri;
            }

            // Keeps WRITE if it is already set; any other mode is switched to
            // GET_SYMMETRIC_ENCRYPTION.
            if (this.mode != OperationMode.WRITE) {
                this.setMode(OperationMode.GET_SYMMETRIC_ENCRYPTION);
            }

            this.getContentResolver().getType(uri);
            this.pathButton.setVisibility(View.VISIBLE);
            this.pathFrame.setVisibility(View.VISIBLE);
            this.pathButton.setOnClickListener(new UriClickListener(this, shareUri, 1));
        } else {
            this.pathButton.setVisibility(View.GONE);
            this.pathFrame.setVisibility(View.GONE);
        }

        View hiddenView;
        if (this.fileExtension.equals("pdf")) {
            this.imageView.setVisibility(View.GONE);
            this.pdfView.setVisibility(View.VISIBLE);
            PDFView view = this.pdfView;
            // Resumes at defaultPage and reports page changes, load completion and page errors
            // back to this activity.
            view.fromUri(uri)
                    .defaultPage(this.defaultPage)
                    .onPageChange(this)
                    .enableAntialiasing(true)
                    .onLoad(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .spacing(10)
                    .onPageError(this)
                    .enableDoubletap(true)
                    .swipeHorizontal(false)
                    .enableAnnotationRendering(true)
                    .load();
            this.lockLayout.setVisibility(View.GONE);
            this.sendFrame.setVisibility(View.GONE);
            // Each branch that falls through picks one view to hide after the if chain, so a
            // single setVisibility call at the end covers it.
            hiddenView = this.sendButton;
        } else {
            if (this.fileExtension.equals("Evi")) {
                this.imageView.setVisibility(View.GONE);
                this.pdfView.setVisibility(View.GONE);
                this.lockLayout.setVisibility(View.VISIBLE);
                // Cancelling this dialog goes to ActivityCancelListener with mode NONE; the return
                // skips the shared hide step below, so the send controls stay visible.
                this.showWaitingDialog(new ActivityCancelListener(3, this.activityRef, OperationMode.NONE));
                this.setMode(OperationMode.LIST);
                this.sendFrame.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.VISIBLE);
                return;
            }
            if (this.fileExtension.equals("png") | this.fileExtension.equals("jpg") | this.fileExtension.equals("jpeg") | this.fileExtension.equals("bmp") | this.fileExtension.equals("webp") | this.fileExtension.equals("gif")) {
                this.imageView.setVisibility(View.VISIBLE);
                this.lockLayout.setVisibility(View.GONE);
                this.sendFrame.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.GONE);

                // An image that fails to load is ignored and leaves the view empty.
                try {
                    this.imageView.setImage(ImageSource.uri(uri));
                } catch (Exception e) {
                }

                hiddenView = this.pdfView;
            } else {
                this.sendFrame.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.GONE);
                this.imageView.setVisibility(View.GONE);
                this.pdfView.setVisibility(View.GONE);
                hiddenView = this.lockLayout;
            }
        }

        hiddenView.setVisibility(View.GONE);
    }

    /**
     * Opens the progress dialog with the standard title, message and "waiting" status strings, and
     * type 0.
     */
    public final void showWaitingDialog(DialogInterface.OnCancelListener listener) {
        this.showProgressDialog(true, listener,
                this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_title),
                this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.progressDialog_msg),
                this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.progress_waiting), 0);
    }

    /**
     * The new dialog is built from the current instance and stored back into progressDialog before
     * it is shown, so dismissDialogs acts on the newest one.
     */
    public final void showProgressDialog(boolean show, DialogInterface.OnCancelListener listener, String title, String message, String status, int type) {
        this.progressDialog = this.progressDialog.newInstance(this, true, listener, title, message, status, type);
        this.progressDialog.show(this.getSupportFragmentManager(), "displayProgressDialog");
    }

    /**
     * Type 0 shows the waiting status with the standard message; any other type shows the reading
     * status and label message. The type value is also passed on to the dialog.
     */
    public final void showAmaDialog(int type) {
        Resources resources = this.activityContext.getResources();
        String status;
        Resources messageResources;
        int messageId;
        if (type == 0) {
            status = resources.getString(com.freemindtronic.EviPro.R.string.progress_waiting);
            messageResources = this.activityContext.getResources();
            messageId = com.freemindtronic.EviPro.R.string.progressDialog_msg;
        } else {
            status = resources.getString(com.freemindtronic.EviPro.R.string.progress_reading);
            messageResources = this.activityContext.getResources();
            messageId = com.freemindtronic.EviPro.R.string.progress_ama_read_label;
        }

        String message = messageResources.getString(messageId);
        this.showProgressDialog(true, new CancelListener(0, this),
                this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.menu_ama_read_label),
                message, status, type);
    }

    /**
     * Splits a duration into whole minutes, the seconds left over and the milliseconds left over.
     * For example, 125430 ms gives 2 minutes, 125 − 120 = 5 seconds and 125430 − 125000 = 430 ms,
     * shown as "02 m, 05 s, 430 ms". The text is posted to the UI thread, so this may be called
     * from a worker thread.
     */
    public final void showDuration(long millis) {
        Locale locale = Locale.getDefault();
        Object[] parts = new Object[]{TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)), TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.MILLISECONDS.toSeconds(millis) * 1000L};
        String text = String.format(locale, "%02d m, %02d s, %02d ms", parts);
        this.runOnUiThread(new BackgroundTask(1, this, text));
    }

    public final void showProgressBar(long size) {
        // The progress bar counts 16-byte blocks
        this.progressBar.setMax((int) (size / 16L));
        this.progressBar.setInterpolator(new LinearInterpolator());
        this.progressBar.setVisibility(View.VISIBLE);
        this.spinner.setVisibility(View.VISIBLE);
        this.progressLayout.setVisibility(View.VISIBLE);
        // Collapses the options panel while an operation runs; hideProgressBar expands it again.
        this.expandableLayout.setExpanded(false, true);
    }

    /**
     * Resets the progress views and sets the mode to NONE, which also disconnects the tag session
     * through setMode. Both the success and error paths of an operation end up here.
     */
    public final void hideProgressBar() {
        this.progressBar.setMax(625);
        this.progressBar.setProgress(0);
        this.progressBar.setRotation(0.0F);
        this.progressBar.setVisibility(View.GONE);
        this.spinner.setVisibility(View.GONE);
        this.progressLayout.setVisibility(View.GONE);
        this.setMode(OperationMode.NONE);
        ExpandableLayout layout = this.expandableLayout;
        if (layout != null) {
            layout.setExpanded(true, true);
        }
    }

    /**
     * Creates an empty .jpg in the picture directory whose name starts with the current local date
     * and time and an underscore; File.createTempFile adds a unique suffix.
     */
    public static File createTempImageFile() throws IOException {
        return File.createTempFile(EnumNames.concatTwo((new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()), "_"), ".jpg",
                ThemeUtils.getPictureDirectory());
    }

    /**
     * Turns an external-storage document URI into a filesystem path and returns null for any other
     * URI. A "primary:Download/a.pdf" id is joined onto the external storage directory through
     * appendAll, and a bare "primary" id gives that directory with a trailing slash.
     */
    public static String getDocumentPath(EviFileActivity activity, Uri uri) {
        if (DocumentsContract.isDocumentUri(activity, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String[] parts = documentId.split(":");
            if ("primary".equalsIgnoreCase(parts[0])) {
                if (parts.length > 1) {
                    return WindowUtils.appendAll(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/"),
                            parts[1], "/");
                }
                return Environment.getExternalStorageDirectory() + "/";
            }
            // Other volumes map to "/storage/<volume>/<path>". For example, "1234-5678:Docs" gives
            // "/storage/1234-5678/Docs".
            return "/storage/" + documentId.replace(":", "/");
        }
        return null;
    }

    /**
     * Walks the bookmark tree depth-first, passing one more dash to each deeper level; it returns
     * nothing and keeps no state.
     */
    public static void indentTree(List<PdfDocument.Bookmark> nodes, String prefix) {
        for (PdfDocument.Bookmark node : nodes) {
            if (!node.getChildren().isEmpty()) {
                indentTree(node.getChildren(), prefix + "-");
            }
        }
    }

    /**
     * Shows the delete controls with a click handler for the file when it exists. When the file is
     * missing, or the check throws, it hides them, removes the handler and clears selectedUri.
     */
    public static void updateDeleteButton(EviFileActivity activity, File file) {
        try {
            if (!file.exists()) {
                activity.deleteButton.setVisibility(View.GONE);
                activity.deleteFrame.setVisibility(View.GONE);
                activity.selectedUri = null;
                activity.deleteButton.setOnClickListener(null);
            } else {
                activity.deleteButton.setVisibility(View.VISIBLE);
                activity.deleteFrame.setVisibility(View.VISIBLE);
                activity.deleteButton.setOnClickListener(new ActionClickListener5(0, activity, file));
            }
        } catch (Exception e) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.deleteFrame.setVisibility(View.GONE);
            activity.selectedUri = null;
            activity.deleteButton.setOnClickListener(null);
        }
    }

    @Override
    public final void onChange() {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        this.touchListener.handleTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final NfcKeyStore getNfcSession() {
        return this.tagSession;
    }

    @Override
    public final void setMode(OperationMode newMode) {
        this.mode = newMode;
        if (this.mode == OperationMode.NONE && this.tagSession != null) {
            this.tagSession.setConnected(false);
        }
    }

    @Override
    public final void onLocationChanged(Location newLocation) {
        this.location = newLocation;
    }

    @Override
    public final void onBackPressed() {
        if (this.tagSession != null) {
            this.tagSession.setConnected(false);
        }
        this.dismissDialogs();
        if (this.mode == OperationMode.NONE) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tag", this.dataDevice != null ? this.dataDevice.tag : null);
            this.startActivity(intent);
            this.finish();
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogUtils.setupWindow(this.getWindow());

        try {
            this.nfcTag = (Tag) this.getIntent().getExtras().getParcelable("tag");
            this.cardReader = new CredentialStore(this.getApplicationContext(), 3);
            this.setTheme(ThemeResolver.resolveTheme(this.cardReader.getKey(this.nfcTag.getId()).flags, ThemeUtils.getThemeMode(this)));
        } catch (Exception e) {
            e.getLocalizedMessage();
            this.setTheme(ThemeResolver.resolveTheme(-1, ThemeUtils.getThemeMode(this)));
        }

        this.setContentView(com.freemindtronic.EviPro.R.layout.activity_evifile);
        this.pendingPayload = new Label(-1, null, null, null, null);
        this.lifecycleHelper = new LocationHelper(this, this);
        this.progressDialog = new ProgressDialogFragment();
        this.activityRef = this;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        this.cardReader = new CredentialStore(this.getApplicationContext(), 3);
        this.activityContext = this;
        this.keyHelper = new CredentialStore(this.getApplicationContext(), 1);
        this.touchListener = new GestureForwarder(this, this);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("tag")) {
            this.dataDevice = (DataDevice) this.getApplication();
            this.dataDevice.tag = (Tag) extras.getParcelable("tag");
            this.tagSession = new NfcKeyStore(this.dataDevice, this.cardReader);
        } else {
            // The mode ends as NONE either way, because setMode(NONE) follows.
            this.setMode(OperationMode.DISPLAY);
        }

        this.setMode(OperationMode.NONE);
        this.subjectEdit = (EditText) this.findViewById(com.freemindtronic.EviPro.R.id.ET_subject);
        this.titleView = (TextView) this.findViewById(com.freemindtronic.EviPro.R.id.TV_title);
        this.pdfView = (PDFView) this.findViewById(com.freemindtronic.EviPro.R.id.pdfView);
        this.imageView = (SubsamplingScaleImageView) this.findViewById(com.freemindtronic.EviPro.R.id.ImageView);
        this.lockLayout = (LinearLayout) this.findViewById(com.freemindtronic.EviPro.R.id.LL_lock);
        this.pathFrame = (FrameLayout) this.findViewById(com.freemindtronic.EviPro.R.id.FL_0);
        this.sendFrame = (FrameLayout) this.findViewById(com.freemindtronic.EviPro.R.id.FL_1);
        this.deleteFrame = (FrameLayout) this.findViewById(com.freemindtronic.EviPro.R.id.FL_00);
        this.pdfView.setVisibility(View.INVISIBLE);
        this.pdfView.recycle();
        this.spinner = (SpinKitView) this.findViewById(com.freemindtronic.EviPro.R.id.progressBar);
        this.progressLayout = (RelativeLayout) this.findViewById(com.freemindtronic.EviPro.R.id.RL_progress);
        this.progressBar = (ProgressBar) this.findViewById(com.freemindtronic.EviPro.R.id.PB_progress);
        TypedValue value = new TypedValue();
        this.getTheme().resolveAttribute(com.freemindtronic.EviPro.R.attr.colorPrimaryButton, value, true);
        int color = value.data;
        this.spinner.setColor(color);
        this.progressLayout.setVisibility(View.GONE);
        // Also resets the mode to NONE and sets the progress maximum to its idle value.
        this.hideProgressBar();
        this.expandableLayout = (ExpandableLayout) this.findViewById(com.freemindtronic.EviPro.R.id.EL_frag);
        ImageButton loadButton = (ImageButton) this.findViewById(com.freemindtronic.EviPro.R.id.BT_load_data);
        ImageButton parameterButton = (ImageButton) this.findViewById(com.freemindtronic.EviPro.R.id.BT_parameter);
        this.sendButton = (ImageButton) this.findViewById(com.freemindtronic.EviPro.R.id.BT_send_data);
        this.deleteButton = (ImageButton) this.findViewById(com.freemindtronic.EviPro.R.id.BT_delete);
        this.pathButton = (ImageButton) this.findViewById(com.freemindtronic.EviPro.R.id.BT_path);
        // The three buttons share ButtonClickListener and are told apart by the numbers 0, 1 and
        // 2.
        parameterButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.sendButton.setOnClickListener(new ButtonClickListener(this, 1));
        loadButton.setOnClickListener(new ButtonClickListener(this, 2));
        loadButton.setOnLongClickListener(new ClickActionWithTarget(1, this));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (this.mode == OperationMode.NONE) {
            return;
        }
        try {
            Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
            if (tag == null) {
                return;
            }

            // A different tag finishes the activity instead of working on someone else's keys.
            if (!Arrays.equals(tag.getId(), this.nfcTag.getId())) {
                this.finish();
                return;
            }

            // A tag that matches but has no stored credentials only closes the dialogs.
            if (!this.cardReader.exists(tag.getId())) {
                this.dismissDialogs();
                return;
            }

            this.dataDevice = (DataDevice) this.getApplication();
            this.dataDevice.tag = tag;
            if (!DataDevice.parseTagData(this.dataDevice, AesUtils.readTagData(tag, this.dataDevice))) {
                return;
            }

            this.tagSession = new NfcKeyStore(this.dataDevice, this.cardReader);
            // The branches are chosen by the mode's ordinal position, so reordering OperationMode
            // constants changes which branch runs.
            switch (this.mode.ordinal()) {
                case 3:
                    if (this.selectedUri != null) {
                        this.runPendingOperation();
                    } else {
                        DialogUtils.makeTypedToast(1, this.activityContext, this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.no_file_selected)).show();
                    }
                    break;
                case 7:
                    if (this.selectedUri != null) {
                        this.runPendingOperation();
                    } else {
                        DialogUtils.makeTypedToast(1, this.activityContext, this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.no_file_selected)).show();
                    }
                    break;
                case 12:
                    this.readEviFromUri(this.selectedUri);
                    break;
                case 31:
                    this.showEncryptionKeyDialog();
                    break;
                case 36:
                    this.dismissDialogs();
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.remote_error_parsing)).show();
        }
    }

    @Override
    public final void onValueChanged(int value) {
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        // Kept so that a reopened document starts on the page last shown.
        this.defaultPage = page;
    }

    @Override
    public final void loadComplete(int pageCount) {
        indentTree(this.pdfView.getTableOfContents(), "-");
    }

    @Override
    public final void onPageError(int page, Throwable t) {
        Log.e("EviFileActivity", "Cannot load page " + page, t);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 42042 && grantResults.length > 0 && grantResults[0] == 0) {
            this.openFilePicker();
        }
    }

    @Override
    public final void onResume() {
        this.lifecycleHelper.start();
        super.onResume();
        Intent intent = new Intent(this, EviFileActivity.class);
        intent.addFlags(536870912);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 33554432);
        IntentFilter[] filters = new IntentFilter[0];
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            adapter.enableForegroundDispatch(this, pendingIntent, filters, (String[][]) null);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        if (requestCode != 2 || resultCode != -1 || data == null || data.getData() == null) {
            if (requestCode == 1 && resultCode == -1) {
                try {
                    this.openFile(this.selectedUri);
                } catch (Exception e) {
                    return;
                }
                uri = this.selectedUri;
            } else {
                this.selectedUri = null;
                return;
            }
        } else {
            uri = data.getData();
            try {
                this.openFile(uri);
            } catch (Exception e) {
                return;
            }
        }

        try {
            this.showFileActions(uri);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first 122 bytes of the file, or null when the file is shorter or cannot be
     * opened. readEviFromUri needs only bytes 0 to 56 for its magic and key lookup.
     */
    public final byte[] readFileHead122(Uri uri) {
        FileInputStream stream = null;
        byte[] head = null;
        try {
            ParcelFileDescriptor descriptor = this.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor.getStatSize() < 122L) {
                descriptor.close();
                return null;
            }
            head = new byte[122];
            stream = new FileInputStream(descriptor.getFileDescriptor());
            stream.read(head);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return head;
    }

    /**
     * Returns up to 588 header bytes; a shorter file gives an array as long as the file, and an
     * open failure gives null.
     */
    public final byte[] readFileHead588(Uri uri) {
        FileInputStream stream = null;
        byte[] head = null;
        try {
            ParcelFileDescriptor descriptor = this.getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor.getStatSize() >= 588) {
                head = new byte[588];
            } else {
                head = new byte[(int) descriptor.getStatSize()];
            }
            stream = new FileInputStream(descriptor.getFileDescriptor());
            stream.read(head);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return head;
    }

    /**
     * Opens an .Evi container with the chosen key. keyMaterial is key followed by salt, and
     * blockChain is hashed with SHA-256 and cut to 8 bytes. Header layout, as encryptFile writes
     * it: 4 magic bytes, 1 masked mask byte, a 20-byte checksum, 48 masked bytes (name IV and key)
     * at offsets 25 to 72, then an encoded block from offset 73. After the header has been parsed,
     * the original file name is decrypted, a free output name is chosen and the content is
     * streamed by DecryptTask on a new thread.
     */
    public final void decryptFile(HashMap<String, String> keyData) {
        InputStream input = null;
        ParcelFileDescriptor descriptor = null;
        byte[] keyMaterial;
        byte[] nameIv;
        byte[] nameKey;
        BitReader headerBlock;
        try {
            descriptor = this.getContentResolver().openFileDescriptor(this.selectedUri, "r");
            input = this.getContentResolver().openInputStream(this.selectedUri);
            // The size is read from the descriptor before it is closed, so the progress maximum
            // fits the container.
            this.showProgressBar(descriptor.getStatSize());
            descriptor.close();
            byte[] blockChainHash = Arrays.copyOfRange(AesUtils.sha256(ByteToNatCodec.decode((String) keyData.get("blockChain"))), 0, 8);
            keyMaterial = DialogUtils.concatBytes(ByteToNatCodec.decode((String) keyData.get("key")), ByteToNatCodec.decode((String) keyData.get("salt")));
            byte[] header = this.readFileHead588(this.selectedUri);
            byte maskedByte = header[4];
            // Recovers the mask because encryptFile stored mask ^ hash[4]; for example, mask 0x3C
            // and hash byte 0x11 are stored as 0x2D, and 0x2D ^ 0x11 gives back 0x3C.
            byte[] unmasked = AesUtils.unscramble((blockChainHash[4] ^ maskedByte) & 0xff, Arrays.copyOfRange(header, 25, 73));
            nameIv = Arrays.copyOfRange(unmasked, 0, 16);
            nameKey = Arrays.copyOfRange(unmasked, 16, 48);
            headerBlock = AesUtils.decodeBlock(Arrays.copyOfRange(header, 73, header.length), blockChainHash);
        } catch (Exception e) {
            IoUtils.closeQuietly(descriptor);
            IoUtils.closeQuietly(input);
            this.hideProgressBar();
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.toast_error_druring_operation)).show();
            return;
        }

        byte[] blockData = headerBlock.data;
        try {
            // The content begins right after the encoded block, at its byte position plus the 73
            // header bytes before it.
            int dataOffset = headerBlock.bytePos + 73;
            // Block layout mirrors encryptFile: bytes 0 to 15 are the content IV, bytes 16 to 47
            // the content key, and the rest is the encrypted original file name.
            byte[] nameBytes = AesUtils.decrypt(nameIv, nameKey, keyMaterial, Arrays.copyOfRange(blockData, 48, blockData.length));
            byte[] contentIv = Arrays.copyOfRange(blockData, 0, 16);
            byte[] contentKey = Arrays.copyOfRange(blockData, 16, 48);
            // Only the last path segment of the stored name is kept, so a name holding directories
            // cannot place the output outside the output directory.
            String originalName = lastPathSegment(new String(nameBytes, Charsets2.UTF8));
            String outputName = originalName;
            int counter = 1;
            // Append "(n)" before the extension until the name is free
            while (AesUtils.resolveFile(ThemeUtils.getDecryptDirectory(this), outputName).exists()) {
                String suffix = ")";
                StringBuilder builder = new StringBuilder();
                if (outputName.contains(".")) {
                    builder.append(originalName.substring(0, originalName.lastIndexOf('.')));
                    builder.append("(");
                    builder.append(counter);
                    builder.append(")");
                    suffix = originalName.substring(originalName.lastIndexOf('.'));
                } else {
                    builder.append(originalName);
                    builder.append("(");
                    builder.append(counter);
                }
                outputName = builder.append(suffix).toString();
                counter++;
            }

            // The output directory comes from the gen_path_decipher preference, with the decrypted
            // directory under storage as the default, and is created if missing. Note that the
            // name check above looks in getDecryptDirectory, not in this directory.
            String outputPath = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("gen_path_decipher",
                            ThemeUtils.getStoragePath(this.getResources().getString(com.freemindtronic.EviPro.R.string.directory_decrypted)));
            File outputDir = new File(outputPath);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            FileOutputStream output = AesUtils.openOutputStream(outputDir, outputName);
            long skipped = dataOffset;
            // Moves the input past the header, and starts the progress at the matching number of
            // 16-byte blocks.
            input.skip(skipped);
            this.progressBar.setProgress((int) (skipped / 16L));
            this.imageView.setVisibility(View.GONE);
            this.pdfView.setVisibility(View.GONE);
            this.lockLayout.setVisibility(View.GONE);
            this.titleView.setText(outputName);
            this.sendFrame.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            FileResultCallback callback = new FileResultCallback(this, outputName, 5);
            // Decryption runs on its own thread only when an output stream was opened. Otherwise
            // an error is shown.
            if (output != null) {
                long startTime = System.currentTimeMillis();
                (new Thread(new DecryptTask(contentIv, contentKey, keyMaterial, input, output, callback, startTime))).start();
            } else {
                IoUtils.closeQuietly(input);
                this.hideProgressBar();
                DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.toast_error_druring_operation)).show();
            }
        } catch (Exception e) {
            IoUtils.closeQuietly(input);
            this.hideProgressBar();
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.toast_error_druring_operation)).show();
        }
    }

    /**
     * Keeps the text after the last '/' or '\'; "a/b\\c.txt" gives "c.txt". A result of "." or
     * ".." becomes "_" or "__", so it never names the current or parent directory.
     */
    private static String lastPathSegment(String name) {
        int separator = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String segment = name.substring(separator + 1);
        if (segment.equals(".") || segment.equals("..")) {
            segment = segment.replace('.', '_');
        }
        return segment;
    }

    /**
     * The picker answers through onActivityResult with request code 2; a device with no app for
     * GET_CONTENT gets an error toast instead.
     */
    public final void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Only one file may be chosen, since only data.getData() is used in onActivityResult.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);

        try {
            this.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
        }
    }

    /**
     * Writes an .Evi container for selectedUri, and does nothing unless the key type is
     * SYMMETRIC_ENCRYPTION and a file is selected. The output name is the subject text, or Base58
     * of 5 random bytes, plus ".Evi", in the gen_path_cipher directory. Random name and content
     * keys are generated, the header is written in the layout decryptFile expects, and the content
     * is left to EncryptTask on a new thread. On success the streams are handed to that task and
     * not closed here.
     */
    public final void encryptFile(HashMap<String, String> keyData) {
        ParcelFileDescriptor descriptor = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            if (!((String) keyData.get("type")).equals("SYMMETRIC_ENCRYPTION")) {
                return;
            }

            if (this.selectedUri == null) {
                return;
            }

            descriptor = this.getContentResolver().openFileDescriptor(this.selectedUri, "r");
            input = this.getContentResolver().openInputStream(this.selectedUri);
            this.showProgressBar(descriptor.getStatSize());
            descriptor.close();
            String name;
            if (this.subjectEdit.getText().toString().length() > 0) {
                name = this.subjectEdit.getText().toString();
            } else {
                byte[] nameBytes = new byte[5];
                (new Random()).nextBytes(nameBytes);
                name = Base58.encode(nameBytes);
            }
            String fileName = name + ".Evi";

            String outputPath = PreferenceManager.getDefaultSharedPreferences(this)
                    .getString("gen_path_cipher",
                            ThemeUtils.getStoragePath(this.getResources().getString(com.freemindtronic.EviPro.R.string.directory_encrypted)));
            File outputDir = new File(outputPath);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            output = AesUtils.openOutputStream(outputDir, fileName);
            this.progressBar.setInterpolator(new LinearInterpolator());
            this.progressBar.setVisibility(View.VISIBLE);
            this.spinner.setVisibility(View.VISIBLE);
            this.progressLayout.setVisibility(View.VISIBLE);
            SecureRandom random = new SecureRandom();
            byte[] nameIv = new byte[16];
            random.nextBytes(nameIv);
            byte[] nameKey = new byte[32];
            random.nextBytes(nameKey);
            byte[] mask = new byte[1];
            random.nextBytes(mask);
            byte[] nameKeys = DialogUtils.concatBytes(nameIv, nameKey);
            // The 48 bytes of name IV and key are masked with a random byte; that byte is stored
            // XORed with the blockchain hash, and decryptFile reverses both steps.
            byte[] maskedKeys = AesUtils.scramble(mask[0] & 0xff, nameKeys);
            // The checksum is the first 20 bytes of SHA-256 over the first 20 bytes of SHA-1 of
            // the key id, followed by the first 32 masked bytes. readEviFromUri reads back the
            // same two pieces and passes them to findLabelByKey to find the key label.
            byte[] checksum = Arrays.copyOfRange(AesUtils.sha256(DialogUtils.concatBytes(Arrays.copyOfRange(CredentialStore.sha1(ByteToNatCodec.decode((String) keyData.get("id"))), 0, 20),
                    Arrays.copyOfRange(maskedKeys, 0, 32))), 0, 20);
            byte[] contentIv = new byte[16];
            random.nextBytes(contentIv);
            byte[] contentKey = new byte[32];
            random.nextBytes(contentKey);
            byte[] keyMaterial = DialogUtils.concatBytes(ByteToNatCodec.decode((String) keyData.get("key")), ByteToNatCodec.decode((String) keyData.get("salt")));
            // The block holds the content IV, then the content key, then filePath encrypted with
            // the name keys, so the original name travels inside the container.
            byte[] headerData = DialogUtils.concatBytes(contentIv, DialogUtils.concatBytes(contentKey, AesUtils.encrypt(nameIv, nameKey, keyMaterial, this.filePath.getBytes(Charsets2.UTF8))));
            byte[] blockChainHash = Arrays.copyOfRange(AesUtils.sha256(ByteToNatCodec.decode((String) keyData.get("blockChain"))), 0, 8);
            // Header: magic, masked mask byte, id checksum, masked name keys, encoded block
            output.write(DialogUtils.magic(22));
            output.write(new byte[]{(byte) (mask[0] ^ blockChainHash[4])});
            output.write(checksum);
            output.write(maskedKeys);
            output.write(AesUtils.encodeBlock(headerData, blockChainHash));
            this.imageView.setVisibility(View.GONE);
            this.pdfView.setVisibility(View.GONE);
            this.titleView.setText(String.format("%s.%s", name, "Evi"));
            IdleTimer callback = new IdleTimer(this, name, 4);
            if (input != null) {
                long startTime = System.currentTimeMillis();
                (new Thread(new EncryptTask(callback, contentIv, contentKey, keyMaterial, input, output, startTime))).start();
            }
        } catch (Exception e) {
            IoUtils.closeQuietly(descriptor);
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
            this.hideProgressBar();
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.toast_error_druring_operation)).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases AesUtils resources when the activity is destroyed.
        AesUtils.release();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.lifecycleHelper.stop();
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            adapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Action 0 throws a NullPointerException. Otherwise the action is shifted down by one, so
     * actions 30 and 31 show a waiting dialog and set WRITE or READ, and 34 opens selectedUri if
     * one is set. Every other value does nothing.
     */
    public final void handleMenuAction(int action) {
        if (action == 0) {
            throw new NullPointerException();
        }
        int index = action - 1;
        OperationMode none = OperationMode.NONE;
        switch (index) {
            case 29:
                this.showWaitingDialog(new ActivityCancelListener(3, this.activityRef, none));
                this.setMode(OperationMode.WRITE);
                break;
            case 30:
                this.showWaitingDialog(new ActivityCancelListener(3, this.activityRef, none));
                this.setMode(OperationMode.READ);
                break;
            case 33:
                Uri uri = this.selectedUri;
                if (uri != null) {
                    AesUtils.openUri(this.activityRef, uri);
                }
                break;
            default:
                return;
        }
    }

    /**
     * Shows the delete controls for uri; if setting them up throws, they are hidden and
     * selectedUri is cleared.
     */
    public final void showFileActions(Uri uri) {
        try {
            this.deleteButton.setVisibility(View.VISIBLE);
            this.deleteFrame.setVisibility(View.VISIBLE);
            this.deleteButton.setOnClickListener(new UriClickListener(this, uri, 0));
        } catch (Exception e) {
            this.deleteButton.setVisibility(View.GONE);
            this.deleteFrame.setVisibility(View.GONE);
            this.selectedUri = null;
            this.deleteButton.setOnClickListener(null);
        }
    }

    /**
     * Runs after a key has been chosen: a symmetric key encrypts in WRITE mode and decrypts in
     * READ mode, and any other mode or key type does nothing. A null map or any exception shows an
     * error toast.
     */
    public final void handleKeyResult(Map<String, String> keyData) {
        try {
            if (keyData == null) {
                DialogUtils.makeErrorToast(this, this.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
                return;
            }
            if (((String) ((HashMap<String, String>) keyData).get("type")).equals("SYMMETRIC_ENCRYPTION")) {
                OperationMode currentMode = this.mode;
                if (currentMode == OperationMode.WRITE) {
                    this.encryptFile((HashMap<String, String>) keyData);
                } else if (currentMode == OperationMode.READ) {
                    this.decryptFile((HashMap<String, String>) keyData);
                }
            }
        } catch (Exception e) {
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.error)).show();
        }
    }

    /**
     * Checks the 4-byte magic and, from bytes 5 to 56, looks up the key label with the 20-byte
     * checksum and the 32 masked key bytes that encryptFile wrote. It stores that label as the
     * pending payload and starts a LabelReadTask for it. READ is set afterwards, so the chosen key
     * leads to decryptFile. A short or foreign file returns silently, and any exception shows an
     * invalid-data toast.
     */
    public final void readEviFromUri(Uri uri) {
        try {
            byte[] head = this.readFileHead122(uri);
            if (head == null) {
                return;
            }

            if (!Arrays.equals(Arrays.copyOfRange(head, 0, 4), DialogUtils.magic(22))) {
                return;
            }

            byte[] keyBlock = Arrays.copyOfRange(head, 5, 57);
            Label payload = this.pendingPayload = this.keyHelper.findLabelByKey(this.dataDevice.tag.getId(), Arrays.copyOfRange(keyBlock, 0, 20), Arrays.copyOfRange(keyBlock, 20, keyBlock.length));
            (new LabelReadTask(payload, this, this.location)).execute(new Void[0]);
            this.setMode(OperationMode.READ);
        } catch (Exception e) {
            DialogUtils.makeErrorToast(this.activityContext, this.getResources().getString(com.freemindtronic.EviPro.R.string.toast_Evicryt_invalid_data)).show();
        }
    }

    /**
     * Puts the mode back to NONE and closes the dialogs, both before and after the mode change,
     * then lists the tag's SYMMETRIC_ENCRYPTION keys. The chosen key comes back through
     * DispatchingCallbacks.
     */
    public final void showEncryptionKeyDialog() {
        this.dismissDialogs();
        LabelListDialogFragment dialog = new LabelListDialogFragment();
        this.setMode(OperationMode.NONE);
        this.dismissDialogs();
        dialog.setup(this, this.dataDevice, "SYMMETRIC_ENCRYPTION", this.activityContext.getResources().getString(com.freemindtronic.EviPro.R.string.keyAES), new DispatchingCallbacks(19, this));
        dialog.show(this.getSupportFragmentManager(), "showGetEncryptionKeyDialog");
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return super.getFragmentManager();
    }

    static {
        DEFAULT_MODE = 0;
    }
}
