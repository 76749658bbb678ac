package unnamed;

/**
 * Scheduled upload of the stored measurement events. uploader does the upload; controller is the
 * AnalyticsController it logs to.
 */
public final class UploadTask {

    public interface Uploader {
        void upload();
    }

    public final Object controller;
    public final Uploader uploader;
    public boolean initialized;

    public UploadTask(Object controller, Uploader uploader) {
        this.controller = controller;
        this.uploader = uploader;
    }

    public void initialize() {
        this.initialized = true;
    }

    public void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Upload task not initialized");
        }
    }
}
