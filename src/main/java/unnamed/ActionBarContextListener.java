package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionBarContextListener implements ActionModeCallback {
   public final ActionBarContextView view;
   public boolean cancelled;
   public int visibility;

   public ActionBarContextListener(ActionBarContextView view) {
      this.view = view;
      cancelled = false;
   }

   @Override
   public final void onAnimationEnd() {
      // Skipped while cancelled is true. The start callback sets it, and the cancel callback
      // clears it after calling a.
      if (!this.cancelled) {
         this.view.E = null;
         ActionBarContextView.b(this.view, this.visibility);
      }
   }

   @Override
   public final void onAnimationStart(View animatedView) {
      this.cancelled = true;
   }

   @Override
   public final void onAnimationCancel() {
      ActionBarContextView.a(this.view);
      this.cancelled = false;
   }
}
