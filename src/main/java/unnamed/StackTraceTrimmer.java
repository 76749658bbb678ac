package unnamed;

/**
 * Keeps stack traces at most maxFrames long: a longer trace keeps its first and its last frames
 * and drops the middle.
 */
public final class StackTraceTrimmer {
    public final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    public StackTraceElement[] trim(StackTraceElement[] frames) {
        if (frames.length <= maxFrames) {
            return frames;
        }
        int head = maxFrames / 2;
        int tail = maxFrames - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxFrames];
        System.arraycopy(frames, 0, trimmed, 0, head);
        System.arraycopy(frames, frames.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
