/*
 * Mutable holder with no behavior, made of two callbacks, a listener holder and a count.
 */
package unnamed;

public final class PendingRequest {
    public ResultCallback2 sourceKey;
    public ResultCallback2 targetKey;
    public ListenerHolder keyType;
    public int count;
}
