/*
 * Two fixed instances, ZERO and ONE, stand for ids 0 and 1, and byId maps an int back to one of
 * them. Static helpers also pop arguments from a ScriptState's int stack to set actor fields or
 * call lookups, hide or enable client entries, and return canvases to a shared pool.
 */
package unnamed;

public class SceneMode {
	
	public static final SceneMode ZERO;
	
	public static final SceneMode ONE;
	
	public static int counter;
	
	static {
		ZERO = new SceneMode(0);
		ONE = new SceneMode(1);
	}
	
	SceneMode(int id) {
		try {
			// stored encoded; read back with the matching multiplier
			this.id = id * -1552109863;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.<init>(").append(')').toString());
		}
	}
	
	public static SceneMode byId(int id) {
		// The stored id is multiplied back before comparing; any id other than 0 or 1 returns
		// null.
		if (ZERO.id * -1240272535 == id) return ZERO;
		if (ONE.id * -1240272535 == id) return ONE;
		
		return null;
	}
	
	static final void readBounds(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
		try {
			state.intSpCounter -= 187673446;
			actor.active = true;
			// Ten ints are read upward from the lowered counter. The first three are clamped to
			// 0..2816.
			actor.hp = Math.max(Math.min(state.intValues[state.intSpCounter * 1482319719], 2816), 0) * 1779262597;
			actor.originY = Math.max(Math.min(state.intValues[1 + 1482319719 * state.intSpCounter], 2816), 0) * 1769918667;
			actor.originZ = Math.max(Math.min(state.intValues[2 + state.intSpCounter * 1482319719], 2816), 0) * -596866303;
			// The three colour values are each clamped to 0..255 and packed high to low. For
			// example, 300, 128 and 0 become 0xFF8000.
			actor.colour = -1474804573 * (Math.max(Math.min(state.intValues[3 + 1482319719 * state.intSpCounter], 255), 0) << 16 | Math.max(Math.min(state.intValues[4 + state.intSpCounter * 1482319719], 255), 0) << 8 | Math.max(Math.min(state.intValues[5 + 1482319719 * state.intSpCounter], 255), 0));
			actor.frame = state.intValues[state.intSpCounter * 1482319719 + 6] * -1206578615;
			actor.speed = 655051359 * state.intValues[1482319719 * state.intSpCounter + 7];
			actor.style = 872985947 * state.intValues[1482319719 * state.intSpCounter + 8];
			actor.delay = -1303485493 * state.intValues[state.intSpCounter * 1482319719 + 9];
			// markDirty runs only after every field is set, so it sees the complete update.
			Mode.markDirty(actor, 1976231513);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.dg(").append(')').toString());
		}
	}
	
	static final void applyUnary(ScriptState state, int n) {
		try {
			// The int argument is replaced in place by SceneOffset.countMissingItems.
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = SceneOffset.countMissingItems(value, false, -424797620);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.vf(").append(')').toString());
		}
	}
	
	static final void applyBinary(ScriptState state, byte dummy) {
		try {
			state.intSpCounter -= -821458770;
			int first = state.intValues[state.intSpCounter * 1482319719];
			int second = state.intValues[1482319719 * state.intSpCounter + 1];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = OnComparator.countItems(first, second, false, 933259301);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.ut(").append(')').toString());
		}
	}
	
	static final void enableIndices(int index, int x, int y, int width, int height, int insetX, int insetY, int slot, byte dummy) {
		try {
			// When prepare fails, only the given slot is hidden, or all 108 entries when slot is
			// -1.
			if (!ByteReader.prepare(index, null, (byte) -38)) {
				if (slot != -1) {
					client.hidden[slot] = true;
				} else {
					for (int i = 0; i < 108; ++i) {
						client.hidden[i] = true;
					}
				}
			} else {
				// A negative slot is passed on as a flag, alongside the slot itself.
				AbstractSound.enable(ScriptOps2.scriptTable[index].getRootActors(1327070400), -1, x, y, width, height, insetX, insetY, slot, slot < 0, -1998027340);
				
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.kn(").append(')').toString());
		}
	}
	
	static void release(CanvasPool canvas, int dummy) {
		try {
			// The scene is cleared before pooling so that a pooled canvas holds no scene
			// reference.
			canvas.scene = null;
			
			synchronized (CanvasPool.pool) {
				// The pool is guarded by its own lock and capped at 200; any canvas past the cap
				// is simply not kept.
				if (CanvasPool.pool.size() < 200) CanvasPool.pool.push(canvas);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("hd.c(").append(')').toString());
		}
	}
	
	/**
	 * The id is held multiplied by the constructor's constant, so every read must multiply it
	 * back, as byId does.
	 */
	int id;
}
