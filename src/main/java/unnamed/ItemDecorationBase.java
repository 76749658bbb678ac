package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item decoration that draws under the items through decorate.
 */
public abstract class ItemDecorationBase extends RecyclerView.ItemDecoration {

    public abstract void decorate(RecyclerView recyclerView);

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        decorate(parent);
    }
}
