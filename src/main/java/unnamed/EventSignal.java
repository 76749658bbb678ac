package unnamed;

/**
 * The signal part of a crash event's execution state. Passed through WalletAddress.buildEvent / buildExecution as it is.
 */
public class EventSignal {
}
