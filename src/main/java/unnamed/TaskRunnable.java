package unnamed;

/**
 * Work run on a thread of its own by the tasks that poll a tag's progress. Kind 3 reads the BSSID
 * slots and kind 4 the geolocation slots into a LocationLoadTask; kinds 22 and 23 are the key reads
 * of ReadKeyTask, which BackgroundOperation runs. Built with a KeyGenTask, it encrypts the data
 * with the task's RSA key and hands the result, with the time it took, to the sink.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final byte[] data;
    public final ProxyHandler sink;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.data = null;
        this.sink = null;
    }

    public TaskRunnable(KeyGenTask task, byte[] data, ProxyHandler sink, int kind) {
        this.kind = kind;
        this.target = task;
        this.data = data;
        this.sink = sink;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
            case 4: {
                LocationLoadTask task = (LocationLoadTask) target;
                NfcKeyStore keyStore = task.keyStore;
                try {
                    keyStore.setConnected(true);
                    task.items = kind == 3 ? keyStore.readBssids(false) : keyStore.readGeolocations(false);
                } catch (Exception e) {
                    // A failed read disconnects and is reported by the task as state 4.
                    task.state = 4;
                    keyStore.setConnected(false);
                }
                return;
            }
            case 22:
            case 23:
                new BackgroundOperation(kind, target).run();
                return;
            default: {
                KeyGenTask task = (KeyGenTask) target;
                if (task.proxy == null || data == null) {
                    return;
                }
                long start = System.currentTimeMillis();
                byte[] encrypted = task.proxy.rsaEncrypt(data);
                sink.write(encrypted, System.currentTimeMillis() - start);
            }
        }
    }
}
