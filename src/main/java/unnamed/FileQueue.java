package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.function.Consumer;

/**
 * A first-in first-out queue of byte arrays kept in a file. Each element is stored as its 4-byte
 * length followed by its bytes; the file is rewritten whenever the queue changes, so it always
 * holds the queue as it stands.
 */
public final class FileQueue implements Closeable {
    public final File file;
    public final ArrayDeque<byte[]> elements = new ArrayDeque<>();
    public boolean closed;

    public FileQueue(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    if (length < 0) {
                        throw new IOException("Corrupt queue file " + file);
                    }
                    byte[] element = new byte[length];
                    in.readFully(element);
                    elements.add(element);
                }
            }
        } else {
            write();
        }
    }

    /** Adds an element at the end of the queue. */
    public synchronized void add(byte[] element) throws IOException {
        checkOpen();
        elements.add(element.clone());
        write();
    }

    /** Removes the oldest element; an empty queue throws NoSuchElementException. */
    public synchronized void remove() throws IOException {
        checkOpen();
        elements.remove();
        write();
    }

    public synchronized boolean isEmpty() {
        return elements.isEmpty();
    }

    /** Bytes the queue takes in its file: every element with its length prefix. */
    public synchronized int usedBytes() {
        int used = 0;
        for (byte[] element : elements) {
            used += 4 + element.length;
        }
        return used;
    }

    /** Hands each element to the reader, oldest first. */
    public synchronized void forEach(Consumer<byte[]> reader) throws IOException {
        checkOpen();
        for (byte[] element : elements) {
            reader.accept(element);
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private void checkOpen() throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
    }

    private void write() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] element : elements) {
            out.writeInt(element.length);
            out.write(element);
        }
        out.flush();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes.toByteArray());
        }
    }
}
