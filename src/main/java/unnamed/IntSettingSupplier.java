/*
 * Supplier that fetches the preference store, failing with NullPointerException through getClass
 * if it is null, and returns the long setting narrowed to int.
 */
package unnamed;

import java.util.List;

public final class IntSettingSupplier implements Supplier {
	public static final IntSettingSupplier INSTANCE = new IntSettingSupplier();

	@Override
	public Object get() {
		List keys = Constants.ITEMS;
		((PreferenceKeys) Preferences.INSTANCE.get()).getClass();

		// Narrowing keeps the low 32 bits: 4294967297L becomes 1.
		return (int) ((Long) PreferenceKeys.LONG_VALUE.read()).longValue();
	}
}
