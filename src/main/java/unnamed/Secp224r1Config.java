/*
 * Configuration built from the default ConfigMessage instance.
 */
package unnamed;

public final class Secp224r1Config extends ConfigBase {

  public Secp224r1Config() {
    super(ConfigMessage.getDefaultInstance());
  }
}
