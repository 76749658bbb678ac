package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewContainer
{
    public final ViewGroup parent;
    public final DelegateCreatedListener remote;
    public View view;
    
    public ViewContainer(final ViewGroup viewGroup, final DelegateCreatedListener callback) {
        this.remote = callback;
        // The parent goes through checkNotNull before it is stored. The delegate is stored
        // unchecked.
        ByteToNatCodec.checkNotNull(viewGroup);
        this.parent = viewGroup;
    }
}
