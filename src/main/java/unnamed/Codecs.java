package unnamed;

/**
 * The Base58 codec of XRP Ledger keys and addresses (the Ripple alphabet, in which version byte
 * 0 gives addresses starting with 'r' and version 33 seeds starting with 's').
 */
public final class Codecs {
    public static final Codecs base58 = new Codecs(new Base58Decoder("rpshnaf39wBUDNEGHJKLM4PQRST7VWXYZ2bcdeCg65jkm8oFqi1tuvAxyz"));

    public final Base58Decoder impl;

    public Codecs(Base58Decoder impl) {
        this.impl = impl;
    }
}
