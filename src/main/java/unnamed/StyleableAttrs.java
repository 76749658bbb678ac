/*
 * Holds ten integer constants in ascending order in one public static final array, attrIds.
 */
package unnamed;

public abstract class StyleableAttrs {
    public final static int attrIds[] = 
    {
        16842901, 
        16842904, 
        16842998, 
        2130968675, 
        2130968676, 
        2130968944, 
        2130969343, 
        2130969488, 
        2130969489, 
        2130969539
    };
}
