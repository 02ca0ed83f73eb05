package unnamed;

/**
 * Base of the actors, players (NpcAvatar) and NPCs (NpcInfo): the queue of tiles the server has
 * sent the actor to, its size in tiles and its forced movement. pathX[0], pathY[0] is the newest
 * tile; the actor walks towards pathX[pathLength - 1] and drops it from the queue on arrival.
 * Int fields are stored encoded; read them with the multipliers used here.
 */
public abstract class PanelHost extends EntityBase {
	/** Tiles of the path, relative to the map base; index 0 is the newest. */
	public int[] pathX;
	public int[] pathY;
	/** How each queued tile is reached: 1 walk, 2 run. */
	public byte[] kinds;
	/** Queued tiles still to walk to; read as pathLength * -316498507. */
	public int pathLength;
	/** Ticks the actor has stood still; read as idleTicks * -1986268577. */
	public int idleTicks;
	/** Steps taken since the last path update. */
	public int pathStep;
	/** Slot of the actor in the client's player or NPC table; read as index * -546698383. */
	public int index;
	/** Index of the actor or object this one faces, -1 for none; read as interactingIndex * -36064791. */
	public int interactingIndex = -1027225177;
	/** Size in tiles; an actor covers size x size tiles. */
	int size = 1;
	/** Forced movement: tiles read as startX * -1113004735, startY * 1331831335. */
	public int startX;
	public int startY;
	/** Read as endX * -1966479547, endY * 1106295667. */
	public int endX;
	public int endY;
	/** Client cycles of the forced movement; read as moveStartCycle * 1663546767. */
	public int moveStartCycle;
	/** Read as moveEndCycle * -1825056437. */
	public int moveEndCycle;
	/** Direction faced during the forced movement; read as faceAngle * 161672197. */
	public int faceAngle;

	/**
	 * capacity is the number of tiles the path queue holds (10 for the actors of the game, 25 for
	 * the ones interfaces show).
	 */
	PanelHost(World world, int capacity) {
		super(world, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0);
		pathX = new int[capacity];
		pathY = new int[capacity];
		kinds = new byte[capacity];
	}

	PanelHost(World world) {
		this(world, 10);
	}

	@Override
	int getSize(int dummy) {
		return size;
	}

	/**
	 * Puts the actor on plane at tile (x, y). A teleport empties the path and moves the actor to
	 * the centre of the tile at once; otherwise the tile is queued as the newest step, and when the
	 * queue is full the oldest step is dropped.
	 */
	final void drawActor(int plane, int x, int y, boolean teleport, int size, int dummy) {
		this.size = size;
		this.plane = (byte) plane;
		this.level = (byte) plane;
		if (teleport) {
			pathLength = 0;
			pathStep = 0;
			idleTicks = 0;
			pathX[0] = x;
			pathY[0] = y;
			Position position = getLocation().position;
			setPosition((x << 9) + (size << 8), position.y, (y << 9) + (size << 8));
			setTileBounds(x, x + size - 1, y, y + size - 1);
			return;
		}
		int length = pathLength * -316498507;
		if (length < pathX.length - 1)
			pathLength = (length + 1) * 1631398045;
		for (int i = Math.min(length, pathX.length - 1); i > 0; i--) {
			pathX[i] = pathX[i - 1];
			pathY[i] = pathY[i - 1];
			kinds[i] = kinds[i - 1];
		}
		pathX[0] = x;
		pathY[0] = y;
		kinds[0] = 1;
	}

	/**
	 * One tick of walking: moves the position up to speed world units (512 per tile) towards the
	 * centre of the oldest queued tile and removes that tile once it is reached. With nothing
	 * queued the idle counter goes up instead.
	 */
	final void stepPath(int speed) {
		int length = pathLength * -316498507;
		if (length == 0) {
			idleTicks = (idleTicks * -1986268577 + 1) * 720693663;
			return;
		}
		idleTicks = 0;
		int tileX = pathX[length - 1];
		int tileY = pathY[length - 1];
		int targetX = (tileX << 9) + (size << 8);
		int targetZ = (tileY << 9) + (size << 8);
		Position position = getLocation().position;
		int x = (int) position.x;
		int z = (int) position.z;
		x += Math.max(-speed, Math.min(speed, targetX - x));
		z += Math.max(-speed, Math.min(speed, targetZ - z));
		setPosition(x, position.y, z);
		if (x == targetX && z == targetZ) {
			pathLength = (length - 1) * 1631398045;
			pathStep++;
			setTileBounds(tileX, tileX + size - 1, tileY, tileY + size - 1);
		}
	}

	/** The movement animation (stand, walk, run, turn); see TypeRegistry.applyMovement. */
	public final ToggleWidget toggle = new ToggleWidget(this);
}
