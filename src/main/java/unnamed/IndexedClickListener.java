package unnamed;

import android.os.Build;
import android.view.View;

/**
 * Click handler for the ChangeNameDialog buttons, selected by type.
 */
public final class IndexedClickListener implements android.view.View.OnClickListener {

    public final int type;

    public final ChangeNameDialog owner;

    public IndexedClickListener(ChangeNameDialog owner, int type) {
        this.type = type;

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChangeNameDialog instance = this.owner;
        // Type 0 closes without saving, 1 saves, and any other value spins the view and prefills a
        // name.
        switch (this.type) {
            case 0:
                instance.dismiss();
                break;
            case 1:
                instance.saveName();
                break;
            default:
                // Subtracting 360 from the current rotation turns the view one full turn per
                // click, over one second.
                view.animate().rotation(view.getRotation() - 360).setDuration(1000).start();

                // Suggest a name based on the device model.
                instance.nameField.setText(Build.MODEL + "-");
                break;
        }
    }
}
