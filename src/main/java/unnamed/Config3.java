package unnamed;

/**
 * The shape of a loc as the map stores it (0..22, ModelLoader4.getTypes lists them), and the layer
 * of its tile that a loc of that shape goes into: 0 for the wall shapes 0..3, 1 for the wall
 * decorations 4..8, 2 for the shapes 9..21 (diagonal walls, centrepieces, roofs) and 3 for the
 * ground decoration 22. Fields are stored encoded: read id * -2030829961 and
 * scaleFactor * 1847644723.
 */
public class Config3 implements HasIntId {
	/**
	 * The layer given to each shape decides which slot of its tile a loc of that shape fills.
	 */
	public static final Config3 FIRST = new Config3(0, 0);
	public static final Config3 SECOND = new Config3(1, 0);
	public static final Config3 THIRD = new Config3(2, 0);
	public static final Config3 FOURTH = new Config3(3, 0);
	public static final Config3 FIFTH = new Config3(4, 1);
	public static final Config3 SIXTH = new Config3(5, 1);
	public static final Config3 SEVENTH = new Config3(6, 1);
	public static final Config3 EIGHTH = new Config3(7, 1);
	public static final Config3 NINTH = new Config3(8, 1);
	public static final Config3 TENTH = new Config3(9, 2);
	public static final Config3 ELEVENTH = new Config3(10, 2);
	public static final Config3 TWELFTH = new Config3(11, 2);
	public static final Config3 THIRTEENTH = new Config3(12, 2);
	public static final Config3 FOURTEENTH = new Config3(13, 2);
	public static final Config3 FIFTEENTH = new Config3(14, 2);
	public static final Config3 SIXTEENTH = new Config3(15, 2);
	public static final Config3 SEVENTEENTH = new Config3(16, 2);
	public static final Config3 EIGHTEENTH = new Config3(17, 2);
	public static final Config3 NINETEENTH = new Config3(18, 2);
	public static final Config3 TWENTIETH = new Config3(19, 2);
	public static final Config3 TWENTY_FIRST = new Config3(20, 2);
	public static final Config3 TWENTY_SECOND = new Config3(21, 2);
	public static final Config3 TWENTY_THIRD = new Config3(22, 3);

	/** The shape's code in the map data. */
	public final int id;
	/** The layer of the tile (0..3) that a loc of this shape is put in. */
	public final int scaleFactor;

	Config3(int id, int layer) {
		// Both fields are stored encoded; getIndex and the readers named above give the plain
		// values back.
		this.id = id * 1602829127;
		this.scaleFactor = layer * -913409797;
	}

	@Override
	public int getIndex(byte dummy) {
		// The shape's code as stored in the map, e.g. 22 for TWENTY_THIRD.
		return id * -2030829961;
	}

	/**
	 * The diagonal centrepiece (11), a centrepiece turned 45 degrees: MapLocEntity tells its two
	 * diagonals apart by the rotation's lowest bit.
	 */
	static final Config3 current = TWELFTH;

	/**
	 * A loc that a loc packet adds as a diagonal centrepiece (11) goes into the scene as a plain
	 * centrepiece (10); the layer mask is still looked up with the shape as received.
	 */
	static final Config3 REPLACED = TWELFTH;

	/**
	 * The plain centrepiece (10) that a diagonal centrepiece is put into the scene as.
	 */
	static final Config3 REPLACEMENT = ELEVENTH;

	/**
	 * The component op that sets the component's extra script hook (Actor.extraHook; no client
	 * event runs it yet): pops the hook's signature, its trigger list if the signature ends in 'Y'
	 * (not kept), then its arguments and script id.
	 */
	static final void dispatchEventAlt(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		// Pops the signature from the object stack first, since the trigger list and the hook
		// follow it.
		String signature = (String) state.objectValues[(state.objectSp -= -1650705371) * -290357331];
		// A non-null result means the signature ends in 'Y'; that marker is cut off before the
		// signature is used.
		if (OperandParser.findSuffix(signature, state, 0) != null) {
			signature = signature.substring(0, signature.length() - 1);
		}
		// Replaces any hook set before.
		actor.extraHook = StringLoader.loadString(signature, state, 0);
	}

	/** The name the IF_ form calls {@link #dispatchEventAlt} by. */
	static final void execute(Actor actor, ActorFlags flags, ScriptState state, int dummy) {
		dispatchEventAlt(actor, flags, state, dummy);
	}
}
