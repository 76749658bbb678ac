/*
 * Static one-call wrappers for requesting permissions, fetching the AppOpsManager system service
 * and setting up a StaticLayout.Builder. Callers use them to reach these platform APIs through a
 * single class.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public abstract class CompatApi {
   /**
    * The request code comes first here, while Activity.requestPermissions takes it last.
    */
   public static void requestPermissions(final int n, final Activity activity, final String[] array) {
      activity.requestPermissions(array, n);
   }

   public static Object getAppOpsManager(Context context) {
      return context.getSystemService(AppOpsManager.class);
   }


   /**
    * StaticLayout.Builder.obtain takes source, start, end, paint and width, so 0 is the start
    * index, the argument named width is the end index into source, and i is the layout width.
    */
   public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence source, int width, TextPaint paint, int i) {
      return StaticLayout.Builder.obtain(source, 0, width, paint, i);
   }

   public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
      builder.setMaxLines(maxLines);
   }


   public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
      builder.setTextDirection(textDirectionHeuristic);
   }
}
