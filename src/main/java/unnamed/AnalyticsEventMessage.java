/*
 * Protobuf-lite message holding a deep link string, a repeated list of EventItem entries, two long
 * timestamps and an int version, with presence kept as bits in bitField0. The static mutators take
 * the target message as a parameter and write its fields directly. Every list mutator except
 * clearItems first calls ensureItemsMutable, so a shared read-only list, such as the empty
 * default, is swapped for a writable one before any change. The protobuf runtime reaches the
 * builder, the default instance, the schema and new instances through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class AnalyticsEventMessage extends GeneratedMessageLite
{
	/**
	 * Single shared default, registered with the runtime in the static block and handed out by
	 * getDefaultInstance, newBuilder and dynamicMethod.
	 */
	private static final AnalyticsEventMessage DEFAULT_INSTANCE;

	static
	{
		GeneratedMessageLite.registerDefaultInstance(AnalyticsEventMessage.class, DEFAULT_INSTANCE = new AnalyticsEventMessage());
	}

	/**
	 * Presence bits: 0x1 deep link, 0x2 timestamp, 0x4 click timestamp, 0x8 version; a setter ORs
	 * in its bit and the matching hasX method tests it.
	 */
	private int bitField0;
	private String deepLink;
	private IndexedList items;
	private long timestamp;
	private long clickTimestamp;
	private int version;

	/**
	 * Starts with the shared empty list and an empty string, so the getters never return null on a
	 * fresh message.
	 */
	public AnalyticsEventMessage()
	{
		items = ObjectArrayList.EMPTY;
		deepLink = "";
	}

	public static AnalyticsEventMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static EventBuilder newBuilder() {
		return (EventBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public final boolean hasVersion() {
		return (bitField0 & 0x8) != 0;
	}

	public final int getVersion() {
		return version;
	}

	public final int getItemsCount() {
		return items.size();
	}

	public final EventItem getItem(int n) {
		return (EventItem) items.get(n);
	}

	public final boolean hasClickTimestamp() {
		return (bitField0 & 0x4) != 0;
	}

	public final long getClickTimestamp() {
		return clickTimestamp;
	}

	public final boolean hasTimestamp() {
		return (bitField0 & 0x2) != 0;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final String getDeepLink() {
		return deepLink;
	}

	public final IndexedList getItemsList() {
		return items;
	}

	public final void ensureItemsMutable()
	{
		final IndexedList items = this.items;
		// Only a list whose isMutable flag is false is replaced: subListFrom gets 10 when the list
		// is empty, or twice the current size otherwise (4 items give 8), and the result becomes
		// the message's list.
		if (!((AbstractMutableList) items).isMutable) {
			this.items = items.subListFrom(items.isEmpty() ? 10 : items.size() * 2);
		}
	}


	public static void setItem(final AnalyticsEventMessage analyticsEventMessage, final int n, final EventItem eventItem) {
		analyticsEventMessage.ensureItemsMutable();
		analyticsEventMessage.items.set(n, eventItem);
	}

	public static void addItem(final AnalyticsEventMessage analyticsEventMessage, final EventItem eventItem) {
		analyticsEventMessage.ensureItemsMutable();
		analyticsEventMessage.items.add(eventItem);
	}

	public static void addAllItems(final AnalyticsEventMessage analyticsEventMessage, final Iterable iterable) {
		analyticsEventMessage.ensureItemsMutable();
		GeneratedMessageLite.addAll(iterable, analyticsEventMessage.items);
	}
	/**
	 * Assigns the shared empty list instead of clearing in place, so a list obtained earlier from
	 * getItemsList keeps its contents and the next add goes through ensureItemsMutable again.
	 */
	public static void clearItems(final AnalyticsEventMessage analyticsEventMessage) {
		analyticsEventMessage.items = ObjectArrayList.EMPTY;
	}

	public static void removeItem(final AnalyticsEventMessage analyticsEventMessage, final int n) {
		analyticsEventMessage.ensureItemsMutable();
		analyticsEventMessage.items.remove(n);
	}

	public static void setTimestamp(final long timestamp, final AnalyticsEventMessage analyticsEventMessage) {
		analyticsEventMessage.bitField0 |= 2;
		analyticsEventMessage.timestamp = timestamp;
	}

	public static void setClickTimestamp(final long clickTimestamp, final AnalyticsEventMessage analyticsEventMessage) {
		analyticsEventMessage.bitField0 |= 4;
		analyticsEventMessage.clickTimestamp = clickTimestamp;
	}

	public static void setDeepLink(final AnalyticsEventMessage analyticsEventMessage, final String deepLink) {
		// getClass() on a null string throws NullPointerException, so a null deep link fails
		// before the presence bit or field changes.
		deepLink.getClass();
		analyticsEventMessage.bitField0 |= 1;
		analyticsEventMessage.deepLink = deepLink;
	}


	@Override
	protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object arg0, final Object arg1) {
		// Dispatches on the runtime's MethodToInvoke ordinal: 0 returns 1 as the initialized flag,
		// 2 the schema built from the default instance, 3 a new message, 4 a new builder, 5 the
		// default instance; every other ordinal returns null.
		switch (method.ordinal()) {
			default:
				return null;
			case 4:
				return new EventBuilder();
			case 5:
				return DEFAULT_INSTANCE;
			case 2:
				return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", EventItem.class, "", "", "", "" });
			case 0:
				return (byte) 1;
			case 3:
				return new AnalyticsEventMessage();
		}
	}
}
