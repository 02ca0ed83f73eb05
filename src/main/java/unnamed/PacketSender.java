package unnamed;

/**
 * A video being played from the cache, kept by id in LocalCalendar.requests: the player that
 * decodes its Ogg stream, the volume its sound is given once the sound track appears, and whether
 * a frame of it has been fetched for drawing. Int fields are stored encoded; read id as
 * id * 1570057341 and width as width * -1432782697.
 */
public class PacketSender extends Node {
	final int id;
	final MediaPlayer decoder;
	/** The volume of the sound track. */
	final int width;
	/** Set once the sound track has been given its volume. */
	boolean sized;
	/** When set, the sound track keeps the mixer's default volume. */
	final boolean skipped;
	/** Set each time a frame is fetched for drawing. */
	boolean ready;

	PacketSender(int id, StreamSource source, int volume, boolean keepVolume) {
		// Stored encoded; read back as id * 1570057341.
		this.id = id * -2091471659;
		// Each video gets its own player on its own source.
		this.decoder = new MediaPlayer(source);
		// The volume is kept in width, read back as width * -1432782697.
		this.width = volume * -1106147545;
		this.skipped = keepVolume;
	}

	/**
	 * Projects the point height units above slot's position to canvas pixels into
	 * client.screenOut, as TileOverlayData.projectToScreen does (SceneState.pushFromFrame passes the
	 * same arguments).
	 */
	static void updateSlot(ObjectSlot slot, int height, boolean unbounded, boolean skipOffset, int dummy) {
		Position position = slot.getTransform().position;
		// The position is cut to whole world units.
		TileOverlayData.projectToScreen(slot.plane, (int) position.x, (int) position.y, 0, height, unbounded, skipOffset, dummy);
	}
}
