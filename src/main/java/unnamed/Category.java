/*
 * Defines a fixed set of eleven Category instances, each with a numeric id and a set of
 * CollisionMap flags, behind the EnumCode id accessors. Each flag query is a HashSet lookup on the
 * instance's flags. The id is multiplied by one constant when stored and by another when read
 * back, and all five id accessors return the same product. The three value-list methods each build
 * a new array of the same eleven instances in the same order. The class also holds static helpers
 * that work on ScriptState's int and object arrays, pick display names and set the browser scroll
 * position.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Category implements EnumCode {
	
	static final Category Eight = new Category("", 8, new CollisionMap[] { CollisionMap.Common, CollisionMap.Extended });
	static final Category Eleven = new Category("", 11, new CollisionMap[] { CollisionMap.Common });
	static final Category Nine = new Category("", 9, new CollisionMap[] { CollisionMap.Common, CollisionMap.Alternate });
	static final Category Six = new Category("", 6, new CollisionMap[] { CollisionMap.Extended });
	public static final Category Ten = new Category("", 10, new CollisionMap[] { CollisionMap.Common });
	
	public static final Category One = new Category("", 1, new CollisionMap[] { CollisionMap.Common, CollisionMap.Extended });
	public static final Category Two = new Category("", 2, new CollisionMap[] { CollisionMap.Common, CollisionMap.Alternate });
	public static final Category Three = new Category("", 3, new CollisionMap[] { CollisionMap.Common });
	public static final Category Five = new Category("", 5, new CollisionMap[] { CollisionMap.Common, CollisionMap.Extended });
	/**
	 * Built without a flag array, so its flag set stays empty and every flag query on Four returns
	 * false.
	 */
	public static final Category Four = new Category("", 4);
	public static final Category Zero = new Category("", 0, new CollisionMap[] { CollisionMap.Extended });
	
	static {
		// Placed after every instance field, so Java's textual order of static initialisation has
		// already built all eleven instances before this array is made, and none of its entries is
		// null.
		valuesChecked(-1195904434);
	}
	
	public boolean hasFlag(CollisionMap flag) {
		return flags.contains(flag);
	}
	
	
	/**
	 * Holds each CollisionMap passed to the constructor once; a flag listed twice in the array is
	 * stored once, and a query for null returns false because the HashSet never holds null here.
	 */
	final Set flags;
	/**
	 * Kept multiplied by a constant, so read it through getId or its siblings, which multiply it
	 * back, rather than directly.
	 */
	final int id;
	
	/**
	 * A null flagArr fails at array.length inside the try, and the exception goes to
	 * ColourTables.wrapException with the "vd.<init>(" tag.
	 */
	Category(String name, int id, CollisionMap[] flagArr) {
		try {
			flags = new HashSet();
			this.id = -1039112103 * id;
			CollisionMap[] array = flagArr;
			for (int i = 0; i < array.length; i++) {
				final CollisionMap flag = array[i];
				flags.add(flag);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.<init>(").append(')').toString());
		}
	}
	
	Category(String name, int id) {
		try {
			flags = new HashSet();
			this.id = -1039112103 * id;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.<init>(").append(')').toString());
		}
	}
	
	/**
	 * Same lookup as hasFlag; n plays no part in the result.
	 */
	public boolean hasFlagChecked(final CollisionMap flag, final int n) {
		try {
			return flags.contains(flag);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.k(").append(')').toString());
		}
	}
	
	@Override
	public int getIdByte(final byte b) {
		try {
			return -2145886231 * id;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.c(").append(')').toString());
		}
	}
	
	@Override
	public int getId() {
		return -2145886231 * id;
	}
	
	public boolean containsFlag(CollisionMap flag) {
		return flags.contains(flag);
	}
	
	@Override
	public int getIdAlt() {
		return -2145886231 * id;
	}
	
	public boolean isFlagSet(CollisionMap flag) {
		return flags.contains(flag);
	}
	
	@Override
	public int getIdNumber() {
		return -2145886231 * id;
	}
	
	public boolean hasFlagSet(CollisionMap flag) {
		return flags.contains(flag);
	}
	
	public boolean includesFlag(CollisionMap flag) {
		return flags.contains(flag);
	}
	
	@Override
	public int getIdExtra() {
		return -2145886231 * id;
	}
	
	/**
	 * The array is not in id order (the ids run 0, 5, 8, 6, 11, 3, 2, 4, 1, 10, 9 and none is 7),
	 * so a position is not an id; match on getId to find an instance.
	 */
	public static Category[] valuesChecked(final int n) {
		try {
			return new Category[] { Category.Zero, Category.Five, Category.Eight, Category.Six, Category.Eleven, Category.Three, Category.Two, Category.Four, Category.One, Category.Ten, Category.Nine };
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.m(").append(')').toString());
		}
	}
	
	public static Category[] valuesCopy() {
		return new Category[] { Category.Zero, Category.Five, Category.Eight, Category.Six, Category.Eleven, Category.Three, Category.Two, Category.Four, Category.One, Category.Ten, Category.Nine };
	}
	
	public static Category[] getValues() {
		return new Category[] { Category.Zero, Category.Five, Category.Eight, Category.Six, Category.Eleven, Category.Three, Category.Two, Category.Four, Category.One, Category.Ten, Category.Nine };
	}
	
	static void sendRequest(final int n) {
		try {
			// Opens a LimitedFile named "2" under the configured client path and hands it to the
			// shared file request queue, and submission happens only if the open returned without
			// throwing.
			final LimitedFile file = LimitedFileFactory.open("2", client.fileConfig.path, false, (byte)(-79));
			RequestQueues.files.submit(file, (byte)(101));
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.f(").append(')').toString());
		}
	}
	
	static final void opApply(final ScriptState scriptState, final byte b) {
		try {
			// Reads an int from intValues after changing the counter, then changes the counter
			// back and writes the font holder's slot limit for that value into the slot just below
			// it.
			final int value = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)];
			scriptState.intValues[1482319719 * (scriptState.intSpCounter += 1736754263) - 1] = DrawUtils.fontHolder.getSlotLimit(value, 404298002);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.ue(").append(')').toString());
		}
	}
	
	static final void executeOp(final ScriptState scriptState, final int n) {
		try {
			final int packedId = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)];
			// The high 16 bits of packedId pick the script table entry while the whole value picks
			// the actor; for example 0x00050003 gives table index 5.
			VarStore.setOperandsFromStack(Config2.getActor(packedId, (byte)(-125)), ScriptOps2.scriptTable[packedId >> 16], scriptState, (byte) 0);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.nv(").append(')').toString());
		}
	}
	
	static final void opArrayGet(final ScriptState scriptState, final int n) {
		try {
			// The id comes from the slot the counter names after the larger step and the index
			// from the slot just above it, so both are read before the counter moves again for the
			// write.
			final int id = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= -821458770)];
			final int index = scriptState.intValues[1482319719 * scriptState.intSpCounter + 1];
			// The lookup and the array read both run inside the try, so a missing holder or an
			// out-of-range index goes to wrapException with the "vd.aez(" tag.
			scriptState.intValues[1482319719 * (scriptState.intSpCounter += 1736754263) - 1] = Runtime.holders.get(id, (byte)(109)).values[index];
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.aez(").append(')').toString());
		}
	}
	
	public static String pickName(final NameHolder nameHolder, final int n) {
		try {
			// Hidden names or a null holder give "", never null.
			if (BrowserBridge.namesHidden || null == nameHolder) {
				return "";
			}
			// The fallback is used only when name is null or empty and fallbackName is non-empty;
			// with name null and no fallback the method returns null, and with both empty it
			// returns "".
			if (nameHolder.name == null || nameHolder.name.length() == 0) {
				if (nameHolder.fallbackName != null && nameHolder.fallbackName.length() > 0) {
					return nameHolder.fallbackName;
				}
			}
			return nameHolder.name;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.ac(").append(')').toString());
		}
	}
	
	static final void opFormat(final ScriptState scriptState, final int n) {
		try {
			final int id = scriptState.intValues[1482319719 * (scriptState.intSpCounter -= 1736754263)];
			// The id is resolved to a value, formatted in the current StringTable language, and
			// the text is written to objectValues at the index taken after objectSp changes.
			scriptState.objectValues[-290357331 * (scriptState.objectSp -= 1650705371) - 1] = TextFormatter.format(ValueSource.resolve(id, (byte)(32)), StringTable.language, -1341977925);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.abi(").append(')').toString());
		}
	}
	
	static void setScrollPosition(final int i, final int j, final int n) {
		try {
			// Both coordinates are stored multiplied by constants, so BrowserBridge readers must
			// apply the matching factors.
			BrowserBridge.scrollX = -1859189089 * i;
			BrowserBridge.scrollY = j * 773548735;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("vd.ak(").append(')').toString());
		}
	}

	@Override
	public int getCode(byte dummy) {
		// Delegates so that getCode and getIdByte always agree.
		return getIdByte(dummy);
	}

	/**
	 * The target text of a menu entry (the title shown after its option), or "" when names are
	 * hidden or there is no entry; the counterpart of pickName for the target.
	 */
	static String pickTitle(NameHolder entry, int dummy) {
		if (BrowserBridge.namesHidden || entry == null) {
			return "";
		}
		// Returns title as stored, with no fallback, unlike pickName.
		return entry.title;
	}
}
