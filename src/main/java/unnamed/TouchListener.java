package unnamed;

/**
 * Marks a DispatchingCallbacks that wraps a GestureDetector (kind 7). Touch events go to the
 * detector itself, so no callback is declared here.
 */
public interface TouchListener {
}
