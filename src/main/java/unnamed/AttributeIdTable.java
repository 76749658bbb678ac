/*
 * Holds constant int arrays of attribute ids as public static fields on an abstract class, which
 * cannot be instantiated directly, so callers read the arrays straight from the class. Within each
 * array, a value's position is the index used for that value. Every non-empty array lists its
 * values in ascending order.
 */
package unnamed;

// Tables of attribute resource ids, used as styleable index arrays.
public abstract class AttributeIdTable {
    /**
     * An empty array has length zero, so it has no index to read; each empty field here is its own
     * separate array object.
     */
    public static final int[] emptyIdsA = {};
    public static final int[] singleIdB = {16842931};
    public static final int[] singleIdC = {16843071};
    public static final int[] sixIdsD = {
            2130968643,
            2130968650,
            2130968819,
            2130969089,
            2130969586,
            2130969713
            };
    public static final int[] emptyIdsE = {};
    /**
     * Position gives the index, so 16843033 is at index 0 and 2130969698 is at index 2.
     */
    public static final int[] quadIdsF = {
            16843033,
            2130969556,
            2130969698,
            2130969699
            };
    public static final int[] quadIdsG = {
            16843074,
            2130969693,
            2130969694,
            2130969695
            };
    /**
     * Seven ascending values, from 16842804 to 16843667, give indices 0 through 6.
     */
    public static final int[] septIdsH = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
            };
    public static final int[] emptyIdsI = {};
    public static final int[] emptyIdsJ = {};
    public static final int[] singleIdK = {2130968621};
    public static final int[] quadIdsL = {
            16843016,
            2130968771,
            2130968772,
            2130968773
            };
    public static final int[] quadIdsM = {
            16843015,
            2130968706,
            2130968713,
            2130968714
            };
    public static final int[] emptyIdsN = {};
    public static final int[] pairIdsO = {
            16843436,
            16843437
            };
    public static final int[] sixIdsP = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
            };
    public static final int[] emptyIdsQ = {};
    public static final int[] emptyIdsR = {};
    /**
     * 16843126 sits at index 0 here but at index 1 in quintIdsV, so an index only has meaning
     * within its own array.
     */
    public static final int[] tripleIdsS = {
            16843126,
            16843465,
            2130969441
            };
    public static final int[] pairIdsT = {
            2130969448,
            2130969454
            };
    public static final int[] emptyIdsU = {};
    public static final int[] quintIdsV = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969479
            };
    public static final int[] emptyIdsW = {};
    public static final int[] emptyIdsX = {};
    public static final int[] emptyIdsY = {};
    public static final int[] quintIdsZ = {
            16842752,
            16842970,
            2130969450,
            2130969453,
            2130969679
            };
    public static final int[] tripleIdsA = {
            16842964,
            2130968652,
            2130968653
            };
    /**
     * Here 16842960 is at index 0, while in sixIdsP it is at index 1; final fixes only the
     * reference, so every reader shares this same array object.
     */
    public static final int[] tripleIdsB = {
            16842960,
            16842994,
            16842995
            };
}
