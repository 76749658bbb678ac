package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A view whose drawable state refresh is posted (DispatchRunnable3 kind 2): pendingStateUpdate
 * holds the posted runnable until it runs.
 */
public class StatefulView extends View {
    public Runnable pendingStateUpdate;

    public StatefulView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
