package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

import java.util.Map;

public final class DialogClickListener implements View.OnClickListener {

  public final int action;
  public final OwnerFragment owner;

  public DialogClickListener(OwnerFragment owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    switch (action) {

      default:
        {
            BaseActivity active = OwnerFragment.activity;
            if (active instanceof UserActivity) {
                UserActivity ua = (UserActivity) active;
                Map<String, Object> data = OwnerFragment.arguments;

                byte[] payload = null;
                try {
                    byte[] serialized = MapEncoder.encode(data);
                    if (serialized != null) {

                        payload = DialogUtils.concat(DialogUtils.header(5), serialized);
                    }
                } catch (Exception e) {
                    payload = null;
                }

                ua.pendingBytes = payload;
                ua.setState(ActivityMode.BEAM);

                // Go straight to the write step.
                ((UserActivity)OwnerFragment.activity).nextScreenState = 1;
                ((UserActivity)OwnerFragment.activity).showWriteBeamDialog();

                owner.dismiss();
            }
        }
        break;

      case 0:
        ((UserActivity) OwnerFragment.activity).showLabelDialog(4, OwnerFragment.arguments);
        owner.dismiss();
        break;

      case 1:
        ((UserActivity) OwnerFragment.activity).showLabelDialog(5, OwnerFragment.arguments);
        owner.dismiss();
        break;

      case 2:
        ((UserActivity) OwnerFragment.activity).showLabelDialog(3, OwnerFragment.arguments);
        owner.dismiss();
        break;
    }
  }
}
