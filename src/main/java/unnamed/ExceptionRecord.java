package unnamed;

/**
 * The signal of a crash event's execution state: name, code and fault address.
 */
public final class ExceptionRecord extends EventSignal {
    public final String name;
    public final String code;
    public final long address;

    public ExceptionRecord(String name, String code, long address) {
        this.name = name;
        this.code = code;
        this.address = address;
    }
}
