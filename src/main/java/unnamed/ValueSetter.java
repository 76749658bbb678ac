package unnamed;

/**
 * Builder for ValueMessage that starts from its default instance. Before writing one field through
 * a ValueMessage static setter, each setter calls copyOnWrite and clears isBuilt whenever isBuilt
 * is set. The copy therefore runs once after each build, and later setters write to the same
 * instance directly.
 */
public final class ValueSetter extends ConfigBase {

	public ValueSetter() {
		super(ValueMessage.getDefaultInstance());
	}

	public final void setDoubleValue(double value) {
		if (isBuilt) {
			copyOnWrite();
			isBuilt = false;
		}
		ValueMessage.setDouble((ValueMessage) instance, value);
	}

	public final void setLongValue(long value) {
		if (isBuilt) {
			copyOnWrite();
			isBuilt = false;
		}
		ValueMessage.setLong((ValueMessage) instance, value);
	}

	public final void setStringValue(String value) {
		if (isBuilt) {
			copyOnWrite();
			isBuilt = false;
		}
		ValueMessage.setString((ValueMessage) instance, value);
	}

	public final void setAltStringValue(String value) {
		if (isBuilt) {
			copyOnWrite();
			isBuilt = false;
		}
		ValueMessage.setAltString((ValueMessage) instance, value);
	}
}
