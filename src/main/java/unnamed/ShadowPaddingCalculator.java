package unnamed;

/**
 * Padding a card keeps around its content for a shadow of the given size. The vertical side
 * reserves 1.5 times the shadow (the light comes from above); with corner padding, each side also
 * keeps the part of the corner radius the rounded corner cuts off, (1 - cos 45°) * radius.
 */
public final class ShadowPaddingCalculator {
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    public static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowPaddingCalculator() {
    }

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }

    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }
}
