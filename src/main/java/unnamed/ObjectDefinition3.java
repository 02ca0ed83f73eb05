/*
 * Holds an immutable record decoded from a ByteBuffer2: read pulls eleven fields in a fixed order
 * and hands them to the constructor. The constructor stores every int multiplied by its own
 * constant. All three OptionProvider methods report LoaderState.STATE_L whatever the argument.
 * applyLayout is a separate script operation that pops one value into an actor.
 */
package unnamed;

public class ObjectDefinition3 implements OptionProvider {
	public final int originX;

	public final int originY;

	public final int rotation;

	public final boolean solid;

	public final int seed;

	public final Location type;

	public final Placement category;

	public final int sizeX;

	public final int sizeY;

	public final int colorA;

	public final int colorB;

	/**
	 * The public int fields hold the decoded values multiplied by per-field constants, not the
	 * numbers read from the buffer.
	 */
	ObjectDefinition3(int seed, Location type, Placement category, int sizeX, int sizeY, int colorA,
			int colorB, int originX, int originY, int rotation, boolean solid) {
		super();

		try {
			this.seed = 2007743519 * seed;
			this.type = type;
			this.category = category;
			this.sizeX = -2005600937 * sizeX;
			this.sizeY = -636697539 * sizeY;
			this.colorA = -208072723 * colorA;
			this.colorB = colorB * -1467892893;
			this.originX = -1426155365 * originX;
			this.originY = originY * -739938267;
			this.rotation = rotation * 1561853911;
			this.solid = solid;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ki.<init>(" + ')');
		}
	}

	@Override
	public LoaderState secondary() {
		return LoaderState.STATE_L;
	}

	@Override
	public LoaderState pick(int unused) {
		try {
			return LoaderState.STATE_L;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ki.c(" + ')');
		}
	}

	@Override
	public LoaderState primary() {
		return LoaderState.STATE_L;
	}

	/**
	 * Read order is the wire layout: two bytes for seed and location index, then a placement index
	 * byte, two unsigned shorts, two ints, three medium reads and a flag byte. Swapping any two
	 * reads shifts every later field.
	 */
	public static ObjectDefinition3 read(ByteBuffer2 buffer) {
		int seed = buffer.readUnsignedByte((byte) 47);
		// The byte indexes the location array directly, so a value past its end throws, and this
		// method does not wrap that exception.
		Location type = FontIds.getLocations((byte) 43)[buffer.readUnsignedByte((byte) 10)];
		Placement category = ClientOptions.placements((byte) -99)[buffer.readUnsignedByte((byte) -62)];
		int sizeX = buffer.readUnsignedShort((byte) 75);
		int sizeY = buffer.readUnsignedShort((byte) 57);
		int colorA = buffer.readInt(1162222719);
		int colorB = buffer.readInt(1162222719);
		int originX = buffer.readMedium((byte) 35);
		int originY = buffer.readMedium((byte) 97);
		int rotation = buffer.readMedium((byte) 94);
		// Only a flag byte of exactly 1 means solid; any other value gives false.
		boolean solid = buffer.readUnsignedByte((byte) -8) == 1;
		return new ObjectDefinition3(seed, type, category, sizeX, sizeY, colorA, colorB, originX, originY, rotation,
				solid);
	}

	static final void applyLayout(Actor actor, ActorFlags flags, ScriptState state, byte unused) {
		try {
			// Pops one int from the script's int stack. The layout flags below are then set
			// whether or not the value changed.
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			actor.layoutFlagA = -1725308621;
			actor.layoutFlagB = 560956375;
			// The stored value is scaled, so it is compared after rescaling. The actor is marked
			// dirty only on a real change.
			if (actor.lastValue * 1032303763 != value) {
				actor.lastValue = value * 786532763;
				EntityUpdater.markDirty(actor, 1943897333);
			}

			// A top-level actor (childIndex -1) whose flags are disabled also has its id sent as a
			// packet.
			if (-1 == -389932081 * actor.childIndex && !flags.enabled) {
				PositionUpdate.sendPacket(actor.id * 445907013, (byte) 13);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ki.cz(" + ')');
		}
	}
}
