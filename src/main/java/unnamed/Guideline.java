package unnamed;

/**
 * A guideline widget: a line at a fixed offset from the parent's start or end, or at a percent of
 * its size. -1 marks an unset offset or percent.
 */
public class Guideline extends ConstraintWidget {
    // 0 horizontal, 1 vertical.
    public int orientation;
    public int relativeBegin = -1;
    public int relativeEnd = -1;
    public float relativePercent = -1f;
}
