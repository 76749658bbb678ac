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
      // Skipped once the animation was cancelled: the cancel callback sets cancelled, and the
      // start callback clears it after calling a.
      if (!this.cancelled) {
         this.view.E = null;
         ActionBarContextView.b(this.view, this.visibility);
      }
   }

   @Override
   public final void onAnimationStart(View animatedView) {
      ActionBarContextView.a(this.view);
      this.cancelled = false;
   }

   @Override
   public final void onAnimationCancel() {
      this.cancelled = true;
   }
}
