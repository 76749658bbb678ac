package unnamed;

/**
 * A step posted for a rotation callback. The display rotated (tag 10): the preview of the host is
 * restarted, so the camera is opened again in the new orientation.
 */
public final class TaggedRunnable implements Runnable {
    public final int tag;
    public final RotationHandler callback;

    public TaggedRunnable(int tag, RotationHandler callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PreviewHost host = (PreviewHost) this.callback.host;
        host.preview.pause();
        host.preview.resume();
    }
}
