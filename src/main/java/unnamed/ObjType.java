/*
 * Defines 31 fixed ObjType constants, each built once in the static initializer from an opcode and
 * a tag. The raw opcode arguments cover 0 to 30 once each, and every tag is distinct. Both fields
 * are kept multiplied by constants, so a read multiplies again instead of using the field
 * directly, as findByTag does. The class also holds script helpers: one pops an int and writes it
 * to the active preference option, and another fires an interface reload event for a command.
 */
package unnamed;

public class ObjType {

	
	static final ObjType TYPE_31;
	
	
	static final ObjType TYPE_1;
	
	
	static final ObjType TYPE_0;
	
	
	static final ObjType TYPE_255;
	
	
	static final ObjType TYPE_16;
	
	
	static final ObjType TYPE_11;
	
	
	static final ObjType TYPE_41;
	
	
	static final ObjType TYPE_13;
	
	
	static final ObjType TYPE_14;
	
	
	static final ObjType TYPE_61;
	
	
	static final ObjType TYPE_15;
	
	
	static final ObjType TYPE_17;
	
	
	static final ObjType TYPE_20;
	
	
	static final ObjType TYPE_21;
	
	
	static final ObjType TYPE_22;
	
	
	static final ObjType TYPE_53;
	
	
	static final ObjType TYPE_33;
	
	
	static final ObjType TYPE_32;
	
	
	static final ObjType TYPE_52;
	
	
	static final ObjType TYPE_40;
	
	
	static final ObjType TYPE_3;
	
	
	static final ObjType TYPE_42;
	
	
	static final ObjType TYPE_43;
	
	
	static final ObjType TYPE_50;
	
	
	static final ObjType TYPE_51;
	
	
	static final ObjType TYPE_10;
	
	
	static final ObjType TYPE_30;
	
	
	static final ObjType TYPE_60;
	
	
	static final ObjType TYPE_12;
	
	
	static final ObjType TYPE_70;
	
	
	static final ObjType TYPE_2;
	
	
	public final int opcode;
	
	
	/**
	 * Holds 1323124913 times the raw tag; findByTag compares its argument with tag * -893648815
	 * rather than with this field.
	 */
	int tag;
	
	
	static int sequence;

	
	static {
		TYPE_31 = new ObjType(1, 31);
		TYPE_1 = new ObjType(17, 1);
		TYPE_0 = new ObjType(29, 0);
		TYPE_255 = new ObjType(20, 255);
		TYPE_16 = new ObjType(2, 16);
		TYPE_11 = new ObjType(11, 11);
		TYPE_41 = new ObjType(6, 41);
		TYPE_13 = new ObjType(3, 13);
		TYPE_14 = new ObjType(0, 14);
		TYPE_61 = new ObjType(10, 61);
		TYPE_15 = new ObjType(12, 15);
		TYPE_17 = new ObjType(26, 17);
		TYPE_20 = new ObjType(4, 20);
		TYPE_21 = new ObjType(8, 21);
		TYPE_22 = new ObjType(23, 22);
		TYPE_53 = new ObjType(21, 53);
		TYPE_33 = new ObjType(13, 33);
		TYPE_32 = new ObjType(16, 32);
		TYPE_52 = new ObjType(9, 52);
		TYPE_40 = new ObjType(27, 40);
		TYPE_3 = new ObjType(19, 3);
		TYPE_42 = new ObjType(24, 42);
		TYPE_43 = new ObjType(5, 43);
		TYPE_50 = new ObjType(22, 50);
		TYPE_51 = new ObjType(14, 51);
		TYPE_10 = new ObjType(15, 10);
		TYPE_30 = new ObjType(30, 30);
		TYPE_60 = new ObjType(28, 60);
		TYPE_12 = new ObjType(25, 12);
		TYPE_70 = new ObjType(18, 70);
		TYPE_2 = new ObjType(7, 2);
	}

	
	ObjType(int opcode, int tag) {
		try {
			this.opcode = opcode * -1908641753;
			this.tag = 1323124913 * tag;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zq.<init>(" + ')');
		}
	}

	
	/**
	 * Returns a new array of all 31 constants on each call, in an order that differs from the
	 * declaration order, so a caller may change it without affecting other callers.
	 */
	static ObjType[] values() {
		return new ObjType[] { TYPE_15, TYPE_30, TYPE_22, TYPE_43, TYPE_17, TYPE_11, TYPE_1, TYPE_41, TYPE_14, TYPE_3, TYPE_50, TYPE_51, TYPE_53, TYPE_33, TYPE_2, TYPE_61, TYPE_10, TYPE_255, TYPE_20, TYPE_32, TYPE_52, TYPE_21, TYPE_40, TYPE_60, TYPE_12, TYPE_42, TYPE_0, TYPE_16, TYPE_31, TYPE_13, TYPE_70 };
	}

	
	/**
	 * Same contents and order as values().
	 */
	static ObjType[] valuesAlt() {
		return new ObjType[] { TYPE_15, TYPE_30, TYPE_22, TYPE_43, TYPE_17, TYPE_11, TYPE_1, TYPE_41, TYPE_14, TYPE_3, TYPE_50, TYPE_51, TYPE_53, TYPE_33, TYPE_2, TYPE_61, TYPE_10, TYPE_255, TYPE_20, TYPE_32, TYPE_52, TYPE_21, TYPE_40, TYPE_60, TYPE_12, TYPE_42, TYPE_0, TYPE_16, TYPE_31, TYPE_13, TYPE_70 };
	}

	
	/**
	 * Scans ObjectDef.getAllTypes in order and returns the first type whose scaled tag equals i,
	 * or null when none matches, so callers must handle null.
	 */
	public static ObjType findByTag(int i) {
		ObjType[] types = ObjectDef.getAllTypes(-1649464160);
		for (int j = 0; j < types.length; j++) {
			ObjType type = types[j];
			if (i == type.tag * -893648815) {
				return type;
			}
		}
		return null;
	}

	
	/**
	 * Same scan as findByTag; only the argument passed to getAllTypes differs.
	 */
	public static ObjType findByTagAlt(int i) {
		ObjType[] types = ObjectDef.getAllTypes(-1228925634);
		for (int j = 0; j < types.length; j++) {
			ObjType type = types[j];
			if (i == type.tag * -893648815) {
				return type;
			}
		}
		return null;
	}

	
	// Pops a value from the script stack and stores it in the preferences if it changed.
	static final void processInput(ScriptState frame, int i) {
		try {
			// Pops the top int: the stack counter is changed by one constant and multiplied by
			// another to give the slot index.
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			// Only a changed value writes the option, applies the settings and clears
			// settingsDirty; an equal value leaves all three untouched.
			if (value != ToggleMessage.sharedSettings.activeOption.getValue(-1998380047)) {
				ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.activeOption, value, (byte) 2);
				ClientSettings.apply((short) 19103);
				client.settingsDirty = false;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zq.aox(" + ')');
		}
	}

	
	public static Menu[] getTypes(byte b) {
		try {
			// A fresh six-element array on each call, in FIRST to SIXTH order.
			return new Menu[] { Menu.FIRST, Menu.SECOND, Menu.THIRD, Menu.FOURTH, Menu.FIFTH, Menu.SIXTH };
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zq.m(" + ')');
		}
	}

	
	public static void sendCommand(int command, int arg) {
		try {
			// Builds the reload event from 16 and the command and sends it at once.
			InterfaceLoader.fireInterfaceReloadEvent(16, command).send((byte) -76);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "zq.au(" + ')');
		}
	}
}
