package unnamed;

/**
 * The client part of a log request: what kind of client sends it, and about which Android client.
 */
public abstract class ClientInfoBase {
}
