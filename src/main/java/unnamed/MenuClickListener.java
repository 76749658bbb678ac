/*
 * Click listener for the items of a FullKeyDialogFragment, chosen by an int mode fixed at
 * construction. Mode 0 opens the host's label dialog with code 3 and the dialog data, and mode 1
 * saves that data through ResultSaver. Any other mode starts FullKeyActivity with a copy of the
 * data and the device tag. Every branch ends by dismissing the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorrobex.app.FullKey.FullKeyActivity;
import com.lorrobex.app.UserActivity;

import java.util.Map;

public final class MenuClickListener implements View.OnClickListener{

    public final int mode;
    public final FullKeyDialogFragment instance;

    public MenuClickListener(FullKeyDialogFragment instance, int i) {
        mode=i;
        this.instance=instance;
    }

    /**
     * Runs the action selected by the mode, then closes the dialog.
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        switch (mode)
        {
            // The cast requires the fragment's host activity to be a UserActivity, as in the
            // default branch.
            case 0:     ((UserActivity) instance.hostActivity).showLabelDialog(3,instance.dialogData);
                    instance.dismiss();break;
            case 1:{
                new ResultSaver().save(instance.hostActivity,instance.dialogData);

                instance.dismiss();
            break;  }
            default:
        UserActivity current=((UserActivity) instance.hostActivity);
        Map map =instance.dialogData;

        // The progress dialog is closed before the new activity is launched.
        current.dismissProgressDialog();
        Intent intent = new Intent(current, FullKeyActivity.class);
        // Copying into a HashMap makes the map Serializable for putExtra, and the added "key"
        // entry goes only into the copy, not into dialogData.
        java.util.HashMap moduleMap= new java.util.HashMap(map);
        moduleMap.put("key","value");
        intent.putExtra("map", moduleMap);
        intent.putExtra("tag", current.dataDevice.tag);
        current.startActivity(intent);
        // After the launch, the host's mode is reset to NONE.
        current.setState(ActivityMode.NONE);
        instance.dismiss();
    }

}}
