/*
 * Callback that receives two boolean flags when a toggle happens.
 */
package unnamed;

public interface ToggleListener {
	public void onToggled(boolean x, boolean y);
}
