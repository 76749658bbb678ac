package unnamed;

/**
 * The log part of a crash event. Passed through WalletAddress.buildEvent / buildExecution as it is.
 */
public class EventLog {
}
