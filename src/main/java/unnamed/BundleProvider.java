package unnamed;

import android.os.Bundle;

public final class BundleProvider implements BundleSaveable {
    public final BaseActivity owner;

    public BundleProvider(final BaseActivity owner) {
        this.owner = owner;
    }

    /**
     * The returned Bundle is always empty. getClass() throws a NullPointerException when
     * getHelper() returns null.
     */
    @Override
    public final Bundle saveState() {
        final Bundle savedState = new Bundle();

        // the helper adds nothing to the saved state, it only has to exist
        owner.getHelper().getClass();

        return savedState;
    }
}
