/*
 * Edits a SampleBatch, starting from its default instance. Each method applies one static
 * SampleBatch operation to instance. When isBuilt is set, the method first calls
 * copyOnWriteInternal and clears the flag, so only the first edit after building makes a copy.
 */
package unnamed;

public final class OptionsBuilder extends ConfigBase {
    public OptionsBuilder() {
        super(SampleBatch.getDefaultInstance());
    }

    public void clearOptions() {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SampleBatch.clearSecondIds((SampleBatch) instance);
    }

    public void clearValues() {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SampleBatch.clearFirstIds((SampleBatch) instance);
    }

    public void setValue(int value) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SampleBatch.removeFirstItem((SampleBatch) instance, value);
    }

    public void setLimit(int value) {
        if (isBuilt) {
            copyOnWriteInternal();
            isBuilt = false;
        }
        SampleBatch.removeSecondItem((SampleBatch) instance, value);
    }
}
