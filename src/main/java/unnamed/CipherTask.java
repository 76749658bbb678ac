package unnamed;

/**
 * Runs the RSA step of a key job on a worker thread: mode 1 decrypts the data with the job's key,
 * any other mode encrypts it. The result goes to the sink with the time it took in milliseconds;
 * a failed step (no key, bad data) closes the sink instead.
 */
public final class CipherTask implements Runnable {
    public final KeyGenTask task;
    public final byte[] data;
    public final ChunkSink sink;
    public final int mode;

    public CipherTask(KeyGenTask task, byte[] data, ChunkSink sink, int mode) {
        this.task = task;
        this.data = data;
        this.sink = sink;
        this.mode = mode;
    }

    @Override
    public final void run() {
        long start = System.currentTimeMillis();
        byte[] result;
        try {
            ProxyHandler cipher = this.task.proxy;
            result = this.mode == 1 ? cipher.rsaDecrypt(this.data) : cipher.rsaEncrypt(this.data);
        } catch (RuntimeException e) {
            result = null;
        }
        if (result == null) {
            this.sink.close2();
        } else {
            this.sink.write(result, System.currentTimeMillis() - start);
        }
    }
}
