package unnamed;

/**
 * Attribute arrays read with obtainStyledAttributes.
 */
public final class StyleableArrays {
    /**
     * The CustomAttribute styleable (attributeName, customBoolean, customColorDrawableValue,
     * customColorValue, customDimension, customFloatValue, customIntegerValue,
     * customPixelDimension, customStringValue).
     */
    public static final int[] customAttribute = com.freemindtronic.EviPro.R.styleable.CustomAttribute;

    private StyleableArrays() {
    }
}
