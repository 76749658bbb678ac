package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.nio.charset.Charset;

/**
 * Shared constants of the encoders: the text charset and the descriptors of a map entry's key
 * (tag 1) and value (tag 2).
 */
public abstract class EncodingConstants {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public static final FieldDescriptor MAP_KEY =
            FieldDescriptor.builder("key").withProperty(AtProtobuf.builder().tag(1).build()).build();
    public static final FieldDescriptor MAP_VALUE =
            FieldDescriptor.builder("value").withProperty(AtProtobuf.builder().tag(2).build()).build();
}
