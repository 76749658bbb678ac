/*
 * Callback that receives an int item, an ActivityMode and untyped data.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(int item, ActivityMode mode, Object data);
}
