package unnamed;

/**
 * The install referrer service of the Play Store app, as bound by the measurement code.
 */
public interface ReferrerService {
}
