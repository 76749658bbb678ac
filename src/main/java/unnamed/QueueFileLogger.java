/*
 * Keeps a bounded text log in a queue file. record appends one line per message and drops the
 * oldest lines to stay within 65536 bytes, getKey returns every stored line as one UTF-8 string,
 * and flush closes the file. record and getKey open the queue lazily and share the queueFile
 * field. flush nulls that field, so the next call reopens the file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;

public final class QueueFileLogger implements StatsSink {
    public static final Charset CHARSET = Charset.forName("UTF-8");
    public final File file;
    public final int maxLength;
    public FileQueue queueFile;

    public QueueFileLogger(File file) {
        this.file = file;
        this.maxLength = 65536;
    }

    @Override
    public final String getKey() {
        File file = this.file;
        ByteWriter contents;
        if (file.exists()) {
            // The queue is opened only if the file already exists. A failed open leaves queueFile
            // null, and the method then returns null.
            if (this.queueFile == null) {
                try {
                    this.queueFile = new FileQueue(file);
                } catch (IOException unused) {
                    Objects.toString(file);
                }
            }
            FileQueue queueFile = this.queueFile;
            if (queueFile != null) {
                final int[] offset = {0};
                // The buffer is sized from usedBytes, and offset counts the bytes actually filled.
                // If reading fails part way, the result is shorter rather than padded with
                // trailing zeros.
                final byte[] buffer = new byte[queueFile.usedBytes()];
                try {
                    // Copies every queued element one after another into the buffer.
                    this.queueFile.forEach(element -> {
                        System.arraycopy(element, 0, buffer, offset[0], element.length);
                        offset[0] += element.length;
                    });
                } catch (IOException unused) {
                }
                contents = new ByteWriter(buffer, offset[0]);
            } else {
                contents = null;
            }
        } else {
            contents = null;
        }
        byte[] readTo;
        if (contents == null) {
            readTo = null;
        } else {
            int length = contents.length;
            readTo = new byte[length];
            System.arraycopy(contents.bytes, 0, readTo, 0, length);
        }
        if (readTo != null) {
            return new String(readTo, CHARSET);
        }
        return null;
    }

    @Override
    public final void record(long timestamp, String message) {
        File file = this.file;
        if (this.queueFile == null) {
            try {
                this.queueFile = new FileQueue(file);
            } catch (IOException unused) {
                Objects.toString(file);
            }
        }
        int maxLength = this.maxLength;
        if (this.queueFile != null) {
            try {
                if (message == null) {
                    message = "null";
                }
                // Long messages keep only their tail. With the 65536 limit, a 20000-character
                // message becomes "..." followed by its last 16384 characters.
                int maxMessageLength = maxLength / 4;
                if (message.length() > maxMessageLength) {
                    message = "..." + message.substring(message.length() - maxMessageLength);
                }
                // Replacing line breaks keeps each entry on a single line.
                String line = message.replaceAll("\r", " ").replaceAll("\n", " ");
                // Each entry is the decimal timestamp, a space, the message and the platform line
                // separator, encoded as UTF-8.
                this.queueFile.add(String.format(Locale.US, "%d %s%n", Long.valueOf(timestamp), line).getBytes(CHARSET));
                // Drops the oldest entries until the file fits the size limit.
                while (!this.queueFile.isEmpty() && this.queueFile.usedBytes() > maxLength) {
                    this.queueFile.remove();
                }
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public final void flush() {
        // The field is cleared after closing, so later calls reopen the file instead of using a
        // closed queue.
        IoUtils.closeQuietly(this.queueFile);
        this.queueFile = null;
    }
}
