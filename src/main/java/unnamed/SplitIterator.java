/*
 * Iterator that splits a character sequence into trimmed pieces, finding separators through the
 * strategy of the StrategySplitIterator subclass that advance casts itself to. State 1 is set when
 * a piece is ready, 2 when none has been computed yet, 3 when splitting is finished and 4 while a
 * search runs. hasNext and nextToken both go through advance, which computes at most one piece
 * ahead, so repeated hasNext calls do not skip pieces. limit counts the pieces down, and the last
 * allowed piece takes the rest of the text.
 */
package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;

public abstract class SplitIterator implements Iterator {

	public final CharSequence toSplit;
	public final boolean omitEmpty;
	public int state;
	public int offset;
	public int limit;
	public final CharMatcher trimmer;
	public String next;

	public SplitIterator(SplitterSettings splitter, CharSequence sequence) {
		state = 2;
		offset = 0;
		this.trimmer = splitter.trimmer;
		this.omitEmpty = false;
		this.limit = splitter.limit;
		this.toSplit = sequence;
	}

	public final boolean advance() {
		// Rejects a call made while a search is already running.
		Preconditions.checkState(state != 4);
		switch (WindowUtils.toZeroBased(state)) {
			case 0:
				return true;
			case 2:
				return false;
			default:
				break;
		}
		state = 4;
		// nextStart keeps where the piece begins, so skipping a zero-width match leaves the piece
		// starting where it did.
		int nextStart = offset;
		while (offset != -1) {
			int start = nextStart;
			int end;
			StrategySplitIterator iterator = (StrategySplitIterator) this;
			Object impl = iterator.strategy;
			int kind = iterator.kind;
			CharSequence charSequence = iterator.toSplit;
			// Find where the next separator begins, searching from the current offset
			switch (kind) {
				// Literal separator: each start position up to the text length minus the separator
				// length is tried char by char. Example: in "a--b" with "--", positions 0 to 2 are
				// tried and position 1 matches, giving end 1 and later offset 3.
				case 1: {
					StringSeparator stringSeparator = (StringSeparator) impl;
					int separatorLength = stringSeparator.separator.length();
					end = -1;
					positions:
					for (int position = offset, lastStart = charSequence.length() - separatorLength;
						 position <= lastStart; position++) {
						for (int j = 0; j < separatorLength; j++) {
							if (charSequence.charAt(j + position) != stringSeparator.separator.charAt(j)) {
								continue positions;
							}
						}
						end = position;
						break;
					}
					break;
				}
				case 0: {
					ReedSolomonWorker reedSolomonWorker = (ReedSolomonWorker) impl;
					// indexIn gives the first matching char at or after offset, or -1 when there
					// is none.
					end = ((CharMatcher) reedSolomonWorker.target).indexIn(charSequence, offset);
					break;
				}
				default: {
					ProxyHandler handler = (ProxyHandler) impl;
					if (((Matcher) handler.delegate).find(offset)) {
						end = ((Matcher) handler.delegate).start();
					} else {
						end = -1;
					}
				}
			}
			// No separator is left, so this piece runs to the end of the text and offset -1 stops
			// the search after it.
			if (end == -1) {
				end = charSequence.length();
				offset = -1;
			} else {
				switch (kind) {
					case 1: {
						StringSeparator stringSeparator = (StringSeparator) impl;
						offset = end + stringSeparator.separator.length();
						break;
					}
					case 0: {
						// A char-matcher separator is always one char wide.
						offset = end + 1;
						break;
					}
					default: {
						ProxyHandler proxyHandler = (ProxyHandler) impl;
						offset = ((Matcher) proxyHandler.delegate).end();
					}
				}
			}
			// Only a zero-width match at the piece's start leaves offset unchanged, so the search
			// moves on one char to avoid looping forever, and it stops once it passes the end.
			if (offset == start) {
				offset = start + 1;
				if (offset > charSequence.length()) {
					offset = -1;
				}
			} else {
				CharMatcher matcher;
				while (true) {
					// Strips chars matched by trimmer from the start of the piece, then from its
					// end.
					matcher = trimmer;
					if (start < end) {
						if (matcher.matches(charSequence.charAt(start))) {
							start++;
							continue;
						}
					}
					break;
				}
				while (end > start) {
					if (matcher.matches(charSequence.charAt(end - 1))) {
						end--;
					} else {
						break;
					}
				}

				if (omitEmpty && start == end) {
					nextStart = offset;
					continue;
				}
				// When limit has reached 1 the piece extends to the end of the text and only its
				// end is trimmed again. Example: limit 2 on "a,b,c" with ',' gives "a" and then
				// "b,c".
				if (limit == 1) {
					end = charSequence.length();
					offset = -1;
					while (end > start) {
						int secondLast = end - 1;
						if (matcher.matches(charSequence.charAt(secondLast))) {
							end = secondLast;
						} else {
							break;
						}
					}
				} else {
					limit--;
				}
				CharSequence subSequence = charSequence.subSequence(start, end);
				next = subSequence.toString();
				if (state != 3) {
					state = 1;
					return true;
				}
				return false;
			}
		}
		// Reached once the search loop finds nothing more; state 3 makes later calls return false.
		state = 3;
		next = null;
		if (state != 3) {
			state = 1;
			return true;
		}
		return false;
	}

	@Override
	public final boolean hasNext() {
		return advance();
	}

	@Override
	public final Object next() {
		return nextToken();
	}

	public final Object nextToken() {
		if (!advance()) {
			throw new NoSuchElementException();
		}
		// Marks the piece as consumed, so the next advance searches again.
		state = 2;
		Object result = next;
		next = null;
		return result;
	}

	@Override
	public final void remove() {
		unsupportedOperation();
		throw null;
	}

	public final void unsupportedOperation() {
		throw new UnsupportedOperationException();
	}
}
