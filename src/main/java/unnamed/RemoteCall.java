package unnamed;

/**
 * A call run against a connected client: it receives the client and the holder its result goes to.
 */
public interface RemoteCall {
    void onResult(AccountScopedClient client, Object resultHolder);
}
