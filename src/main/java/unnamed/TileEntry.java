package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * A particle emitter of a TileGroup, made for one ModelPart. Each update ages and moves its
 * particles and spawns new ones as its template (the emitter type) says; draw queues them in the
 * group's LayerNode. A fading emitter spawns no more and is dropped once liveCount reads zero.
 * liveCount is stored encoded: read it as -1133320343 * liveCount.
 */
public class TileEntry {

	/** The tiles archive, which the query cache reads; its CRC goes into the login block. */
	static Archive2 archive;

	static Random random = new Random();

	ModelPart source;
	TileGroup group;
	ObjectDefinition4 template;
	boolean fading;
	int liveCount;
	/**
	 * Holds TileSlots. Each living particle is also held in group.slots, and both places drop it
	 * together.
	 */
	List particles = new LinkedList();
	/** Particles owed by the spawn rate, in thousandths. */
	int spawnDebt;
	long lastTime;
	float x;
	float y;
	float z;

	TileEntry(Camera camera, ModelPart source, TileGroup group, long time) {
		this.source = source;
		this.group = group;
		template = source.getDefinition();
		lastTime = time;
		refresh(0);
	}

	/** Takes the emitter's position from its ModelPart again. */
	void refresh(int dummy) {
		x = source.x;
		y = source.y;
		z = source.z;
	}

	/**
	 * Ages and moves the particles by elapsed milliseconds, disposing those past their lifetime,
	 * then spawns new ones when spawning is on and the emitter isn't fading.
	 */
	void update(Camera camera, long now, int elapsed, boolean spawning, int dummy) {
		for (Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
			TileSlot particle = (TileSlot) iterator.next();
			particle.age += elapsed;
			if (particle.age >= particle.lifetime) {
				iterator.remove();
				particle.dispose();
				// liveCount is decoded, lowered by one and encoded again with the matching factor.
				liveCount = (liveCount * -1133320343 - 1) * -1599596327;
			} else {
				particle.x += particle.speedX * elapsed;
				particle.y += particle.speedY * elapsed;
				particle.z += particle.speedZ * elapsed;
			}
		}

		// lastTime advances even when nothing is spawned.
		lastTime = now;
		if (!spawning || fading) {
			return;
		}

		// The rate is particles per second, so multiplying by elapsed milliseconds gives
		// thousandths. At 3 a second, 500 ms adds 1500: one spawn, with 500 carried over.
		spawnDebt += between(template.animSpeedMul * 1587926389, template.animSpeed * 546242917) * elapsed;
		for (; spawnDebt >= 1000; spawnDebt -= 1000) {
			spawn();
		}
	}

	/**
	 * Starts one particle at the emitter with a speed, direction (within the horizontal and
	 * vertical angle ranges, 16384 units to a turn), colour and lifetime picked between the
	 * template's bounds. It takes the group's next slot, disposing the particle that held it.
	 */
	void spawn() {
		TileSlot particle = TileSlot.obtain();
		// 8192 units are pi, half a turn, so 4096 gives a yaw of pi / 2.
		double yaw = between(template.baseX, template.offsetX) * Math.PI / 8192.0;
		double pitch = between(template.originY, template.originZ) * Math.PI / 8192.0;
		// Speed has 16 fraction bits and is distance per millisecond, since update multiplies it
		// by elapsed.
		float speed = between(template.sizeX * 1333858919, template.sizeY * 1086546799) / 65536.0F;
		particle.x = x;
		particle.y = y;
		particle.z = z;
		particle.speedX = (float) (Math.sin(yaw) * Math.cos(pitch)) * speed;
		particle.speedY = (float) -Math.sin(pitch) * speed;
		particle.speedZ = (float) (Math.cos(yaw) * Math.cos(pitch)) * speed;
		int low = template.colorCode * -1018901545;
		int high = template.colorBase * -1366514017;
		// One t blends all four bytes, so the colour lies between low and high in every channel: t
		// = 0 gives low, and t = 255 gives high exactly.
		int t = random.nextInt(256);
		particle.colour = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int from = low >>> shift & 255;
			particle.colour |= from + ((high >>> shift & 255) - from) * t / 255 << shift;
		}
		particle.age = 0;
		particle.lifetime = between(template.scaleX * 103375735, template.sizeScale * 680609465);
		particle.data = this;
		// The mask wraps only when slots.length is a power of two. With 256 slots, every 256th
		// spawn lands on the same slot and evicts whatever particle held it.
		particle.index = group.generation++ & group.slots.length - 1;
		if (group.slots[particle.index] != null) {
			TileSlot old = group.slots[particle.index];
			old.data.particles.remove(old);
			// The evicted particle can belong to another emitter, so that emitter's particles and
			// count are the ones lowered.
			old.data.liveCount = (old.data.liveCount * -1133320343 - 1) * -1599596327;
			old.dispose();
		}
		group.slots[particle.index] = particle;
		particles.add(particle);
		liveCount = (liveCount * -1133320343 + 1) * -1599596327;
	}

	static int between(int low, int high) {
		// Both ends are inclusive: between(2, 4) gives 2, 3 or 4. When high is not above low, low
		// is returned.
		return low < high ? low + random.nextInt(high - low + 1) : low;
	}

	/** Queues the living particles for drawing in the group's layer. */
	void draw(World world, Camera camera, long time) {
		for (Iterator iterator = particles.iterator(); iterator.hasNext(); ) {
			group.layer.queue.add((TileSlot) iterator.next(), 0);
		}
	}
}
