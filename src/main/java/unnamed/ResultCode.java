package unnamed;

/**
 * The camera's modes as the update records code them (Dispatcher2.findKind). In SECOND, also
 * named READY and following, the camera is attached to an entity, its subject.
 */
public class ResultCode {

	public static final ResultCode FIRST = new ResultCode(0);
	public static final ResultCode SECOND = new ResultCode(1);
	public static final ResultCode THIRD = new ResultCode(2);
	public static final ResultCode FOURTH = new ResultCode(3);
	public static final ResultCode FIFTH = new ResultCode(4);
	/**
	 * These are the same object as SECOND, so identity tests against any of the three agree.
	 */
	public static final ResultCode READY = SECOND;
	public static final ResultCode following = SECOND;

	/** Kept scaled; read it as code * -1952920369. */
	final int code;

	ResultCode(int code) {
		// Stored multiplied; this factor and the reading factor above must change together or code
		// reads back wrong.
		this.code = code * -1264797137;
	}

	/** The entity that shows each tile's ground items, by the pile's key in client.groundItems. */
	static final java.util.HashMap<Integer, BoundModelEntity> groundItemEntities = new java.util.HashMap<Integer, BoundModelEntity>();

	/**
	 * Shows the ground items of scene tile (x, z) of plane again, after its pile in
	 * client.groundItems changed: the pile's most valuable item (value times amount, the
	 * amount's variant model for a stack) stands on the ground at the tile's centre, lifted over
	 * any ground decoration (BoundModelEntity); a tile without items shows none.
	 */
	static void refreshTile(int plane, int x, int z, int dummy) {
		World world = client.world.getScene(dummy);
		SceneOffset base = client.world.getBase(dummy);
		// Packs plane from bit 28 up, world z in bits 14..27 and world x in bits 0..13. For
		// example, plane 1, z 3200 and x 3222 give 268435456 + 52428800 + 3222 = 320867478.
		// SceneManager.rebuild unpacks it the same way.
		int key = plane << 28 | (468558693 * base.y + z) << 14 | (127679513 * base.x + x);
		// The old entity is dropped first, so an emptied tile or a missing scene still loses it.
		BoundModelEntity shown = groundItemEntities.remove(key);
		// Only removed from the scene it was added to; one left from an earlier scene is just
		// forgotten.
		if (shown != null && shown.world == world) {
			world.removeEntity(shown);
		}
		CameraState pile = (CameraState) client.groundItems.get(key);
		if (pile == null || world == null || GameEngine.renderer == null) {
			return;
		}
		ObjectDefinition2 top = null;
		int topAmount = 0;
		// Starts below zero so the first item wins even at worth 0; on a tie the earlier item
		// stays.
		long topWorth = -1L;
		for (Dimension2 item = (Dimension2) pile.state.first(16711935); item != null; item = (Dimension2) pile.state.next(0)) {
			ObjectDefinition2 type = Archive2.definitions.loadDefinition(2088213913 * item.sizeX, (short) 0);
			int amount = 7683145 * item.sizeY;
			// Widened to long before the amount multiplies it, so a large stack cannot overflow
			// int.
			long worth = (long) (type.value * 142216489) * amount;
			if (worth > topWorth) {
				top = type;
				topAmount = amount;
				topWorth = worth;
			}
		}
		if (top == null) {
			return;
		}
		if (topAmount > 1 && top.variantIds != null) {
			int variant = -1;
			// All ten thresholds are checked and the last one the amount reaches wins;
			// variantThresholds needs at least ten entries.
			for (int i = 0; i < 10; i++) {
				if (topAmount >= top.variantThresholds[i] && top.variantThresholds[i] != 0) {
					variant = top.variantIds[i];
				}
			}
			if (variant != -1) {
				top = Archive2.definitions.loadDefinition(variant, (short) 0);
			}
		}
		ModelSlot slot = new ModelSlot();
		slot.model = Engine.getItemModel(GameEngine.renderer, 0, 0, 0, 0, top.modelId);
		// Tile centre in 512-unit fine coordinates: tile 3 gives 3*512 + 256 = 1792.
		int fineX = (x << 9) + 256;
		int fineZ = (z << 9) + 256;
		BoundModelEntity entity = new BoundModelEntity(world, slot, plane, plane, fineX,
				MapUtil.getGroundHeight(fineX, fineZ, plane, dummy), fineZ);
		world.addEntity(entity, false, dummy);
		groundItemEntities.put(key, entity);
	}
}
