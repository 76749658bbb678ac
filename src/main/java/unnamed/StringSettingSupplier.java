/*
 * Supplier that fetches the string preference store, failing with NullPointerException through
 * getClass if it is null, and returns the stored string value.
 */
package unnamed;

import java.util.List;

public final class StringSettingSupplier implements Supplier {
	public static final StringSettingSupplier INSTANCE = new StringSettingSupplier();

	@Override
	public Object get() {
		List keys = Constants.ITEMS;
		((StringPreferenceKeys) StringPreferences.PROVIDER.get()).getClass();

		return (String) StringPreferenceKeys.STRING_VALUE.read();
	}
}
