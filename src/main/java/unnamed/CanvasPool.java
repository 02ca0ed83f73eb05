/*
 * Keeps a locked stack of reusable instances, each holding a scene slot, a flag and a screen
 * offset, alongside static script handlers and a text-to-Windows-1252 encoder. obtainWithFlag pops
 * a pooled instance or makes a new one and sets its flag. returnToPool and returnToPoolAlt null
 * the scene and push the instance back while the stack is under its cap. checkHit dereferences
 * scene and offset, so both must be set first. The script handlers read arguments from a
 * ScriptState's intValues through intSpCounter and write any result back into the same array.
 */
package unnamed;

import java.util.Stack;

public class CanvasPool {

	/**
	 * Shared by all instances; every push and pop holds this stack's lock, so obtain and return
	 * may run on different threads.
	 */
	static Stack pool = new Stack<>();
	public ObjectSlot scene;
	boolean flagValue;
	ScreenPoint offset;

	/**
	 * Clears scene before pooling so a pooled instance keeps no scene reachable; once the cap is
	 * reached the instance is simply left for the garbage collector.
	 */
	static void returnToPool(CanvasPool returned) {
		returned.scene = null;
		synchronized(pool) {
			// keep at most 200 pooled instances
			if (pool.size() < 200) {
				pool.push(returned);
			}

		}
	}

	/**
	 * Tests each scene node against the point (x, y) shifted by this instance's stored offset, and
	 * reports a hit only if the scene also says the point is targetable; a null nodes array gives
	 * false.
	 */
	public boolean checkHit(Camera context, int x, int y, byte unused) {
		try {
			int shift = this.scene.getShift((byte)3);
			if (this.scene.nodes != null) {
				for (int index = 0; index < this.scene.nodes.length; ++index) {
					// The node margin is widened by the scene's shift only for the duration of the
					// test.
					this.scene.nodes[index].margin <<= shift;
					if (this.scene.nodes[index].contains(this.offset.x * -865992723 + x, this.offset.y * 1963729237 + y) && this.scene.isTargetable(context, x, y)) {
						// Restored before the early return too, so a hit leaves the node's margin
						// as it found it.
						this.scene.nodes[index].margin >>= shift;
						return true;
					}

					this.scene.nodes[index].margin >>= shift;
				}

			}
			return false;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.j(" + ')');
		}
	}

	/**
	 * Construction does no work; obtainWithFlag is the path that also sets flagValue.
	 */
	CanvasPool() {
		try {
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.<init>(" + ')');
		}
	}

	/**
	 * Same behaviour as returnToPool, including the cap.
	 */
	static void returnToPoolAlt(CanvasPool returned) {
		returned.scene = null;
		synchronized(pool) {
			if (pool.size() < 200) {
				pool.push(returned);
			}

		}
	}

	/**
	 * The flag is set on both recycled and new instances, so a pooled instance never keeps a stale
	 * flag; scene stays null until the caller sets it.
	 */
	public static CanvasPool obtainWithFlag(boolean flag) {
		synchronized(pool) {
			CanvasPool instance;
			if (pool.isEmpty()) {
				instance = new CanvasPool();
			} else {
				instance = (CanvasPool)pool.pop();
			}

			instance.flagValue = flag;
			return instance;
		}
	}

	static final void scriptSetSlot(Actor actor, ActorFlags flags, ScriptState state, int unused) {
		try {
			// value is read before slot, each after its own adjustment of intSpCounter, so the two
			// arguments are taken in that order.
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			int slot = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			// Slots 1 to 10 are passed zero-based, e.g. slot 3 calls setSlot(2, value); any other
			// slot is ignored without error.
			if (slot >= 1 && slot <= 10) {
				actor.setSlot(slot - 1, value, (byte)6);
			}

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.jr(" + ')');
		}
	}

	/**
	 * Produces exactly one byte per char, so the output length always equals text.length(); each
	 * half of a surrogate pair becomes its own '?'.
	 */
	public static byte[] toCp1252Bytes(CharSequence text, int unused) {
		try {
			int length = text.length();
			byte[] bytes = new byte[length];

			for (int index = 0; index < length; ++index) {
				char c = text.charAt(index);
				// Chars 1–127 and 160–255 skip to the else branch and keep their value as the
				// byte; everything else, including char 0, goes through the lookup chain.
				if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
					// characters with no Windows-1252 code become '?'
					if (c == 8364) {
						// Bytes are signed, so -128 is 0x80 unsigned; every mapped char in this
						// chain lands in -128..-97, i.e. 0x80..0x9F.
						bytes[index] = -128;
					} else if (8218 == c) {
						bytes[index] = -126;
					} else if (402 == c) {
						bytes[index] = -125;
					} else if (c == 8222) {
						bytes[index] = -124;
					} else if (c == 8230) {
						bytes[index] = -123;
					} else if (c == 8224) {
						bytes[index] = -122;
					} else if (c == 8225) {
						bytes[index] = -121;
					} else if (c == 710) {
						bytes[index] = -120;
					} else if (c == 8240) {
						bytes[index] = -119;
					} else if (352 == c) {
						bytes[index] = -118;
					} else if (8249 == c) {
						bytes[index] = -117;
					} else if (c == 338) {
						bytes[index] = -116;
					} else if (381 == c) {
						bytes[index] = -114;
					} else if (c == 8216) {
						bytes[index] = -111;
					} else if (c == 8217) {
						bytes[index] = -110;
					} else if (c == 8220) {
						bytes[index] = -109;
					} else if (c == 8221) {
						bytes[index] = -108;
					} else if (8226 == c) {
						bytes[index] = -107;
					} else if (c == 8211) {
						bytes[index] = -106;
					} else if (c == 8212) {
						bytes[index] = -105;
					} else if (732 == c) {
						bytes[index] = -104;
					} else if (8482 == c) {
						bytes[index] = -103;
					} else if (353 == c) {
						bytes[index] = -102;
					} else if (c == 8250) {
						bytes[index] = -101;
					} else if (c == 339) {
						bytes[index] = -100;
					} else if (c == 382) {
						bytes[index] = -98;
					} else if (376 == c) {
						bytes[index] = -97;
					} else {
						bytes[index] = 63;
					}
				} else {
					bytes[index] = (byte)c;
				}
			}

			return bytes;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.l(" + ')');
		}
	}

	/**
	 * Reads one int, looks it up through the shared valueOption, and writes the result back into
	 * intValues using the counter as restored by the increment.
	 */
	static final void scriptGetBit(ScriptState state, int unused) {
		try {
			int value = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.valueOption.getValue(value, 996762312);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.atk(" + ')');
		}
	}

	/**
	 * Writes the constant 1 into intValues at the slot computed after incrementing intSpCounter;
	 * nothing is read first.
	 */
	static final void scriptPushTrue(ScriptState state, int unused) {
		try {
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = 1;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "rv.avx(" + ')');
		}
	}
}
