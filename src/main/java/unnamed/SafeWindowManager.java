/*
 * Holds the wrapped WindowManager in delegate and forwards each shown method to it unchanged, so
 * exceptions from removeView, updateViewLayout and the rest reach the caller; only addView
 * intercepts failures, and a caller cannot tell from its return whether the view was attached.
 */
package unnamed;

import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * A {@link WindowManager} wrapper whose addView prints failures instead of throwing them.
 */
public final class SafeWindowManager implements WindowManager {

	public SafeWindowManager(WindowManager windowManager)
	{
		this.delegate = windowManager;
	}
	
	@Override
	public final void addView(View view, ViewGroup.LayoutParams params)
	{
		try
		{
			// BadTokenException and every other Throwable, Errors included, end the same way:
			// printed and swallowed.
			delegate.addView(view, params);
		}
		catch (WindowManager.BadTokenException e)
		{
			e.printStackTrace();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final Display getDefaultDisplay()
	{
		return delegate.getDefaultDisplay();
	}

	@Override
	public final void removeView(View view) 
	{
		delegate.removeView(view);
	}

	@Override
	public final void removeViewImmediate (View view) 
	{
		delegate.removeViewImmediate(view);
	}

	@Override
	public final void updateViewLayout (View view, ViewGroup.LayoutParams params) 
	{
		delegate.updateViewLayout(view, params);
	}

	@Override
	public final void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId)
	{
		delegate.requestAppKeyboardShortcuts(receiver, deviceId);
	}

	@Override
	public final Region getCurrentImeTouchRegion()
	{
		return delegate.getCurrentImeTouchRegion();
	}

    public final WindowManager delegate;
}
