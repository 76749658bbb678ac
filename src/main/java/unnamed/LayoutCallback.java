package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

/**
 * Layout work a view hands to a helper: applying window insets, and drawing a card's rounded
 * background with its shadow (the card is given as a CardHolder).
 */
public interface LayoutCallback {
    WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 insets);

    void setupCallbacks();

    void initCardBackground(CardHolder card, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void setMaxRadius(CardHolder card, float radius);

    float getSystemInsetsTop(CardHolder card);

    void setElevation(CardHolder card, float elevation);

    float getElevation(CardHolder card);

    void setShadowSize(CardHolder card, float maxElevation);

    float getMinWidth(CardHolder card);

    float getMinHeight(CardHolder card);

    float getMaxHeight(CardHolder card);

    void onCardAttached(CardHolder card);

    void onPreventCornerChanged(CardHolder card);

    void setTintList(CardHolder card, ColorStateList color);

    ColorStateList getBackgroundColor(CardHolder card);
}
