package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class SettingsProvider implements ValueSupplier2 {

    public static final SettingsProvider INSTANCE = new SettingsProvider();

    public final ValueSupplier2 delegate = ByteToNatCodec.wrapSupplier(new InstanceSupplier(new SettingsFlagsImpl()));

    /** The crash-report settings: a crash report is sent once this task has its result. */
    public final AtomicReference<TaskCompletionSource> settingsTask = new AtomicReference<>(new TaskCompletionSource());

    @Override
    public final Object get() {
        // The cast makes a delegate value that is not SettingsFlags fail here.
        return (SettingsFlags) delegate.get();
    }
}
