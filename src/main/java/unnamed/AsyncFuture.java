/*
 * Adds no members; it only names a ListenableFuture subtype for this code.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFuture extends ListenableFuture {

}
