/*
 * Defines how a card delegates its background and shadow: each call names the CardHost whose view,
 * drawable and shadow padding it works on, and initialize receives the starting colour, corner
 * radius, elevation and padding together.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * How a card draws its background and shadow and reserves padding for them.
 */
public interface CardBackgroundHandler {
    void initialize(CardHost host, Context context, ColorStateList colorStateList, float radius, float elevation, float padding);

    void updatePadding(CardHost host, float padding);

    float getPadding(CardHost host);

    void setElevation2(CardHost host, float val);

    float getElevation2(CardHost host);

    void setShadowSize(CardHost host, float val);

    float getShadowSize(CardHost host);

    float getEdgeOffset(CardHost host);

    float getMaxElevation(CardHost host);

    /**
     * clearState is the only method without a CardHost, so it can act only on the handler's own
     * state.
     */
    void clearState();

    void resetPadding(CardHost host);

    void refreshPadding(CardHost host);

    void setBackgroundColor(CardHost host, ColorStateList colorStateList);

    ColorStateList getBackgroundColor(CardHost host);
}
