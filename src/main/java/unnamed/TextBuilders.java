package unnamed;

/**
 * Static string builder helpers.
 */
public abstract class TextBuilders {
	/**
	 * Create a new text-builder with text set.
	 *
	 * @param inText
	 *            Text to set to the builder.
	 * @return StringBuilder object.
	 */
	public static StringBuilder newBuilder(final String inText) {
		// A null inText is appended as the text "null".
		return new StringBuilder().append(inText);
	}
}
