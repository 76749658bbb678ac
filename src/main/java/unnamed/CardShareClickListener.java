/*
 * Handles a click for a HostFragment: the kind fixed at construction picks one of two actions on
 * the static HostFragment.cardData, and in both cases the fragment is dismissed afterwards.
 */
package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

public final class CardShareClickListener implements View.OnClickListener {
    public final int kind;
    public final HostFragment fragment;

    public CardShareClickListener(HostFragment cardFormDialog, int i) {
        this.kind = i;
        this.fragment = cardFormDialog;
    }

    public final void onClick(View view) {
        switch (kind){
            case 0:{
                ((UserActivity) fragment.host).showLabelDialog(3, HostFragment.cardData);
                fragment.dismiss();
                break;
            }
            default:{
                String unused = HostFragment.label;
                fragment.getClass();
                new ResultSaver().save(fragment.host, HostFragment.cardData);
                fragment.dismiss();
                break;
            }
        }

    }
}
