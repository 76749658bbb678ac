package unnamed;

/** Settings flag group: the experiment flag read through ExperimentSettingSupplier. */
public interface SettingsFlags {
    DoubleFlag experimentFlag = new FlagConfig(MeasurementUris.getMeasurementUri(), false)
            .addBoolean("measurement.experiment.settings_enabled", false);
}
