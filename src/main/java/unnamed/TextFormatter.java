package unnamed;

import java.util.ArrayList;

/**
 * The shared emoji text processor, created on first use. Until its helper holds the loaded emoji
 * data, text passes unchanged and callers may queue a ScheduledTask to run once the data is
 * there.
 */
public final class TextFormatter {
    private static volatile TextFormatter instance;

    public final EmojiInputHelper helper;
    public final ArrayList pendingTasks = new ArrayList();

    public TextFormatter() {
        helper = new EmojiInputHelper(this);
    }

    public static TextFormatter getInstance() {
        TextFormatter formatter = instance;
        if (formatter == null) {
            synchronized (TextFormatter.class) {
                formatter = instance;
                if (formatter == null) {
                    formatter = new TextFormatter();
                    instance = formatter;
                }
            }
        }
        return formatter;
    }

    public final boolean isLoaded() {
        return helper.processor != null;
    }

    /**
     * Adds emoji spans to text between start and end; before the data has loaded the text is
     * returned as it is.
     */
    public final CharSequence filter(int start, int end, CharSequence text) {
        if (!isLoaded() || text == null) {
            return text;
        }
        return helper.process(text, start, end, false);
    }

    /**
     * Runs task now when the data has loaded, otherwise once onLoaded is called.
     */
    public final void schedule(ScheduledTask task) {
        synchronized (pendingTasks) {
            if (!isLoaded()) {
                if (!pendingTasks.contains(task)) {
                    pendingTasks.add(task);
                }
                return;
            }
        }
        task.reapplyFilter();
    }

    /** Called when the helper has received the emoji data: runs the queued tasks. */
    public final void onLoaded() {
        ArrayList tasks;
        synchronized (pendingTasks) {
            tasks = new ArrayList(pendingTasks);
            pendingTasks.clear();
        }
        for (Object task : tasks) {
            ((ScheduledTask) task).reapplyFilter();
        }
    }
}
