package unnamed;

/** The text helper on whose behalf a DeferredRunnable of kind 0 sets a typeface; it holds nothing itself. */
public final class TypefaceOwner {
}
