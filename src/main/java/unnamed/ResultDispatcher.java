package unnamed;

import com.freemindtronic.EviPro.R;

import java.util.HashMap;

/**
 * Receives the decrypted label of a shared (AES) label package on the UI thread and opens the
 * matching add dialog through LoadLabelFromQrDialog.applyParams. digest is the block digest the
 * package was unpacked with.
 */
public final class ResultDispatcher extends ResultHolder {

    public ResultDispatcher(LoadLabelFromQrDialog dialog, byte[] digest, int kind) {
        super(kind, dialog, digest);
    }

    /**
     * null or undecodable data ends with the error toast; the progress is hidden in every case.
     */
    public final void dispatch(Object result) {
        LoadLabelFromQrDialog dialog = (LoadLabelFromQrDialog) target;
        dialog.hideProgress();
        HashMap params = null;
        try {
            if (result instanceof byte[]) params = LabelParser.parse((byte[]) result);
        } catch (Exception ignored) {
        }
        if (params == null) {
            DialogUtils.makeToast(LoadLabelFromQrDialog.activity.getApplicationContext(),
                    dialog.requireContext().getString(R.string.toast_wrong_data_package)).show();
            return;
        }
        dialog.applyParams(params);
    }

    @Override
    public final void onResult(Object value) {
        dispatch(value);
    }
}
