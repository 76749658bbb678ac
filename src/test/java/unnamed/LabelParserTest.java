package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The label map of a shared label packet (issue 15): 4 type bytes, then the map. */
public class LabelParserTest {

    @Test
    public void labelMapSurvivesThePacket() {
        Map<String, String> label = new HashMap<>();
        label.put("type", "PASS");
        label.put("label", "Mail \u00e9t\u00e9");
        label.put("id", "me@example.org");
        label.put("password", "p\"a{s}s:,\\w");
        byte[] packet = DialogUtils.concat(DialogUtils.modeBytes(25), MapCodec.encodeMap(label));
        assertEquals(label, LabelParser.parse(packet));
    }

    @Test
    public void packetWithoutAMapIsRefused() {
        byte[] packet = DialogUtils.concat(DialogUtils.modeBytes(25), "{\"type\":\"PASS\"".getBytes(StandardCharsets.UTF_8));
        assertNull(LabelParser.parse(packet));
    }
}
