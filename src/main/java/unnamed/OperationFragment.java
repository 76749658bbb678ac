package unnamed;

/**
 * Dialog shown while a token operation runs. hostActivity is static and must be set before the
 * dialog is used, since ActionRunnable reads it for the error toast.
 */
public class OperationFragment extends BaseDialogFragment {
    public static HostActivity hostActivity;
}
