/*
 * Decorates another ApplicationBase2 and holds a TypefaceCache, a TextPaint and the delegate; its
 * base is built with a null CallbackSource. Style calls are passed straight through to the
 * delegate.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a loaded typeface to the given TextPaint before passing it on to the delegate callback.
 */
public final class TypefacePaintWrapper extends ApplicationBase2 {

   public final TypefaceCache fontHolder;
   public final TextPaint paint;
   public final ApplicationBase2 delegate;

   public TypefacePaintWrapper(
           TypefaceCache fontHolder, TextPaint paint, ApplicationBase2 delegate) {
      super((CallbackSource) null);
      this.fontHolder = fontHolder;
      this.paint = paint;
      this.delegate = delegate;
   }

   @Override
   public void applyStyle(int i) {
      delegate.applyStyle(i);
   }

   @Override
   public void applyTypeface(Typeface typeface, boolean flag) {
      // The paint is handed to applyToPaint before the delegate is called, so anything the
      // delegate reads from the paint reflects that call.
      fontHolder.applyToPaint(paint, typeface);
      delegate.applyTypeface(typeface, flag);
   }
}
