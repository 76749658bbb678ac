package unnamed;

/**
 * The application exit info of a crash event's execution state. Passed through WalletAddress.buildEvent / buildExecution as it is.
 */
public class ExitInfo {
}
