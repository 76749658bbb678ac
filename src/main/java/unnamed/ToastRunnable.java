/*
 * Shows text as a toast for one of three screens, chosen by kind. Kind 0 uses the QR-loading
 * dialog's activity, kind 1 the send dialog's, and any other kind the label display's. The chosen
 * screen's static activity must be set when run executes.
 */
package unnamed;

/**
 * Affiche un toast avec le texte donné.
 */
public final class ToastRunnable implements Runnable {
    public final int kind;
    public final String text;

    public ToastRunnable(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        String text = this.text;
        switch (kind) {
            case 0:
                DialogUtils.createToast(0, LoadLabelFromQrDialog.activity.getApplicationContext(), text).show();
                break;
            case 1:
                DialogUtils.createToast(1, SendDialog.activity.getApplication(), text).show();
                break;
            default:
                DialogUtils.createToast(1, LabelDisplayFragment.activity.getApplication(), text).show();
                break;
        }
    }
}
