/*
 * Runs one of three deferred jobs chosen by the type code, reading its inputs from three untyped
 * slots that each job casts differently. Type 0 sets up an emoji font loader on the supplied
 * executor and starts loading, reporting any setup failure to the callback. Type 1 and every other
 * code load stored credential entries, "CARD" or "PASS", into a fragment's list adapter and then
 * post a follow-up task to the UI thread. The casts in each branch fix which objects the
 * constructor's callers must pass in which slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable2(final int type, final Object first, final Object second, final Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Each branch returns on its own, so at most one job runs per call; any code other than 0 or 1
     * takes the password branch.
     */
    @Override
    public final void run() {
        switch (type) {
            case 0:
                final EmojiInitializer emojiInitializer = (EmojiInitializer) first;
                final ColorMatrices callback = (ColorMatrices) second;
                final ThreadPoolExecutor local = (ThreadPoolExecutor) third;

                try {
                    final ExtensionFlower extensionFlower = AbstractBaseMessage.createLoader(emojiInitializer.context);
                    if (extensionFlower == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The executor is set under the loader's own lock so that it is in place
                    // before load is called below.
                    final FontLoader fontLoader = (FontLoader) extensionFlower.loader;
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = local;
                    }
                    extensionFlower.loader.load(new LoaderCallback(callback, local));
                } catch (final Throwable t) {
                    callback.onFailed(t);
                    local.shutdown();
                }
                return;
            case 1:
                final RecyclerFragment recyclerFragment = (RecyclerFragment) first;
                final byte[] iv = (byte[]) second;
                final List list = (List) third;

                try {
                    // The adapter keeps its old items when the store returns null, while the IV is
                    // replaced only by a non-null value.
                    final ArrayList r = new CredentialStore(recyclerFragment.requireContext(), 4).loadEntries("CARD", list);
                    final WebListAdapter adapter = recyclerFragment.adapter;
                    if (r != null) {
                        adapter.items = new ArrayList<>(r);
                    }

                    if (iv != null) {
                        adapter.iv = iv;
                    }
                    adapter.type = "CARD";
                    if (recyclerFragment.requireActivity() != null) {
                        recyclerFragment.requireActivity().runOnUiThread(new BackgroundOperation(12, recyclerFragment));
                    }
                } catch (final Exception ex) {
                }
                return;
            default:
                final WebListFragment webListFragment = (WebListFragment) first;
                final byte[] passwordIv = (byte[]) second;
                final List passwordList = (List) third;

                // Same steps as the card branch, using the "PASS" entry kind and UI task code 13.
                try {
                    final ArrayList r = new CredentialStore(webListFragment.requireContext(), 4).loadEntries("PASS", passwordList);
                    final WebListAdapter adapter2 = webListFragment.adapter;
                    if (r != null) {
                        adapter2.items = new ArrayList<>(r);
                    }

                    if (passwordIv != null) {
                        adapter2.iv = passwordIv;
                    }
                    adapter2.type = "PASS";
                    if (webListFragment.requireActivity() != null) {
                        webListFragment.requireActivity().runOnUiThread(new BackgroundOperation(13, webListFragment));
                    }
                } catch (final Exception ex2) {
                }
                return;
        }
    }
}
