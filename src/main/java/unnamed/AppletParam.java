package unnamed;

/**
 * The applet parameters, listed in full by {@link Monitors#getAllTypes}; {@code key} is the name the page
 * (or the command line) gives the value under. TYPE_7 and TYPE_11 are the prefix and the domain of the
 * settings cookie (GameStateTask.setSettingsCookie). The client reads no other parameter through this list, so
 * the rest are keyed by their constant name in lower case.
 */
public enum AppletParam {
	TYPE_1,
	TYPE_2,
	TYPE_3,
	TYPE_4,
	TYPE_5,
	TYPE_6,
	/**
	 * Only these two constants carry explicit keys: the cookie prefix and domain parameters.
	 */
	TYPE_7("cookieprefix"),
	TYPE_8,
	TYPE_9,
	TYPE_10,
	TYPE_11("cookiedomain"),
	TYPE_12,
	TYPE_13,
	TYPE_14,
	TYPE_15,
	TYPE_16,
	TYPE_17,
	TYPE_18,
	/**
	 * There is no TYPE_19, so every constant after TYPE_18 has an ordinal one below its number.
	 */
	TYPE_20,
	TYPE_21,
	TYPE_22,
	TYPE_23,
	TYPE_24,
	TYPE_25,
	TYPE_26,
	TYPE_27,
	TYPE_28,
	TYPE_29,
	TYPE_30,
	TYPE_31,
	TYPE_32,
	TYPE_33,
	TYPE_34,
	TYPE_35,
	TYPE_36,
	TYPE_37,
	TYPE_38,
	TYPE_39,
	TYPE_40,
	TYPE_41,
	TYPE_42;

	/**
	 * The parameter's name.
	 */
	final String key;

	AppletParam() {
		// The key is the lower-case constant name, so TYPE_20 is read from the parameter type_20.
		key = name().toLowerCase();
	}

	AppletParam(String key) {
		this.key = key;
	}
}
