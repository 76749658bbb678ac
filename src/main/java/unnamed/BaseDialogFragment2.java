package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.freemindtronic.EviPro.R;

import java.util.Map;

/**
 * Base of the "add a label" dialogs. The screen that opens one of them first stores itself in
 * {@link #hostActivity} and the values to prefill in {@link #pendingParams}; the dialog reads both
 * when its view is created. The dialogs share one toolbar, whose buttons {@link #bindViews} binds.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {

    /**
     * The screen that opened the dialog. Static: set by the opener before the dialog is shown.
     */
    public static BaseActivity hostActivity;

    /**
     * The values a dialog opens with (a scanned or received label, a generated seed...), keyed as
     * the label maps are ("label", "type", "data"...). Static and shared: null when the dialog
     * opens empty.
     */
    public static Map pendingParams;

    /**
     * The protection options chosen for the label being added; handed to the main screen with the
     * label when it is written.
     */
    public BlockchainEntry wallet = new BlockchainEntry();

    /** Saves the label. */
    public View confirmButton;
    /** Closes the dialog without saving. */
    public View cancelButton;
    /** Shows the help of the dialog. */
    public View actionView;
    /** The extra toolbar button (scan), hidden by the dialogs that take no scanned value. */
    public View optionalView;
    /** Opens the protection options of the label (AddBlockchainDialog), which set {@link #wallet}. */
    public View optionsButton;
    public final ActionClickListener9 optionsListener = new ActionClickListener9(8, this);

    /**
     * The explanation panel that the info button shows and hides (DigitClickListener kind 6,
     * ActionClickListener9 kind 12); null in a dialog that has none.
     */
    public View detailsView;

    /**
     * Binds the toolbar views shared by every add dialog. Subclasses bind their own views after
     * calling this.
     */
    public void bindViews(View view) {
        this.confirmButton = view.findViewById(R.id.BT_SaveRecord);
        this.cancelButton = view.findViewById(R.id.BT_back);
        this.actionView = view.findViewById(R.id.IB_info);
        this.optionalView = view.findViewById(R.id.BT_camera);
        this.detailsView = view.findViewById(R.id.TV_details);
        this.optionsButton = view.findViewById(R.id.BT_add_blockchain);
        this.optionsButton.setOnClickListener(this.optionsListener);
        // The back button closes the dialog; a subclass may set its own listener afterwards.
        this.cancelButton.setOnClickListener(v -> dismiss());
    }

    /** The protection options button of a dialog that builds its views in code. */
    public final View newOptionsButton(Context context) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_lock_lock);
        button.setContentDescription("Protection");
        button.setOnClickListener(this.optionsListener);
        return this.optionsButton = button;
    }

    /**
     * The protection options last chosen in the protection dialog (AddBlockchainDialog), which
     * prefill it when it opens again.
     */
    public BlockchainConfig config = new BlockchainConfig();
}
