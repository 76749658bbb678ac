package unnamed;

/**
 * The device part of a crash event (battery, memory, orientation), as the crash capture builds it. Passed through WalletAddress.buildEvent / buildExecution as it is.
 */
public class EventDevice {
}
