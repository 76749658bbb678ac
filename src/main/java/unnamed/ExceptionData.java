package unnamed;

/**
 * An exception of a crash event (built by WalletAddress.buildException): type, reason, stack
 * frames, the exception that caused it, and how many causes were left out.
 */
public final class ExceptionData {
    public final String type;
    public final String reason;
    public final ReportList frames;
    public final ExceptionData causedBy;
    public final Integer overflowCount;

    public ExceptionData(String type, String reason, ReportList frames, ExceptionData causedBy, Integer overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
