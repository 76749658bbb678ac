package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps crash reports as JSON files in the crash file store on this device: each event of an
 * open session goes to its own file in that session's directory.
 */
public final class ReportStorage {
    public final WalletAddress fileStore;
    public final ConfigBuilder encoders = new ConfigBuilder();
    public final AtomicInteger eventCounter = new AtomicInteger();

    public ReportStorage(WalletAddress fileStore) {
        this.fileStore = fileStore;
        ReferenceFactory.DEFAULT_FACTORY.registerEncoders(encoders);
        encoders.registerEncoder(ReportList.class, ReportListEncoder.INSTANCE);
    }

    /**
     * Writes the event as JSON to "event" + a running number, with a trailing "_" for a high
     * priority event, in the directory of the session.
     */
    public void persistEvent(CrashEvent event, String sessionId, boolean highPriority) {
        String fileName = String.format(Locale.US, "event%010d", eventCounter.getAndIncrement())
                + (highPriority ? "_" : "");
        File file = fileStore.getFile(sessionId, fileName);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            encoders.encode(event, out);
        } catch (IOException e) {
            // The event is lost; the crash handling goes on.
        }
    }
}
