package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

public final class BundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final BaseActivity owner;

    public BundleProvider(final BaseActivity owner) {
        this.owner = owner;
    }

    /**
     * The returned Bundle is always empty. getClass() throws a NullPointerException when
     * getDelegate() returns null.
     */
    @Override
    public final Bundle saveState() {
        final Bundle savedState = new Bundle();

        // the helper adds nothing to the saved state, it only has to exist
        owner.getDelegate().getClass();

        return savedState;
    }
}
