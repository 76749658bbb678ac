package unnamed;

import android.util.SparseArray;

/**
 * Noeud d'un trie dont les enfants sont indexes par les cles d'un {@link TrieKeyMapper}.
 */
public final class TrieNode {
    public TrieKeyMapper value;
     public final SparseArray children;

    public TrieNode(int i) {
        // The argument is only an initial capacity hint.
        this.children = new SparseArray(i);
    }

    /**
     * Insere la valeur en descendant d'un niveau par cle, de start jusqu'a end.
     */
    public final void put(TrieKeyMapper mapper, int start, int end) {
        // Each key from index start to end inclusive adds one level: start 0 and end 2 uses keys
        // 0, 1 and 2, so the value ends up three levels down.
        int key = mapper.keyAt(start);
        SparseArray children = this.children;
        TrieNode node;
        if (children == null) {
            node = null;
        } else {
            node = (TrieNode) children.get(key);
        }
        if (node == null) {
            node = new TrieNode(1);
            children.put(mapper.keyAt(start), node);
        }
        if (end > start) {
            node.put(mapper, start + 1, end);
        } else {
            // An existing value on the same key path is overwritten.
            node.value = mapper;
        }
    }

}
