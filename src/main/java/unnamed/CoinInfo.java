package unnamed;

/**
 * One entry of the coin lists in {@link WalletAddress}: display name, currency symbol, icon, the
 * version byte that prefixes its Base58Check addresses, and the coin id stored in a CRYPTO
 * label's "data" entry.
 */
public final class CoinInfo {
    public final String name;
    public final String currency;
    public final int iconResId;
    public final byte version;
    public final int coinId;

    public CoinInfo(String name, String currency, int iconResId, byte version, int coinId) {
        this.name = name;
        this.currency = currency;
        this.iconResId = iconResId;
        this.version = version;
        this.coinId = coinId;
    }
}
