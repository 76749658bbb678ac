/*
 * Packs one of two deferred actions into a Runnable, chosen by which constructor built it; the
 * kind field then decides how run casts and uses the generic target, argument, value and extra
 * fields.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

public final class DeferredRunnable implements Runnable {
   public final Object argument;
   public final Object target;
   /**
    * Holds the typeface style for kind 0 and the start id for kind 1.
    */
   public final int value;
   public final Object extra;
   public final int kind;
   
    public DeferredRunnable(TypefaceOwner typefaceOwner, TextView textView, Typeface typeface, int n) {
        this.kind = 0;
        this.extra = typefaceOwner;
        this.target = textView;
        this.argument = typeface;
        this.value = n;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final int value = this.value;
        Object target = this.argument;
        final Object target2 = this.target;
        switch (kind) {
            // Kind 0 applies the stored typeface with the stored style to the text view.
            case 0:
                ((TextView)target2).setTypeface((Typeface)target, value);
                break;
            // Any kind other than 0 takes this branch, so kind 1 lands here.
            default:
                final MeasurementServiceHelper service = (MeasurementServiceHelper)target2;
                final AnalyticsLogger analyticsLogger = (AnalyticsLogger)target;
                final Intent intent = (Intent)this.extra;
                final MeasurementTaskHandler taskHandler = (MeasurementTaskHandler)service.taskHandler;
                // Only when the task handler reports a stop request for this start id are the two
                // log lines written and the intent passed to processIntent; otherwise run does
                // nothing.
                if (taskHandler.isStopRequested(value)) {
                    analyticsLogger.infoLog.log("Local AppMeasurementService processed last upload request. StartId", value);
                    service.getLogger().debugLog.log("Completed wakeful intent.");
                    taskHandler.processIntent(intent);
                }
                break;
        }
    }
    
    public DeferredRunnable(final MeasurementServiceHelper target2, final int value, final AnalyticsLogger argument, final Intent extra) {
        this.kind = 1;
        this.target = target2;
        this.value = value;
        this.argument = argument;
        this.extra = extra;
    }
}
