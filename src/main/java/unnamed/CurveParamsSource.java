package unnamed;

/**
 * Marks the elements that describe curve domain parameters.
 */
public interface CurveParamsSource extends Element {
}
