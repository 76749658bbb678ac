package unnamed;

import com.journeyapps.barcodescanner.Size;

/**
 * A width and height (a camera preview size or a viewport), scaled by the served scanner's Size.
 */
public final class RankedItem extends Size {

    public RankedItem(int width, int height) {
        super(width, height);
    }

    /** This size scaled, keeping its aspect ratio, to fit inside other. */
    public final RankedItem scaleToFit(RankedItem other) {
        Size scaled = scaleFit(other);
        return new RankedItem(scaled.width, scaled.height);
    }

    /** This size scaled, keeping its aspect ratio, to cover all of other. */
    public final RankedItem scaleToCover(RankedItem other) {
        Size scaled = scaleCrop(other);
        return new RankedItem(scaled.width, scaled.height);
    }
}
