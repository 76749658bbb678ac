/*
 * Runs a deferred action on the OperationFragment held in owner.target: action type 0 shows an
 * error toast and then dismisses the fragment, and every other type only dismisses it.
 */
package unnamed;

import com.freemindtronic.EviPro.R;

public final class ActionRunnable implements Runnable
{
    public final ActionOwner owner;
    public final int actionType;

    public ActionRunnable(ActionOwner owner, int actionType)
    {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (actionType)
        {
            case 0:
                // The toast takes the static hostActivity's application context, so that field
                // must be non-null when this runs.
                DialogUtils.createErrorToast(
                    OperationFragment.hostActivity.getApplicationContext(),
                    ((OperationFragment) owner.target).getResources().getString(R.string.toast_error_druring_operation)
                ).show();
                ((OperationFragment) owner.target).dismiss();
                break;
            default:
                final OperationFragment fragment = (OperationFragment) owner.target;
                final HostActivity activity = OperationFragment.hostActivity;
                fragment.dismiss();
        }
    }
}
