package unnamed;

import com.lorrobex.NetworkManage.autoconnect.RemoteConnectionActivity;

/**
 * Label-list callbacks of a remote request: progress goes to the activity, a chosen label is
 * handed to onLabelSelected (with website links saved), and no choice ends the request. For a
 * CRYPTO label the crypto format dialog first asks what to send (private key or address,
 * compressed or not); its answer sets those options and then hands the label on.
 */
public final class RemoteConnectionCallbacks implements AdapterCallbacks {
    public final RemoteConnectionActivity activity;

    public RemoteConnectionCallbacks(RemoteConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int size) {
        activity.updateProgress(size);
    }

    /** The list is read again: the reading progress is shown anew. */
    @Override
    public final void onReset() {
        activity.hideProgress();
        activity.showReadingProgress(5);
    }

    @Override
    public final void onFinish() {
        activity.hideProgress();
    }

    @Override
    public final void setSelected(Label label, boolean selected) {
        if (label == null) {
            activity.releaseServices();
            activity.finish();
            return;
        }
        if ("CRYPTO".equals(label.type)) {
            CryptoFormatDialog.helper = new MultiCallback(0, this, label);
            // the dialog reads its settings through this static context
            CryptoFormatDialog.context = activity;
            new CryptoFormatDialog().show(activity.getSupportFragmentManager(), "selectCryptoFormat");
            return;
        }
        activity.onLabelSelected(label, true);
    }
}
