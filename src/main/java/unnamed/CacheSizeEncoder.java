/*
 * Encodes a CacheSize by writing its current and maximum byte sizes as two long fields through a
 * ValueWriter. The field descriptors are built once in the static initializer, and a single shared
 * stateless instance serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public final class CacheSizeEncoder implements Encoder {
    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final FieldDescriptor currentSizeKey;
    public static final FieldDescriptor maxSizeKey;

    static {
        FieldDescriptor.Builder currentBuilder = FieldDescriptor.builder("currentCacheSizeBytes");
        AlertBuilderHolder currentHolder = AlertBuilderHolder.create();
        // Each descriptor gets a property from its own holder, with size 1 here and 2 for the
        // maximum-size field.
        currentHolder.size = 1;
        currentBuilder.withProperty(currentHolder.createDigest());
        currentSizeKey = currentBuilder.build();
        FieldDescriptor.Builder maxBuilder = FieldDescriptor.builder("maxCacheSizeBytes");
        AlertBuilderHolder maxHolder = AlertBuilderHolder.create();
        maxHolder.size = 2;
        maxBuilder.withProperty(maxHolder.createDigest());
        maxSizeKey = maxBuilder.build();
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // ClassCastException results for arguments other than a CacheSize and a ValueWriter.
        CacheSize e = (CacheSize)o;
        ValueWriter valueWriter = (ValueWriter)o2;
        valueWriter.writeLong(currentSizeKey, e.currentSize);
        valueWriter.writeLong(maxSizeKey, e.maxSize);
      
    }
    
}
