package unnamed;

/**
 * The execution state of a crash event (built by WalletAddress.buildExecution): threads, the
 * exception, the application exit info, the signal and the loaded binaries.
 */
public final class ExecutionData {
    public final ReportList threads;
    public final ExceptionData exception;
    public final ExitInfo appExitInfo;
    public final EventSignal signal;
    public final ReportList binaries;

    public ExecutionData(ReportList threads, ExceptionData exception, ExitInfo appExitInfo, EventSignal signal, ReportList binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }
}
