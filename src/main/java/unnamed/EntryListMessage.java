/*
 * Protobuf-lite message whose single default instance is created and registered with the runtime
 * in the static block. The runtime reaches that instance, new instances and the message info
 * through dynamicMethod. entries_ starts as the shared empty list, so getEntryCount returns 0 on
 * the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** Message holding a list of item entries. */
public final class EntryListMessage extends GeneratedMessageLite {

	private static final EntryListMessage defaultInstance;
	static {
		EntryListMessage defaultInstanceProtoTemplate = new EntryListMessage();
		defaultInstance = defaultInstanceProtoTemplate;
		GeneratedMessageLite.registerDefaultInstance(
				EntryListMessage.class, defaultInstanceProtoTemplate);
	}

	private IndexedList entries_ = ObjectArrayList.EMPTY;

	public static EntryListMessage getDefaultInstance() {
		return defaultInstance;
	}

	// Answers the message runtime's requests, selected by operation number
	@Override
	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke operationToPerform, Object arg0, Object arg1) {
		// Cases follow MethodToInvoke ordinals. Ordinal 0 reports the message as initialized, 3
		// creates an empty mutable instance and 5 returns the default instance. Ordinals without a
		// case, such as 1, return null.
		switch (operationToPerform.ordinal()) {
			case 0:
				return (byte) 1;
			case 2: {
				// The message info is built from the default instance and an object array that
				// names ItemMessage.class.
				Object[] objects = {
						"",
						ItemMessage.class
				};
				return GeneratedMessageLite.newMessageInfo(
						defaultInstance,
						"",
						objects);
			}
			case 3:
				return new EntryListMessage();
			case 4:
				return new ProtoMethodResult(5, null);
			case 5: {
				return defaultInstance;
			}
		}
		return null;
	}

	public final IndexedList getEntries() {
		return entries_;
	}

	public final int getEntryCount() {
		return entries_.size();
	}
}
