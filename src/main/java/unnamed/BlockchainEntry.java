/*
 * Holds the parts of one entry (text, data bytes, aux bytes, extra location bytes, a Location with
 * a precision) plus a has-flag for each part, and buildPayload turns the parts whose flags are set
 * into an ordered list of byte arrays. The constructors differ in how they fill the flags. The two
 * content constructors derive each flag from whether its value is non-null. The flag-only
 * constructors set flags without any content. The no-argument constructor marks everything absent.
 */
package unnamed;

import android.location.Location;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class BlockchainEntry {
    /**
     * Number of decimal places that both coordinates pass through in the first roundTo call of
     * buildPayload.
     */
    public static final int COORDINATE_PRECISION = 6;

    public final boolean hasLocation;
    public final boolean hasLocation1;
    public final boolean hasLocation2;
    public final boolean hasLocation3;
    public final boolean hasLocation4;
    public final boolean hasLocation5;
    public final boolean hasLocation6;
    /**
     * 6 from the no-argument constructor, 0 from both content constructors, caller-chosen
     * otherwise.
     */
    public final byte typeBit;
    public String text;
    public boolean hasCoordinates;
    public boolean hasExtra;
    public boolean hasText;
    public boolean hasData;
    public final boolean hasAux;
    public Location location;
    /**
     * -1 when not supplied. The location constructor treats 0 or less as "no coordinates".
     */
    public int precision;
    public byte[] fallbackBytes;
    public byte[] dataBytes;
    public byte[] auxBytes;
    public byte[] locationDataBytes;
    /**
     * When true, buildPayload emits fallbackBytes in place of the text and data parts, even if
     * hasText or hasData is set.
     */
    public boolean flag;
    public int nextIndex;
    public boolean linkFlag;

    public BlockchainEntry() {
        this.locationDataBytes = null;
        this.fallbackBytes = null;
        this.precision = -1;
        this.nextIndex = -1;
        this.typeBit = 6;
        this.hasLocation = false;
        this.linkFlag = false;
        hasLocation1 = false;
        hasLocation2 = false;
        hasLocation3 = false;
        hasLocation4 = false;
        hasLocation5 = false;
        hasLocation6 = false;
        this.text = null;
        this.auxBytes = null;
        this.dataBytes = null;
        this.hasAux = false;
        this.flag = false;
    }

    public BlockchainEntry(byte typeBit, boolean linkFlag, boolean hasCoordinates, boolean hasExtra, boolean hasText, boolean hasData, boolean hasAux,  int precision) {
        this.text = null;
        this.dataBytes = null;
        this.auxBytes = null;
        this.locationDataBytes = null;
        this.fallbackBytes = null;
        this.nextIndex = -1;
        this.typeBit = typeBit;
        this.linkFlag = linkFlag;
        this.hasLocation = true;
        this.hasCoordinates = hasCoordinates;
        this.hasExtra = hasExtra;
        this.hasText = hasText;
        this.hasData =hasData;
        this.hasAux = hasAux;
        this.precision = precision;
        this.flag = false;
        hasLocation1 = false;
        hasLocation2 = false;
        hasLocation3 = false;
        hasLocation4 = false;
        hasLocation5 = false;
        hasLocation6 = false;
    }

    public BlockchainEntry(byte typeBit, boolean linkFlag, boolean hasLocation1, boolean hasLocation2, boolean hasLocation3, boolean hasLocation4, boolean hasLocation5, boolean hasLocation6, boolean hasText, boolean hasData, boolean hasAux) {
        this.text = null;
        this.dataBytes = null;
        this.auxBytes = null;
        this.locationDataBytes = null;
        this.fallbackBytes = null;
        this.precision = -1;
        this.nextIndex = -1;
        this.typeBit = typeBit;
        this.linkFlag = linkFlag;
        this.hasLocation = false;
        this.hasLocation1 = hasLocation1;
        this.hasLocation2 = hasLocation2;
        this.hasLocation3 = hasLocation3;
        this.hasLocation4 = hasLocation4;
        this.hasLocation5 = hasLocation5;
        this.hasLocation6 = hasLocation6;
        this.hasText = hasText;
        this.hasData = hasData;
        this.hasAux = hasAux;
        this.flag = false;
    }

    /**
     * Sets linkFlag to true and typeBit to 0. hasData is only ever switched on here, so a null
     * dataBytes leaves it at its default false.
     */
    public BlockchainEntry(boolean hasLocation1, boolean hasLocation2, boolean hasLocation3, boolean hasLocation4, boolean hasLocation5, boolean hasLocation6, String text, byte[] dataBytes, byte[] auxBytes) {
        this.dataBytes = null;
        this.auxBytes = null;
        this.locationDataBytes = null;
        this.fallbackBytes = null;
        this.precision = -1;
        this.nextIndex = -1;
        this.typeBit = 0;
        this.linkFlag = true;
        this.hasLocation = false;
        this.hasLocation1 = hasLocation1;
        this.hasLocation2 = hasLocation2;
        this.hasLocation3 = hasLocation3;
        this.hasLocation4 = hasLocation4;
        this.hasLocation5 = hasLocation5;
        this.hasLocation6 = hasLocation6;
        this.text = text;
        this.hasText = text != null;
        this.dataBytes = dataBytes;
        if (dataBytes != null) {
            this.hasData = true;
        }
        this.auxBytes = auxBytes;
        this.hasAux = auxBytes != null;
        this.flag = false;
    }

    public BlockchainEntry(String text, byte[] dataBytes, byte[] auxBytes, Location location, int precision, byte[] locationDataBytes) {
        this.dataBytes = null;
        this.auxBytes = null;
        this.fallbackBytes = null;
        this.nextIndex = -1;
        this.typeBit = 0;
        this.location = location;
        this.precision = precision;
        this.text = text;
        this.locationDataBytes = locationDataBytes;
        this.hasLocation = true;
        this.hasLocation1 = false;
        this.hasLocation2 = false;
        this.hasLocation3 = false;
        this.hasLocation4 = false;
        this.hasLocation5 = false;
        this.hasLocation6 = false;
        this.flag = false;
        // The non-short-circuit & evaluates both sides, which is harmless here. A non-null
        // location with precision 0 gives false, so no coordinates are emitted.
        this.hasCoordinates = location != null & precision > 0;
        this.hasExtra = locationDataBytes != null;
        this.hasText = text != null;
        this.dataBytes = dataBytes;
        if (dataBytes != null) {
            this.hasData = true;
        }
        this.auxBytes = auxBytes;
        this.hasAux = auxBytes != null;
    }

    /**
     * The list order is fixed: text as UTF-8 or fallbackBytes, then data, aux, extra location
     * bytes, longitude, latitude. Readers of the list depend on that position.
     */
    public final ArrayList buildPayload() {
        try {
            ArrayList<Object> bodyElements = new ArrayList<>();
            if (!this.flag) {
                if (hasText) {
                    bodyElements.add(text.getBytes(StandardCharsets.UTF_8));
                }
                if (hasData) {
                    bodyElements.add(dataBytes);
                }
            } else {
                // Added even when fallbackBytes is null, because ArrayList accepts null elements.
                bodyElements.add(fallbackBytes);
            }
            if (hasAux) {
                bodyElements.add(auxBytes);
            }

            if (hasLocation) {
                if (hasExtra) {
                    bodyElements.add(locationDataBytes);
                }
                if (hasCoordinates) {
                    // The coordinate digit count is COORDINATE_PRECISION minus NetUtils.countSteps
                    // of this scale. Coordinates are rounded first to 6 places, then to that
                    // possibly smaller count.
                    double scale = NetUtils.scaleValue(precision);
                    // Собираем координаты
                    int coordinateDigits = COORDINATE_PRECISION - NetUtils.countSteps(scale);
                    double lon = NetUtils.roundTo(NetUtils.roundTo(location.getLongitude(), COORDINATE_PRECISION), coordinateDigits);
                    double lat = NetUtils.roundTo(NetUtils.roundTo(location.getLatitude(), COORDINATE_PRECISION), coordinateDigits);
                    byte[] lonBytes = new byte[8];
                    // ByteBuffer writes big-endian by default, so each coordinate becomes 8 bytes,
                    // most significant byte first.
                    ByteBuffer.wrap(lonBytes).putDouble(lon);
                    bodyElements.add(lonBytes);
                    byte[] latBytes = new byte[8];
                    ByteBuffer.wrap(latBytes).putDouble(lat);
                    bodyElements.add(latBytes);
                }
            }
            return bodyElements;

        } catch (Exception e) {
            return null;
        }
    }
}
