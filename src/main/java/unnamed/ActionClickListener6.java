/*
 * Handles clicks for a Bip39DialogFragment, picking one of three actions by the code given at
 * construction. Code 0 opens a WordListDialogFragment built from the "seed" entry of the
 * fragment's static arguments and leaves the owner open. Code 1 opens label dialog 3 on the shared
 * activity and then closes the owner. Any other code saves the arguments through ResultSaver and
 * then closes the owner.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.lorrobex.app.UserActivity;

import java.lang.ref.WeakReference;

public final class ActionClickListener6 implements View.OnClickListener {
    public final Bip39DialogFragment owner;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WordListDialogFragment wordListDialogFragment = new WordListDialogFragment();
                Context context = this.owner.requireContext();
                // The seed arrives as a String in the shared static arguments and is turned into
                // bytes by ByteToNatCodec before it is handed to the new dialog.
                byte[] seedBytes = ByteToNatCodec.toBytes((String)Bip39DialogFragment.dialogArgs.get("seed"));
                new WordListDialogFragment();
                // contextRef is a static field shared by every WordListDialogFragment, and it is
                // set before show is called.
                WordListDialogFragment.contextRef = new WeakReference<>(context);
                wordListDialogFragment.seed = seedBytes;
                wordListDialogFragment.show(Bip39DialogFragment.activity.getSupportFragmentManager(), "enterBip39Dialog");
                return;
            case 1:
                ((UserActivity)Bip39DialogFragment.activity).showLabelDialog(3, Bip39DialogFragment.dialogArgs);
                this.owner.dismiss();
                return;

            default:
                new ResultSaver().save(Bip39DialogFragment.activity, Bip39DialogFragment.dialogArgs);
                this.owner.dismiss();
                return;
        }

    }

    public ActionClickListener6(Bip39DialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
