package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's page fragments (label lists, web list, geolocation page).
 */
public class BaseFragment extends Fragment {
}
