package unnamed;

import android.view.View;

import com.lorrobex.app.UserActivity;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final CardFormDialog fragment;

    public ActionClickListener3(CardFormDialog cardFormDialog, int i) {
        this.kind = i;
        this.fragment = cardFormDialog;
    }

    /**
     * Kind 0 opens the label dialog with code 3; any other kind saves the card data. fragment.host
     * must be a UserActivity.
     */
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                ((UserActivity) fragment.host).showLabelDialog(3, CardFormDialog.cardData);
                fragment.a0(false, false);
                break;
            }
            default:{
                String unused = CardFormDialog.label;
                fragment.getClass();
                new ResultSaver().save(fragment.host, CardFormDialog.cardData);
                fragment.a0(false, false);
                break;
            }
        }

    }
}
