package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's page fragments (label lists, web list, geolocation page). Where the
 * code treats any fragment, dialogs included, as one, the type is androidx's Fragment itself.
 */
public class BaseFragment extends Fragment {
}
