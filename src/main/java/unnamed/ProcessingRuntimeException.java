/*
 * Unchecked exception base whose only data is the detail message handed to RuntimeException.
 */
package unnamed;

public abstract class ProcessingRuntimeException extends RuntimeException {

    public ProcessingRuntimeException(final String detailMessage) {
        super(detailMessage);
    }

}
