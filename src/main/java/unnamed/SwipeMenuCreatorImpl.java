package unnamed;

import com.baoyz.swipemenulistview.SwipeMenuCreator;

/**
 * Menu creator of the coin picker list. Kind 0, the picker's, adds no swipe items: a coin is
 * chosen by a plain tap.
 */
public final class SwipeMenuCreatorImpl implements SwipeMenuCreator {
    public final int kind;

    public SwipeMenuCreatorImpl(int kind) {
        this.kind = kind;
    }
}
