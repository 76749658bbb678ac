/*
 * Asks a RecyclerView for layout: it posts the view's G object when W0, Q and P are all true, and
 * otherwise sets a0 and calls requestLayout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutRequestHelper {
  public final RecyclerView recyclerView;

  public LayoutRequestHelper(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public final void scheduleLayout() {
    if(RecyclerView.W0 && (this.recyclerView.Q) && (this.recyclerView.P)) {
      ViewPostHelper.post(this.recyclerView, this.recyclerView.G);
    }
    else {
      this.recyclerView.a0 = true;
      this.recyclerView.requestLayout();
    }
  }
}
