package unnamed;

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
	public final Object dynamicMethod(int operationToPerform) {
		switch (operationToPerform - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				Object[] objects = {
						"",
						ItemMessage.class
				};
				return new RawMessageInfo(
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

	public static EntryListMessage getDefaultInstanceForType() {
		return defaultInstance;
	}
}
