package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Gére la création d'une nouvelle clef de chiffrement
 */
public class  AsymmetricKeyDialogFragment extends BaseDialogFragment {

    //<editor-fold desc="GLOBALE VAR">
    public static int keyMissingFlag;
    /**
     * These views are looked up in onCreateView and stay null until it has run.
     */
    public Button yesButton;
    public Button noButton;
    public RelativeLayout displayLayout;
    public RelativeLayout shareDisplayLayout;
    public RelativeLayout mainLayout;
    public LinearLayout yesNoLayout;
    public LinearLayout messageLayout;
    public TextView messageText;
    public TextView titleText;
    public SpinKitView progressView;
    public ImageView barcodeView;
    /**
     * Static and read by onCreateView for its theme and current position, so it must be set before
     * the dialog is shown.
     */
    public static NfcMainActivity hostActivity;
    public Button saveFidelityCardButton;
    public ImageButton shareImageButton;
    public ImageButton shareEncryptionButton;
    public Button loadEncryptionButton;
    /**
     * Key read from the token, and its URL-safe Base64 text shown as QR code and shared.
     */
    public KeyBundle keyBundle;
    public String encodedKey;
    //</editor-fold>

    //<editor-fold desc="INTERFACE">
    /**
     * Ecouteur du long clic sur le bouton shareEncryptionButton
     */
    public final AsymmetricKeyLongClickListener shareLongClickListener = new AsymmetricKeyLongClickListener(this, 0);
    public final AsymmetricKeyClickListener validateClickListener = new AsymmetricKeyClickListener(this, 0);
    public KeyBundle pendingTask = new KeyBundle(1);
    public final DigitClickListener saveClickListener = new DigitClickListener(21,AsymmetricKeyDialogFragment.this);
    /**
     * etat transmis au generateur de clef pour chiffrement asymetrique
     */
    public final CounterState keyGenState = new CounterState(1);
    public String pendingMessage = null;
    //</editor-fold>

