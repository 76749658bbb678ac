package unnamed;

import java.util.Arrays;

/**
 * Walks the emoji trie one code point at a time. step returns 1 when no emoji starts here (the
 * walk resets), 2 when the walk goes on, and 3 when an emoji ended just before this code point;
 * node then holds it. state is 1 at rest and 2 while walking; match is the node reached and
 * matchLength its depth.
 */
public final class EmojiMatcher {
    public final TrieNode root;
    public final boolean emojiAsDefaultStyle;
    public final int[] defaultStyleExceptions;
    public int state = 1;
    public TrieNode match;
    public TrieNode node;
    public int matchLength;
    public int lastCodePoint;

    public EmojiMatcher(TrieNode root, boolean emojiAsDefaultStyle, int[] defaultStyleExceptions) {
        this.root = root;
        this.match = root;
        this.emojiAsDefaultStyle = emojiAsDefaultStyle;
        this.defaultStyleExceptions = defaultStyleExceptions;
    }

    public final int step(int codePoint) {
        TrieNode next = (TrieNode) this.match.children.get(codePoint);
        int action;
        if (this.state == 2) {
            if (next != null) {
                this.match = next;
                this.matchLength++;
                action = 2;
            } else if (codePoint == 0xFE0E) {
                // text presentation selector: not an emoji
                action = reset();
            } else if (codePoint == 0xFE0F) {
                // emoji presentation selector: part of the emoji
                action = 2;
            } else if (this.match.value != null) {
                if (this.matchLength == 1 && !hasMatch()) {
                    action = reset();
                } else {
                    this.node = this.match;
                    reset();
                    action = 3;
                }
            } else {
                action = reset();
            }
        } else if (next == null) {
            action = reset();
        } else {
            this.state = 2;
            this.match = next;
            this.matchLength = 1;
            action = 2;
        }
        this.lastCodePoint = codePoint;
        return action;
    }

    public final int reset() {
        this.state = 1;
        this.match = this.root;
        this.matchLength = 0;
        return 1;
    }

    /**
     * Whether a single code point reached shows as emoji: it is an emoji by default, it was followed
     * by the emoji presentation selector, or emoji style is the default and it is not an exception.
     */
    public final boolean hasMatch() {
        if (this.match.value.defaultEmoji || this.lastCodePoint == 0xFE0F) {
            return true;
        }
        if (this.emojiAsDefaultStyle) {
            if (this.defaultStyleExceptions == null) {
                return true;
            }
            return Arrays.binarySearch(this.defaultStyleExceptions, this.match.value.keyAt(0)) < 0;
        }
        return false;
    }
}
