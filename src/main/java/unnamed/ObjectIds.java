package unnamed;

public interface ObjectIds {


	/** Interned OID {@code 2.5.4.20}. */
	Asn1Key attributeTypes = registerAttributeTypes();

	/**
	 * Interns the attribute type OIDs.
	 *
	 * @return the interned OID {@code 2.5.4.20}.
	 */
	static Asn1Key registerAttributeTypes() {
		new Asn1Key("2.5.4.3").intern();
		new Asn1Key("2.5.4.6").intern();
		new Asn1Key("2.5.4.7").intern();
		new Asn1Key("2.5.4.8").intern();
		new Asn1Key("2.5.4.10").intern();
		new Asn1Key("2.5.4.11").intern();
		return new Asn1Key("2.5.4.20").intern();
	}

	/** OID {@code 2.5.4.41} */
	Asn1Key name = CommonUtils.parseOid("2.5.4.41");

	/** OID {@code 2.5.4.97} */
	Asn1Key organizationIdentifier = CommonUtils.parseOid("2.5.4.97");

	/**
	 * Creates the remaining object identifiers, interning some of them.
	 *
	 * @return {@code true}.
	 */
	static boolean init() {

		// Runs once, from the initialized field; its return value is always true and carries no
		// information.
		new Asn1Key("1.3.14.3.2.26").intern();

		new Asn1Key("1.3.36.3.2.1").intern();

		new Asn1Key("1.3.36.3.3.1.2").intern();

		new Asn1Key("2.5.8.1.1").intern();

		final Asn1Key pkix = new Asn1Key("1.3.6.1.5.5.7");

		new Asn1Key("6.30", pkix);

		new Asn1Key("6.31", pkix);

		new Asn1Key("6.32", pkix);

		new Asn1Key("6.33", pkix);

		/** OID {@code 1.3.6.1.5.5.7.1} */
		new Asn1Key("1", pkix);

		new Asn1Key("2.5.29");

		/** OID {@code 1.3.6.1.5.5.7.48} */
		Asn1Key id_ad = new Asn1Key("48", pkix);

		/** OID {@code 1.3.6.1.5.5.7.48.2} */
		new Asn1Key("2", id_ad).intern();

		/** OID {@code 1.3.6.1.5.5.7.48.1} */
		new Asn1Key("1", id_ad).intern();

		return true;
	}

	/**
	 * Declared last, so init() runs only after every field above has been set.
	 */
	boolean initialized = init();
}
