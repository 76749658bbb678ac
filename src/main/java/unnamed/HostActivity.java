package unnamed;

/**
 * Activity that hosts an OperationFragment.
 */
public abstract class HostActivity extends BaseActivity {
}
