package unnamed;

import java.util.List;

/** Config flag group: a long flag read as an int, a boolean flag, and the registered flag list. */
public interface ConfigFlags {
    List registered = FlagConfig.REGISTERED;
    DoubleFlag flag = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
            .addLong(1000L, "measurement.upload.max_bundles");
    DoubleFlag enabledFlag = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
            .addBoolean("measurement.upload.enabled", true);
}
