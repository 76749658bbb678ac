package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a folder tree, with the nodes below it.
 */
public final class TreeNode {
    public final List<TreeNode> children = new ArrayList<>();
}
