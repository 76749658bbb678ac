package unnamed;

import java.io.IOException;

/**
 * The context a ValueEncoder writes its single value to. Every write returns the context so calls
 * can be chained.
 */
public interface ValueContext {
    ValueContext writeStringValue(String value) throws IOException;

    ValueContext writeBooleanValue(boolean value) throws IOException;
}
