/*
 * Read-only list where contains answers from the set while get and size answer from the list. The
 * two must therefore hold the same elements for those answers to agree. isModifiable always
 * reports false.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class SetBackedList extends ImmutableListBase {
	public final Set set;
	public final ImmutableList list;

	public SetBackedList(HashSet hashSet, ImmutableList immutableList) {
		super();
		set = hashSet;
		list = immutableList;
	}

	@Override
	public final boolean contains(Object object) {
		return set.contains(object);
	}

	@Override
	public final Object get(int n) {
		return list.get(n);
	}

	@Override
	public final boolean isModifiable() {
		return false;
	}

	@Override
	public final int size() {
		return list.size();
	}
}
