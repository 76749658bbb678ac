package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the generic components (see {@link BaseComponent}).
 */
public abstract class BaseFragment2 extends Fragment {
}
