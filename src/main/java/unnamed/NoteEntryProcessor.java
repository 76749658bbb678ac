package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** NOTE record payload: UTF-8 text, ended by 0x00 unless it fills the 48 bytes. */
public final class NoteEntryProcessor {

    private NoteEntryProcessor() {
    }

    public static HashMap parse(byte[] content) {
        int end = 0;
        while (end < content.length && content[end] != 0) {
            end++;
        }
        HashMap fields = MapUtils.mapOf("type", "NOTE");
        fields.put("data", new String(content, 0, end, StandardCharsets.UTF_8));
        return fields;
    }
}
