package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The IOTA seed as the token keeps it, 48 bytes (issue 14). */
public class SeedCodecTest {

    /** Text to trits to bytes and back, the way the seed dialog and the QR scan store a seed. */
    private static String roundTrip(String seed) {
        byte[] bytes = SeedCodec.toBytes(SeedCodec.toTrits(seed));
        assertEquals(SeedCodec.BYTE_COUNT, bytes.length);
        int[] trits = new int[SeedCodec.TRIT_COUNT];
        SeedCodec.fromBytes(bytes, trits);
        SeedCodec.check(trits);
        return SeedCodec.tritsToString(trits);
    }

    @Test
    public void seedSurvivesItsByteForm() {
        // A seed whose top trits give a positive number and one whose give a negative number.
        String positive = "HGW9HB9LJPYUGVHNGCPLFKKPNZAIIFHZBDHKSGMQKFMANUBASSMSV9TAJSSMPRZZU9SFZULXKJ9YLAIUD";
        String negative = "ABCDEFGHIJKLMNOPQRSTUVWXYZ9ZYXWVUTSRQPONMLKJIHGFEDCBA9NOPQRSTUVWXYZMLKJIHGFEDCBAW";
        assertEquals(positive, roundTrip(positive));
        assertEquals(negative, roundTrip(negative));
    }

    @Test
    public void seedWithACharacterOutsideTheTryteAlphabetIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> SeedCodec.toTrits(
                "HGW9HB9LJPYUGVHNGCPLFKKPNZAIIFHZBDHKSGMQKFMANUBASSMSV9TAJSSMPRZZU9SFZULXKJ9YLAIUd"));
    }
}
