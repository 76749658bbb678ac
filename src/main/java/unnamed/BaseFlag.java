package unnamed;

import java.util.Map;

/**
 * A measurement flag: its name, its default and the FlagConfig it was registered with. read gives
 * the value the phenotype provider holds for the name, parsed by the subclass, or the default when
 * the provider has none or it does not parse.
 */
public abstract class BaseFlag {
    public final FlagConfig config;
    public final String name;
    public final Object defaultValue;

    public BaseFlag(FlagConfig config, String name, Object defaultValue) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
        FlagConfig.REGISTERED.add(name);
    }

    public abstract Object parseValue(String str);

    public final Object read() {
        Map values = config.values();
        Object raw = values == null ? null : values.get(name);
        if (raw != null) {
            Object parsed = parseValue(raw.toString());
            if (parsed != null) {
                return parsed;
            }
        }
        return defaultValue;
    }
}
