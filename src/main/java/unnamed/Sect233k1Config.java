/*
 * Configuration built from the default KeyMaterial instance.
 */
package unnamed;

public final class Sect233k1Config extends ConfigBase {

  public Sect233k1Config() {
    super(KeyMaterial.getDefaultInstance());
  }

}
