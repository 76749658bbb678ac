package unnamed;

/**
 * The device of a crash session: CPU architecture, model, cores, RAM and disk size, whether it is
 * an emulator, its state flags, maker and model class.
 */
public final class AppRecord extends AppBase {
    public final int arch;
    public final String model;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;
    public final String manufacturer;
    public final String modelClass;

    public AppRecord(int arch, String model, int cores, long ram, long diskSpace, boolean simulator, int state,
            String manufacturer, String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }
}
