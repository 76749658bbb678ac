/*
 * Callback whose single method receives a long, a Bundle and two strings.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback3
{
    void onResult(long p0, Bundle p1, String p2, String p3);
}
