package unnamed;

import java.util.function.Predicate;

/**
 * Predicate that tests whether the needle contains the given string.
 */
public final class ContainsPredicate implements Predicate<String> {

	public final int type;
	public final String needle;

	/**
	 * Instantiates a new Contains predicate.
	 *
	 * @param needle the needle
	 * @param type   the predicate variant
	 */
	public ContainsPredicate(final String needle, final int type) {
		this.type = type;
		this.needle = needle;
	}

	@Override
	public boolean test(final String other) {
		// Every type value falls to default, so type never changes the result.
		switch (type) {
			default:
				// A null argument or needle throws NullPointerException.
				return needle.contains(other);
		}
	}
}
