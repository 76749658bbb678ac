package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewContainer
{
    public final ViewGroup parent;
    public final DelegateCreatedListener callback;
    public View view;
    
    public ViewContainer(final ViewGroup viewGroup, final DelegateCreatedListener callback) {
        this.callback = callback;
        // The parent goes through checkNotNull before it is stored. The callback is stored
        // unchecked.
        ByteToNatCodec.checkNotNull(viewGroup);
        this.parent = viewGroup;
    }
}
