/*
 * Reads a spawn record holding packed tile coordinates and a plane. When run through draw or
 * update, it builds an AnimatedEntity at that tile and registers it in client.spawnedObjects under
 * the packed tile key. draw and update do the same work; update also wraps RuntimeExceptions.
 */
package unnamed;

public class ObjectSpawnTask extends TimedAction {
	
	final int tileY;
	final int tileX;
	final int plane;
	
	ObjectSpawnTask(ByteBuffer2 buffer) {
		super(buffer);
		try {
			// The int packs tileX in its high 16 bits and tileY in its low 16 bits, so 0x0C800C1C
			// gives 3200 and 3100. One unsigned byte for the plane follows.
			int pos = buffer.readInt((byte) 88);
			this.tileX = ((pos >>> 16) * -82289979);
			this.tileY = ((pos & 65535) * 517965325);
			this.plane = (buffer.readUnsignedByte((byte) 37) * -1793693155);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aka.<init>(" + ')');
		}
	}
	
	@Override
	public void draw() {
		int tileX = this.tileX * 2015894016 + 256;
		int tileY = 779192832 * this.tileY + 256;
		int plane = this.plane * -364009419;
		// Below plane 3, a bridge flag at the tile raises the render plane by one. The entity
		// still receives the stored plane as its other plane argument, and the ground height uses
		// it too.
		if (plane < 3 && (client.worldView.getTileFlags((byte) -125).isBridge(this.tileX * -256109555, this.tileY * -1550370619, 53408430))) {
			plane++;
		}
		// The vertical position is the ground height at the computed coordinates minus radius.
		AnimatedEntity model = new AnimatedEntity(client.worldView.getToolkit(-1368171839), this.objectId * -561032075, 0, this.plane * -364009419, plane, tileX, (MapUtil.getGroundHeight(tileX, tileY, this.plane * -364009419, 1679943327) - this.radius * 1286373401), tileY, this.tileX * -256109555, -256109555 * this.tileX, this.tileY * -1550370619, this.tileY * -1550370619, this.rotation * -2006248849, false, 0);
		// The key is tileX << 16 | tileY, the same packing as the record, so tile 3200, 3100 gives
		// 209718300. A second spawn at the same tile calls put with the same key.
		client.spawnedObjects.put(new SourceHolder(model), this.tileX * -256109555 << 16 | this.tileY * -1550370619);
	}
	
	@Override
	public void update(int i) {
		try {
			int tileX = this.tileX * 2015894016 + 256;
			int tileY = 779192832 * this.tileY + 256;
			int plane = this.plane * -364009419;
			if (plane < 3 && (client.worldView.getTileFlags((byte) -39).isBridge(this.tileX * -256109555, this.tileY * -1550370619, -1099363435))) {
				plane++;
			}
			AnimatedEntity model = new AnimatedEntity(client.worldView.getToolkit(-1015350774), this.objectId * -561032075, 0, this.plane * -364009419, plane, tileX, (MapUtil.getGroundHeight(tileX, tileY, this.plane * -364009419, 1599820321) - this.radius * 1286373401), tileY, this.tileX * -256109555, -256109555 * this.tileX, this.tileY * -1550370619, this.tileY * -1550370619, this.rotation * -2006248849, false, 0);
			client.spawnedObjects.put(new SourceHolder(model), this.tileX * -256109555 << 16 | this.tileY * -1550370619);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "aka.c(" + ')');
		}
	}
}
