package unnamed;

/**
 * One particle: its position and speed per millisecond, colour, age and lifetime in milliseconds.
 * data is the TileEntry that spawned it, null once the particle is disposed. Disposed particles
 * wait in TileManager.slotPool (frameCounter of them) to be spawned again.
 */
public class TileSlot extends Node {

	TileEntry data;
	int index;
	float x;
	float y;
	float z;
	float speedX;
	float speedY;
	float speedZ;
	int colour;
	int age;
	int lifetime;

	/** Takes a pooled particle when there is one, else makes a new one. */
	static TileSlot obtain() {
		if (TileManager.frameCounter > 0) {
			// frameCounter is the count of pooled particles, so the top one is at count minus one;
			// decrement before reading.
			return TileManager.slotPool[--TileManager.frameCounter];
		}
		return new TileSlot();
	}

	/** Frees the particle's place in its group, leaves any draw queue and goes back to the pool. */
	void dispose() {
		// Clears the slot only while it still holds this particle, so a slot that another particle
		// has taken since is left alone.
		if (data != null && data.group.slots[index] == this) {
			data.group.slots[index] = null;
		}
		data = null;
		unlink(0);
		// When the pool is full, the particle is not kept and is left to the collector.
		if (TileManager.frameCounter < TileManager.slotPool.length) {
			TileManager.slotPool[TileManager.frameCounter++] = this;
		}
	}
}
