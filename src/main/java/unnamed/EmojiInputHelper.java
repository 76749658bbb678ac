/*
 * Finds emoji sequences in a text range, marks each one with an EmojiSpan, and writes emoji
 * metadata into an editor's extras. process first removes the existing EmojiSpans in the range and
 * widens the range to cover them. It then feeds code points to an EmojiMatcher built from the
 * processor's trie root. Each step returns 1 (no emoji, skip a code point), 2 (extend the match)
 * or 3 (match complete). A SpannableString copy is made only when the input is not already
 * Spannable and a span must be removed or added. Both methods read the volatile processor and
 * metadataHolder fields, so these must be set before either method runs.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.inputmethod.EditorInfo;

public final class EmojiInputHelper extends BarcodeCallback {

    public volatile EmojiProcessor processor;
    public volatile EmojiMetadataRepo metadataHolder;

    public EmojiInputHelper(TextFormatter textFormatter) {
        super(13, textFormatter);
    }

    /**
     * Stores the metadata table's version under the emojiCompat metadata key and sets replaceAll
     * to false. It expects info.extras and metadataHolder to be non-null.
     */
    public final void putEmojiExtras(EditorInfo info) {
        Bundle extras = info.extras;
        FlatBufferTable metadataList = (EmojiMetadataList) this.metadataHolder.metadata;
        // version entry of the metadata table, 0 when the table has none
        int offset = metadataList.offset(4);
        extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? metadataList.buffer.getInt(offset + metadataList.position) : 0);
        ((TextFormatter) this.target).getClass();
        info.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
    }

    /**
     * start and end are char indexes with end exclusive. The result is either the input unchanged
     * or a Spannable carrying the new spans. When replaceAll is true, the isExcluded check is
     * skipped.
     */
    public final CharSequence process(CharSequence text, int start, int end, boolean replaceAll) {

        EmojiProcessor emojiProcessor = this.processor;

        boolean lockable = text instanceof LockableSequence;

        // The lock is held for the whole call, and the finally block releases it on every exit,
        // including thrown exceptions.
        if (lockable) {
            ((LockableSequence) text).lock();
        }

        try {
            CharSequence result;
            Spannable spannable;
            // A plain Spanned input is copied only if an EmojiSpan transition lies between start-1
            // and end+1, so that those spans can be removed. Otherwise the copy waits until a new
            // span is actually needed.
            if (!lockable && !(text instanceof Spannable)) {
                if (text instanceof Spanned
                        && ((Spanned) text).nextSpanTransition(start - 1, end + 1, EmojiSpan.class) <= end) {
                    spannable = new SpannableString(text);
                    result = spannable;
                } else {
                    spannable = null;
                    result = null;
                }
            } else {
                spannable = (Spannable) text;
                result = spannable;
            }

            // drop the emoji spans in the range and widen the range to cover them
            if (result != null) {
                EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {

                        int spanStart = spannable.getSpanStart(span);
                        int spanEnd = spannable.getSpanEnd(span);

                        // A span that starts exactly at end is kept, but it still widens the range
                        // below.
                        if (spanStart != end) {
                            spannable.removeSpan(span);
                        }

                        // Example: range 5..7 with an existing span over 3..6 becomes 3..7, so the
                        // whole old emoji is matched again.
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                }
            }

            // An empty range, or a start at or past the text length, falls through to return the
            // text unchanged.
            if (start != end && start < text.length()) {
                // A new matcher is built on each call, so no match state carries over between
                // calls.
                EmojiMatcher matcher = new EmojiMatcher(((TrieNode) ((EmojiMetadataRepo) emojiProcessor.scoreContext).root), emojiProcessor.locale, (int[]) emojiProcessor.levels);
                int codePoint = Character.codePointAt(text, start);
                // Counts the spans set in this call. No further spans are added once it reaches
                // Integer.MAX_VALUE.
                int spanCount = 0;

                scan:
                while (true) {
                    int matchStart = start;
                    // codePoint tracks the code point at start. Each branch reloads it only while
                    // the position is still inside the range, so no read goes past end.
                    while (start < end && spanCount < Integer.MAX_VALUE) {
                        int action = matcher.step(codePoint);
                        if (action == 1) {
                            // no emoji here: move the match start one code point on
                            matchStart += Character.charCount(Character.codePointAt(text, matchStart));
                            if (matchStart < end) {
                                codePoint = Character.codePointAt(text, matchStart);
                            }
                            start = matchStart;
                        } else if (action == 2) {
                            // match goes on: move the end one code point on
                            start += Character.charCount(codePoint);
                            if (start < end) {
                                codePoint = Character.codePointAt(text, start);
                            }
                        } else if (action == 3) {
                            // match complete: span it and start a new match
                            if (replaceAll || !emojiProcessor.isExcluded(text, matchStart, start, matcher.node.value)) {
                                if (result == null) {
                                    spannable = new SpannableString(text);
                                    result = spannable;
                                }

                                TrieKeyMapper map = matcher.node.value;
                                ((BaseConfig) emojiProcessor.config).getClass();
                                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                                // either edge is not pulled into the span. The span covers
                                // matchStart up to start, which is the first code point not in the
                                // match.
                                spannable.setSpan(new EmojiSpan(map), matchStart, start, 33);
                                ++spanCount;
                            }
                            continue scan;
                        }
                    }

                    // the text may end inside a complete match
                    boolean pendingMatch = matcher.state == 2 && matcher.match.value != null
                            && (matcher.matchLength > 1 || matcher.hasMatch());

                    // The trailing match is spanned under the same count limit and exclusion rule
                    // as matches inside the loop.
                    if (pendingMatch && spanCount < Integer.MAX_VALUE
                            && (replaceAll || !emojiProcessor.isExcluded(text, matchStart, start, matcher.match.value))) {
                        if (result == null) {
                            spannable = new SpannableString(text);
                            result = spannable;
                        }

                        TrieKeyMapper map = matcher.match.value;
                        ((BaseConfig) emojiProcessor.config).getClass();
                        spannable.setSpan(new EmojiSpan(map), matchStart, start, 33);
                    }

                    // When no span was set and no copy was made, the caller gets back the very
                    // object it passed in.
                    if (result == null) {
                        result = text;
                    }

                    return result;
                }
            }

            return text;
        } finally {
            if (lockable) {
                ((LockableSequence) text).unlock();
            }
        }
    }
}
