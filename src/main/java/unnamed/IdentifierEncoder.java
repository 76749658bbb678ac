/*
 * Encodes a user record by writing its identifier string under the descriptor named "identifier".
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class IdentifierEncoder implements Encoder {

    /** A singleton instance. */
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();

    /** Descriptor of the identifier field. */
    public static final FieldDescriptor IDENTIFIER_FIELD = FieldDescriptor.of("identifier");

    /** Writes the user's identifier. */
    private static void encodeColumnOne(UserInfo sampleCode, ValueWriter dataEncoderContext)
        throws IOException {
        // The cast requires the UserInfo to be a UserId; any other implementation throws
        // ClassCastException.
        String identifier = ((UserId) sampleCode).value;
        dataEncoderContext.writeObject(IDENTIFIER_FIELD, identifier);
    }

    @Override
    public void encode(Object object, Object context) throws IOException {
        // Both arguments are cast here, so a wrong object or context type fails before anything is
        // written.
        encodeColumnOne((UserInfo) object, (ValueWriter) context);
    }
}
