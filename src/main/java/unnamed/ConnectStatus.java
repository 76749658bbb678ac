/*
 * Lists three connection outcomes: success, a configuration problem and an authentication failure.
 */
package unnamed;

public enum ConnectStatus {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
