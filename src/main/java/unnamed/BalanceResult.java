package unnamed;

/**
 * The four counts of an address balance, as the explorer reports them (smallest units). A field
 * is null when the lookup failed.
 */
public final class BalanceResult {
    public final Integer balance;
    public final Integer unconfirmed;
    public final Integer totalReceived;
    public final Integer totalSent;

    public BalanceResult(Integer balance, Integer unconfirmed, Integer totalReceived, Integer totalSent) {
        this.balance = balance;
        this.unconfirmed = unconfirmed;
        this.totalReceived = totalReceived;
        this.totalSent = totalSent;
    }
}
