/*
 * Abstract base that holds an EcCurveParameters field next to an abstract getter supplied by
 * subclasses.
 */
package unnamed;

public abstract class ProviderHolder {
  public EcCurveParameters provider;
  
  public abstract EcCurveParameters getProvider();
}
