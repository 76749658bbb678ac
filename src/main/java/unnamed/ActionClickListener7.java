package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.freemindtronic.EviPro.R;

import java.util.Map;

public final class ActionClickListener7 implements View.OnClickListener {
    public final int action;
    public final AddIotaDialogFragment dialog;

    public ActionClickListener7(AddIotaDialogFragment addIotaDialogFragment, int i) {
        this.action = i;
        this.dialog = addIotaDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        AddIotaDialogFragment fragment = this.dialog;
        switch (this.action) {
            case 0:
                fragment.alternateView.setVisibility(8);
                fragment.mainView.setVisibility(0);
                fragment.seekBar.b();
                return;
            case 1:
                fragment.alternateView.setVisibility(0);
                fragment.mainView.setVisibility(8);
                fragment.seekBar.c();
                return;
            case 2:
                fragment.alternateView.setVisibility(8);
                fragment.mainView.setVisibility(0);
                fragment.seekBar.b();
                return;
            default: {
                Context context;
                Resources resources;
                int messageId;
                MessageDialog message;
                BaseActivity activity;
                if (EnumNames.length(fragment.labelInput) == 0) {
                    activity = AppState.currentActivity;
                    context = activity;
                    resources = activity.getResources();
                    messageId = R.string.dialog_dal_errorEmpty;
                    message = DialogUtils.createToast(0, context, resources.getString(messageId));
                } else if (EnumNames.length(fragment.labelInput) > 13) {
                    activity = AppState.currentActivity;
                    context = activity;
                    resources = activity.getResources();
                    messageId = R.string.dialog_dal_errorLabel;
                    message = DialogUtils.createToast(0, context, resources.getString(messageId));
                } else {
                    NfcMainActivity mainActivity = (NfcMainActivity) AppState.currentActivity;
                    CredentialStore labelStore = mainActivity.credentialStore;
                    byte[] id = mainActivity.nfcSession.tag.getId();
                    if (!labelStore.hasLabel(fragment.labelInput.getText().toString(), id)) {
                        Map map = AppState.pendingData;
                        if (map != null) {
                            map.put("label", fragment.labelInput.getText().toString());
                            BaseActivity current = AppState.currentActivity;
                            if (current instanceof NfcMainActivity) {
                                NfcMainActivity nfcMainActivity = (NfcMainActivity) current;
                                nfcMainActivity.operationMode = OperationMode.WRITE_TASK;
                                nfcMainActivity.payloadRecord = fragment.wallet;
                                nfcMainActivity.pendingMap = AppState.pendingData;
                                nfcMainActivity.showProcessingDialog();
                            }
                            fragment.dismiss();
                            return;
                        }
                        BaseActivity owner = AppState.currentActivity;
                        message = DialogUtils.createMessage(owner,
                                owner.getResources().getString(R.string.toast_Evicryt_invalid_data));
                    } else {
                        context = AppState.currentActivity.getApplicationContext();
                        resources = AppState.currentActivity.getResources();
                        messageId = R.string.toast_ma_err11;
                        message = DialogUtils.createToast(0, context, resources.getString(messageId));
                    }
                }
                message.show();
                return;
            }
        }
    }
}