    //<editor-fold desc="OVERRIDE">
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);

        DialogUtils.prepareDialog(this);

        // recuperation du format du fichier layout du dialog creer un nouveau code de chiffrement asymetrique
        View myView = inflater.inflate(R.layout.dialog_add_key_asymmetric, container);

        // Message layout
        messageLayout = myView.findViewById(R.id.layout_message);
        Button validateMessageButton = myView.findViewById(R.id.BT_validate_message);
        validateMessageButton.setOnClickListener(validateClickListener);

        // progress spin kit
        progressView = myView.findViewById(R.id.progressBar);
        // Resolves colorPrimaryButton from the host theme; with resolveRefs true, colorValue.data
        // holds the final color rather than a reference.
        TypedValue colorValue = new TypedValue();
        // Appel du theme de l'application
        hostActivity.getTheme().resolveAttribute(R.attr.colorPrimaryButton, colorValue, true);
        progressView.setColor(colorValue.data);
        // The spinner stays hidden until setLoading(View.VISIBLE) is called.
        progressView.setVisibility(View.GONE);
        //linear layout containing the message and the "yes" and "no" button
        yesNoLayout = myView.findViewById(R.id.layout_yes_no);
        //the share sub-layout
        shareDisplayLayout = myView.findViewById(R.id.RL_layout_display_share);
        //The main layout
        mainLayout = myView.findViewById(R.id.RL_main_layout);
        //The display sub-layout
        displayLayout = myView.findViewById(R.id.RL_layout_display);
        //The barcode image view
        barcodeView = myView.findViewById(R.id.barcode_scanner);
        //the message text
        messageText = myView.findViewById(R.id.TV_message);
        //the title text
        titleText = myView.findViewById(R.id.TV_title);
        //the yes button in the layout_yes_no layout
        yesButton = myView.findViewById(R.id.BT_yes);
        //the no button in the layout_yes_no layout
        noButton = myView.findViewById(R.id.BT_no);
        //the sharing button displayed in layout_display_share
        shareImageButton = myView.findViewById(R.id.BT_shareImage);
        //the sharing button displayed in layout_display
        shareEncryptionButton = myView.findViewById(R.id.BT_shareEncryptionDisplay);
        //The button to save fidelity card
        saveFidelityCardButton = myView.findViewById(R.id.BT_SaveFidelityCard);
        //The "LoadEncryption" button
        loadEncryptionButton = myView.findViewById(R.id.BT_LoadEncryption);
        //the barcode initially set to invisible
        barcodeView.setVisibility(View.GONE);
        //Le layout du oui et le non initialement a invisible
        yesNoLayout.setVisibility(View.GONE);
        //the message layout initially set to invisible
        messageLayout.setVisibility(View.GONE);
        //the share display layout initially set to invisible
        shareDisplayLayout.setVisibility(View.GONE);
        messageText.setText(R.string.message_warning_create_new_asymmetric_encryption_key);
        titleText.setText(R.string.dialog_create_new_asymmetric_encryption_key);
        /**
         * un drapeau negatif signale qu'aucune clef de chiffrement n'existe
         */
        if (keyMissingFlag < 0) {
            // The sign flip makes the flag positive, for example -2 becomes 2, and
            // startKeyGeneration then copies that value. Because the field is static, the flip
            // happens once: a recreated view takes the else branch.
            keyMissingFlag *= -1;
            // label layout_display invisible
            displayLayout.setVisibility(View.GONE);
            //load encryption button invisible
            loadEncryptionButton.setVisibility(View.GONE);
            //-- display toast to warn the user about the missing key
            DialogUtils.makeToast(0, hostActivity.getApplicationContext(), requireContext().getString(R.string.toast_no_Encryption_key_exist)).show();
        } else {
            displayLayout.setVisibility(View.VISIBLE);
            loadEncryptionButton.setVisibility(View.VISIBLE);
        }
        // hide the save fidelity card button when it is blocked for the current position
        if (DialogUtils.saveDisabled[hostActivity.currentPosition]) {
            saveFidelityCardButton.setVisibility(View.GONE);
        }
        // set the save button behavior
        saveFidelityCardButton.setOnClickListener(saveClickListener);

        // The integer passed to AsymmetricKeyClickListener selects the action; each button gets
        // its own code, and 0 belongs to the message validate button.
        shareEncryptionButton.setOnClickListener(new AsymmetricKeyClickListener(this, 1));

        shareImageButton.setOnClickListener(new AsymmetricKeyClickListener(this, 2));

        shareImageButton.setOnLongClickListener(new IndexedLongClickListener(5, this));

        loadEncryptionButton.setOnClickListener(new AsymmetricKeyClickListener(this, 3));

        yesButton.setOnClickListener(new AsymmetricKeyClickListener(this, 4));

        noButton.setOnClickListener(new AsymmetricKeyClickListener(this, 5));
        shareEncryptionButton.setOnLongClickListener(shareLongClickListener);
        // Although declared below this method, barcodeLongClickListener is an instance field set
        // at construction, so it is not null here.
        barcodeView.setOnLongClickListener(barcodeLongClickListener);
        return myView;
    }

    /**
     * Ecouteur du long clic sur l'image du code
     */
    public final AsymmetricKeyLongClickListener barcodeLongClickListener = new AsymmetricKeyLongClickListener(this, 1);

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // hostActivity is typed NfcMainActivity, so this test only fails when it is null.
        if (hostActivity instanceof NfcMainActivity) {
            hostActivity.currentState = OperationMode.NONE;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            if (currentDialog.getWindow() != null) {
                WindowManager.LayoutParams attr = currentDialog.getWindow().getAttributes();
                // The |= keeps existing window flags and adds fullscreen; setAttributes is needed
                // for the change to take effect.
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                currentDialog.getWindow().setAttributes(attr);
                // Makes the dialog fill the screen in both directions.
                currentDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                WindowUtils.configureWindow(0, currentDialog.getWindow());
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature must run before content is added, which is why it happens here,
            // before onCreateView's view is attached.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }
//</editor-fold>

    /**
     * run la tache asynchrone pour la generation du code de chiffrement
     */
    public final void startKeyGeneration() {

        // Reads the flag after onCreateView has made it non-negative.
        keyGenState.value = keyMissingFlag;

        KeyGenTask task = new KeyGenTask(keyGenState);
        // Impression du message toast pour prevenir que l'operation a commence.
        BaseActivity activity = hostActivity;
        DialogUtils.makeActivityToast(0,activity,  activity.getResources().getString(R.string.toast_operation_take_time)).show();
        // affiche l'image de l'icone anime
        hostActivity.keyDetailFragment.setLoading(0);
        ProgressCallback executor = new ProgressCallback(hostActivity);
        // generateur aleatoire fourni a la tache
        ProxyHandler generator;
        try {
            RandomConfig params = RandomConfig.create(new byte[1], new byte[1]);
            // getInstance throws NoSuchAlgorithmException when no provider supports
            // params.algorithm.
            params.secureRandom = SecureRandom.getInstance((String) params.algorithm);
            generator = new ProxyHandler(params);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            generator = null;
        }
        // The generator is set before the thread starts, so the task sees it from its first step.
        task.generator = generator;
        //run la tache asynchrone creee
        new Thread(new KeyGenRunnable(5, task, executor)).start();
    }

    /**
     * Affiche l'animation attendant l'operation de generation de nouveau code de chiffremment
     */
    public final void setLoading(int visibility) {
        // assombrit le layout principal pendant que l'animation est visible
        float p =  visibility == View.VISIBLE?0.25f:1.f;

        // View.VISIBLE dims the layout to 0.25; any other value, such as GONE or INVISIBLE,
        // restores full opacity.
        mainLayout.setAlpha(p);
        progressView.setVisibility(visibility);
    }
}
