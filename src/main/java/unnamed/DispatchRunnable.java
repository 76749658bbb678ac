/*
 * Runs one action chosen by kind: 0 calls onDispatch on an ApplicationBase2, 1 calls apply on an
 * IndexTarget, and any other kind smooth-scrolls a ModeSwitcher's RecyclerView to arg. The target
 * must have the type its kind expects, or run throws ClassCastException.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final int arg;

	public DispatchRunnable(int arg, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
	}

	public void run() {
		switch (this.kind) {
			case 0 -> ((ApplicationBase2) this.target).onDispatch(this.arg);
			case 1 -> ((IndexTarget) this.target).apply(this.arg);
			default -> {
				ModeSwitcher switcher = ((ModeSwitcher) this.target);
				switcher.recyclerView.smoothScrollToPosition(this.arg);
			}
		}
	}
}
