/*
 * Finds the direction a piece of text starts and ends with, and wraps text in Unicode directional
 * marks and embeddings so it displays correctly inside a left-to-right or right-to-left context.
 * firstStrongDirection scans forward and lastStrongDirection scans backward over a
 * BidiCharIterator, tracking embedding depth as they go. unicodeWrap uses both scans to choose the
 * marks placed before and after the text. Two shared instances, one per context direction, are
 * built once in the static block.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class BidiFormatter
{
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public final boolean isRtlContext;
    /**
     * Only the bit with value 2 is tested, in unicodeWrap, where it turns on the mark placed
     * before the text.
     */
    public final int flags;
    public final TextDirectionHeuristicCompat directionHeuristic;

    /**
     * Both shared instances use the first-strong heuristic that falls back to left-to-right, and
     * both set flag 2, so they emit leading marks.
     */
    static
    {
        final TextDirectionHeuristicCompat directionHeuristic = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        LRM_STRING = Character.toString('\u200e');
        RLM_STRING = Character.toString('\u200f');
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false, 2, directionHeuristic);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true, 2, directionHeuristic);
    }

    public BidiFormatter
    (
        boolean isRtlContext,
        int flags,
        TextDirectionHeuristicCompat directionHeuristic
    )
    {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.directionHeuristic = directionHeuristic;
    }

    // Direction at the start of the text: -1 for LTR, 1 for RTL, 0 if unknown
    public static int firstStrongDirection(CharSequence charSequence)
    {
        final BidiCharIterator bidiCharIterator = new BidiCharIterator(charSequence);
        bidiCharIterator.index = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while ((bidiCharIterator.index < bidiCharIterator.length) && (firstNonEmptyLevel == 0))
        {
            final byte directionality;
            bidiCharIterator.lastChar = bidiCharIterator.text.charAt(bidiCharIterator.index);
            // A high surrogate starts a supplementary code point, so the whole code point is read
            // and the index moves past both chars.
            if (Character.isHighSurrogate(bidiCharIterator.lastChar))
            {
                final int codePoint = Character.codePointAt(bidiCharIterator.text, bidiCharIterator.index);
                bidiCharIterator.index = Character.charCount(codePoint) + bidiCharIterator.index;
                directionality = Character.getDirectionality(codePoint);
            }
            else
            {
                bidiCharIterator.index++;
                final char lastChar = bidiCharIterator.lastChar;
                // Characters below U+0700 take their directionality from the iterator's cached
                // table instead of a Character lookup.
                if (lastChar < '\u0700')
                    directionality = BidiCharIterator.DIR_TYPE_CACHE[lastChar];
                else
                    directionality = Character.getDirectionality(lastChar);
            }

            // Codes are Character directionality constants: 0 left-to-right, 1 and 2
            // right-to-left, 9 boundary neutral (skipped), 14 and 15 the left-to-right embedding
            // and override, 16 and 17 their right-to-left forms, and 18 the pop.
            switch (directionality)
            {
                case 0:
                    if (level == 0) return -1;
                    firstNonEmptyLevel = level;
                    break;
                case 1:
                case 2:
                    if (level == 0) return 1;
                    firstNonEmptyLevel = level;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    level += 1;
                    levelDirection = -1;
                    break;
                case 16:
                case 17:
                    level += 1;
                    levelDirection = 1;
                    break;
                case 18:
                    level -= 1;
                    levelDirection = 0;
                    break;
                default:
                    // A weak or neutral character inside an embedding ends the scan just as a
                    // strong one does; at depth 0 this assignment leaves the value at 0, so
                    // scanning continues.
                    firstNonEmptyLevel = level;
                    break;
            }
        }

        // Reaching here with zero means the scan hit the end of the text, empty text included,
        // without finding a strong character at depth 0 or any stopping character inside an
        // embedding.
        if (firstNonEmptyLevel == 0)
        {
            return 0;
        }

        // If the last depth change before the stop opened an embedding, that embedding's direction
        // is the answer: U+202B followed by 'a' opens a right-to-left embedding, 'a' stops the
        // scan at depth 1, and the result is 1 even though 'a' is left-to-right.
        if (levelDirection != 0)
        {
            return levelDirection;
        }

        // Walk back to the embedding that opened the first non-empty level
        while (bidiCharIterator.index > 0)
        {
            // Walking backward, a pop raises the depth and an opener lowers it, so the opener met
            // at the recorded depth is the one enclosing the character that stopped the scan.
            switch (bidiCharIterator.previousDirectionality())
            {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == level) return -1;
                    level -= 1;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == level) return 1;
                    level -= 1;
                    break;
                case 18:
                    level += 1;
                    break;
                default:
                    break;
            }
        }

        return 0;
    }

    // Direction at the end of the text: -1 for LTR, 1 for RTL, 0 if unknown
    public static int lastStrongDirection(CharSequence charSequence)
    {
        int level = 0;
        int lastNonEmptyLevel = 0;
        final BidiCharIterator bidiCharIterator = new BidiCharIterator(charSequence);
        // Starts past the last character; in reverse, a pop (18) enters an embedding and an opener
        // leaves it.
        bidiCharIterator.index = bidiCharIterator.length;
        while (bidiCharIterator.index > 0)
        {
            final byte directionality = bidiCharIterator.previousDirectionality();
            switch (directionality)
            {
                case 0:
                    if (level == 0) return -1;
                    // Only the character nearest the end sets the recorded depth, so the later
                    // comparison with openers finds the embedding that encloses it.
                    if (lastNonEmptyLevel == 0)
                        lastNonEmptyLevel = level;
                    break;
                case 1:
                case 2:
                    if (level == 0) return 1;
                    if (lastNonEmptyLevel == 0)
                        lastNonEmptyLevel = level;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    // Example: for 'a', U+202B, 'b', U+202C the scan meets the pop (depth 1), then
                    // 'b' at depth 1 (recorded), then the opener at depth 1, and returns 1.
                    if (lastNonEmptyLevel == level) return -1;
                    level -= 1;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyLevel == level) return 1;
                    level -= 1;
                    break;
                case 18:
                    level += 1;
                    break;
                default:
                    if (lastNonEmptyLevel == 0)
                        lastNonEmptyLevel = level;
                    break;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, TextDirectionHeuristicCompat directionHeuristic)
    {
        if (charSequence == null) return null;

        boolean requestedDir = directionHeuristic.isRtl(charSequence, 0, charSequence.length());
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final boolean dirReset = ((flags & 2) != 0);
        if (dirReset)
        {
            // The RTL and LTR heuristics give fixed answers, so isRtl here equals requestedDir; a
            // mark is added when the text's direction or its starting direction differs from the
            // context.
            final boolean isRtl = (requestedDir
                ? TextDirectionHeuristicsCompat.RTL
                : TextDirectionHeuristicsCompat.LTR
            ).isRtl(charSequence, 0, charSequence.length());
            spannableStringBuilder.append(
                !isRtlContext && (isRtl || firstStrongDirection(charSequence) == 1)
                    ? LRM_STRING
                    : isRtlContext && (!isRtl || firstStrongDirection(charSequence) == -1)
                        ? RLM_STRING
                        : ""
            );
        }
        // Text whose direction differs from the context is wrapped in RLE (U+202B) or LRE (U+202A)
        // and closed with PDF (U+202C).
        if (requestedDir != isRtlContext)
        {
            spannableStringBuilder.append(requestedDir ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        }
        else
        {
            spannableStringBuilder.append(charSequence);
        }

        final boolean isRtl = (requestedDir
            ? TextDirectionHeuristicsCompat.RTL
            : TextDirectionHeuristicsCompat.LTR
        ).isRtl(charSequence, 0, charSequence.length());
        final String markAfter;
        // The trailing mark is added whatever the flags and follows the text's ending direction;
        // right-to-left text in a left-to-right instance with flag 2 gives LRM, RLE, text, PDF,
        // LRM.
        if (!isRtlContext && (isRtl || lastStrongDirection(charSequence) == 1))
            markAfter = LRM_STRING;
        else if (isRtlContext && (!isRtl || lastStrongDirection(charSequence) == -1))
            markAfter = RLM_STRING;
        else
            markAfter = "";
        spannableStringBuilder.append(markAfter);

        return spannableStringBuilder;
    }
}
