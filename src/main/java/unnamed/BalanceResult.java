package unnamed;

/**
 * The four counts of an address balance, as the explorer reports them (smallest units). A field
 * is null when the lookup failed.
 */
public final class BalanceResult {
    public final Long balance;
    public final Long unconfirmed;
    public final Long totalReceived;
    public final Long totalSent;

    public BalanceResult(Long balance, Long unconfirmed, Long totalReceived, Long totalSent) {
        this.balance = balance;
        this.unconfirmed = unconfirmed;
        this.totalReceived = totalReceived;
        this.totalSent = totalSent;
    }
}
