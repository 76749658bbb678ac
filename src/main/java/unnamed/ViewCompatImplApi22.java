package unnamed;

/**
 * The API 22 level of the view operations. Its addition, setting the frame in one call, is not a
 * public call before API 29, so it keeps the setters of ViewCompatImpl.
 */
public class ViewCompatImplApi22 extends ViewCompatImplApi21 {
}
