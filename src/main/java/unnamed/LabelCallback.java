package unnamed;

/**
 * The row callback of a label list opened by a screen that picks a label (LabelAdapterListener):
 * a LabelListAdapter listener like any other.
 */
public interface LabelCallback extends ResultCallback6 {
}
