package unnamed;

/**
 * One ambient sound area: a looping sound and random one-shots heard inside the bounds on one
 * plane, from a scenery loc, an NPC or a player (the three lists). Ints are stored encoded; read
 * and write them with the multipliers of ActorHandler.updateAmbientSound and
 * EntityUpdater.updateEntities.
 */
public class AmbientSound extends Node {

	/** Entries of scenery locs. */
	public static NodeList staticEntries = new NodeList();

	/** Entries that follow an NPC. */
	public static NodeList npcEntries = new NodeList();

	/** Entries that follow a player. */
	public static NodeList playerEntries = new NodeList();

	/**
	 * The plane the area is heard on. It is stored encoded like every int here.
	 */
	public int plane;

	/**
	 * The x bounds of the area, encoded.
	 */
	public int minX;

	public int maxX;

	/**
	 * The y bounds of the area, encoded.
	 */
	public int minY;

	public int maxY;

	/** Inner radius, within which the sound plays at full volume. */
	public int radius;

	/** Distance beyond the radius over which the sound fades out; 0 turns the area off. */
	public int range;

	/** Id of the looping sound, -1 for none. */
	public int soundId;

	/**
	 * Volume 0..255 of a scenery loc's sounds; for an NPC or player, the delay before its movement
	 * sound may switch.
	 */
	public int switchDelay;

	/** Ids of the random one-shots, or null. */
	public int[] randomSoundIds;

	/**
	 * Bounds of the wait between random one-shots, encoded.
	 */
	public int minDelay;

	public int maxDelay;

	/** Cycles left until the next random one-shot. */
	public int randomTimer;

	/**
	 * Rate bounds, encoded like the other ints.
	 */
	public int minRate;

	public int maxRate;

	/** 0 idle, 1 other animation, 2 walking, 3 running: the owner's last accepted state. */
	public int movementState;

	/**
	 * Source of the looping sound, heard from loopPosition.
	 */
	public FloatSource loopSound;

	public FloatSource randomSound;

	/** Where the loop and the one-shot are heard from: the area's centre. */
	public Position loopPosition = new Position();

	/**
	 * Where the random one-shot is heard from.
	 */
	public Position randomPosition = new Position();

	/** The NPC of an npcEntries entry. */
	public NpcInfo npc;

	/** The player of a playerEntries entry. */
	public NpcAvatar player;
}
