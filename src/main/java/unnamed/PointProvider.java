package unnamed;

import android.graphics.PointF;

/**
 * Interface that maps an integer position to a PointF.
 */
public interface PointProvider {

    PointF getPoint(int position);

}
