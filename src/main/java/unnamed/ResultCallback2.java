/*
 * Declares a callback that receives an AccountScopedClient and an untyped result object.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(AccountScopedClient client, Object info);
}
