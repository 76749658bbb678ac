/*
 * Backs a list view with coin rows. The constructor picks one of two coin lists from
 * WalletAddress, and getView fills a row layout with each CoinInfo's name, currency and icon,
 * reusing a recycled row when one is passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freemindtronic.EviPro.R;

import java.util.ArrayList;

/**
 * @noinspection rawtypes*/
public final class CryptoCurrencyAdapter extends BaseAdapter {
    public final ArrayList items;
    public final Context context;
    public final LayoutInflater inflater;
    public LinearLayout currentRow;

    public CryptoCurrencyAdapter(Activity activity, boolean ethereum) {
        context = activity;
        // false selects the bitcoin list and true the ethereum list; the reference cannot be
        // swapped after construction.
        items = !ethereum ? WalletAddress.bitcoinCoins() : WalletAddress.ethereumCoins();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CoinInfo coinInfo = (CoinInfo) items.get(i);
        // A recycled view is assumed to be a row_cryptocurrency LinearLayout; currentRow keeps the
        // last row built.
        currentRow = (LinearLayout) (view == null ? inflater.inflate(R.layout.row_cryptocurrency, viewGroup, false) : view);
        ((TextView) currentRow.findViewById(R.id.name)).setText(coinInfo.name);
        ((TextView) currentRow.findViewById(R.id.currency)).setText(coinInfo.currency);
        ((ImageView) currentRow.findViewById(R.id.IV_logo)).setImageDrawable(PermissionCompat.getDrawableCompat(context, coinInfo.iconResId));
        return currentRow;
    }
}
