package unnamed;

/**
 * The progress text shown over an IndicatorSeekBar; it is refreshed each time the bar's progress
 * changes.
 */
public interface SeekChangeObserver {
    void notifyChanged();
}
