/*
 * Handles a click in the label dialog. Actions 0, 1 and 2 replace it with another label dialog
 * built on the same arguments. Any other action encodes those arguments and moves the activity
 * into its write step. The activity and the arguments both come from static fields on
 * ShowLabelDialog.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

import java.util.Map;

public final class DialogClickListener implements View.OnClickListener {

  public final int action;
  public final ShowLabelDialog owner;

  public DialogClickListener(ShowLabelDialog owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Cases 0 to 2 cast the current activity to UserActivity without checking, so they assume it
    // is one.
    switch (action) {

      default:
        {
            BaseActivity active = ShowLabelDialog.activity;
            // If the activity is not a UserActivity, nothing happens and the dialog stays open.
            if (active instanceof UserActivity) {
                UserActivity ua = (UserActivity) active;
                Map<String, Object> data = ShowLabelDialog.arguments;

                byte[] payload = null;
                try {
                    byte[] serialized = MapCodec.encodeMap(data);
                    if (serialized != null) {

                        // The header from header(5) is prepended to the encoded map bytes.
                        payload = DialogUtils.concat(DialogUtils.header(5), serialized);
                    }
                } catch (Exception e) {
                    // An encoding failure or a null encoding leaves pendingBytes null, but the
                    // switch to BEAM and the write dialog still follow.
                    payload = null;
                }

                ua.pendingBytes = payload;
                ua.setState(ActivityMode.BEAM);

                // Go straight to the write step.
                ((UserActivity)ShowLabelDialog.activity).nextScreenState = 1;
                ((UserActivity)ShowLabelDialog.activity).showWriteBeamDialog();

                owner.dismiss();
            }
        }
        break;

      case 0:
        ((UserActivity) ShowLabelDialog.activity).showLabelDialog(4, ShowLabelDialog.arguments);
        owner.dismiss();
        break;

      case 1:
        ((UserActivity) ShowLabelDialog.activity).showLabelDialog(5, ShowLabelDialog.arguments);
        owner.dismiss();
        break;

      case 2:
        ((UserActivity) ShowLabelDialog.activity).showLabelDialog(3, ShowLabelDialog.arguments);
        owner.dismiss();
        break;
    }
  }
}
