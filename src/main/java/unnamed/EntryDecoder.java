package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Decodes the body of a shared CARD label (package label type 10), laid out as the token stores a
 * card: identifier, number, expiry month, expiry year and CVV, each ended by a 0 byte.
 */
public final class EntryDecoder {

    /**
     * The card fields with type "CARD", or null when the body holds fewer than five fields.
     */
    public static HashMap decodeType10(byte[] body) {
        String[] fields = new String(body, StandardCharsets.UTF_8).split(new String(new byte[]{0}, StandardCharsets.UTF_8));
        if (fields.length < 5) {
            return null;
        }
        HashMap card = new HashMap();
        card.put("type", "CARD");
        card.put("identifier", fields[0]);
        card.put("number", fields[1]);
        card.put("expMonth", fields[2]);
        card.put("expYear", fields[3]);
        card.put("cvv", fields[4]);
        return card;
    }
}
