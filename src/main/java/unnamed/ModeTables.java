package unnamed;

import java.util.Arrays;

/**
 * The Aztec text modes (0 UPPER, 1 LOWER, 2 DIGIT, 3 MIXED, 4 PUNCT) and their switch codes.
 * transitions[from][to] is the latch: its bit count in the high 16 bits and the code in the low
 * 16. latchCodes[from][to] is the one-character shift code, or -1 where there is none.
 */
public final class ModeTables {
    public static final String[] names = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    public static final int[][] transitions = {
            {0, (5 << 16) + 28, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
            {(9 << 16) + (30 << 4) + 14, 0, (5 << 16) + 30, (5 << 16) + 29, (10 << 16) + (29 << 5) + 30},
            {(4 << 16) + 14, (9 << 16) + (14 << 5) + 28, 0, (9 << 16) + (14 << 5) + 29, (14 << 16) + (14 << 10) + (29 << 5) + 30},
            {(5 << 16) + 29, (5 << 16) + 28, (10 << 16) + (29 << 5) + 30, 0, (5 << 16) + 30},
            {(5 << 16) + 31, (10 << 16) + (31 << 5) + 28, (10 << 16) + (31 << 5) + 30, (10 << 16) + (31 << 5) + 29, 0},
    };

    public static final int[][] latchCodes = new int[6][6];

    static {
        for (int[] row : latchCodes) {
            Arrays.fill(row, -1);
        }
        latchCodes[0][4] = 0;
        latchCodes[1][4] = 0;
        latchCodes[1][0] = 28;
        latchCodes[3][4] = 0;
        latchCodes[2][4] = 0;
        latchCodes[2][0] = 15;
    }

    private ModeTables() {
    }
}
