package unnamed;

/**
 * A thread of a crash report: its name, its importance (4 for the crashed thread) and its stack
 * frames. Made with a kind and an owner instead, it is the listener of a menu view (owner is the
 * toolbar holding that menu) or, with kind 6, the reader of a font entry's weight and italic flag.
 */
public final class ThreadData extends StackData implements ActivityListener, ScrollCallback {
    public final int kind;
    public final Object owner;
    public final String name;
    public final int importance;
    public final ReportList frames;

    public ThreadData(String name, int importance, ReportList frames) {
        this.kind = 0;
        this.owner = null;
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public ThreadData(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.name = null;
        this.importance = 0;
        this.frames = null;
    }

    @Override
    public int getItemWidth(Object item) {
        return ((ItemMeasure) item).weight;
    }

    @Override
    public boolean isItemPrimary(Object item) {
        return ((ItemMeasure) item).italic;
    }
}
