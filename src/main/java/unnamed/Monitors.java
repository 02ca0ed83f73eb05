/*
 * Builds flat ground models placed under other models: a square, or a disc of three rings whose
 * shade and colour blend from an inner to an outer value. Each shape is built once per colour key
 * and kept in the shared HashCache, and every access to it holds the cache's lock. Callers get a
 * copy that is scaled and centred to the given model's X and Z bounds, then optionally given an
 * effect, rotated, scaled and raised. Changing modelScale clears the cache, since the scale is
 * part of no key. Further static methods remove cache entries, run script stack operations, open a
 * socket stream and hand out pooled nodes.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class Monitors {

	/**
	 * Stored multiplied and read back only through the matching multiplication passed to
	 * camera.createModel; the setters below clear the cache whenever they change it.
	 */
	static int	modelScale	= 0;


	/**
	 * Holds the built square and ring models keyed by colour and brightness; every access in this
	 * class synchronizes on it.
	 */
	static HashCache										cache					= new HashCache(32);




	/**
	 * clearCache, resetCache and purgeCache each make a clearAndReset call under the lock.
	 */
	public static void clearCache() {
		synchronized (cache) {
			cache.clearAndReset(-2010245899);
		}
	}


	/**
	 * releaseCache, unloadLevel, removeEntry and unloadEntry each remove the entry at the given
	 * index under the cache lock.
	 */
	static void releaseCache(int index) {
		synchronized (cache) {
			cache.remove(index, -2071808200);
		}
	}


	/**
	 * Returns null when model is null. Otherwise takes the cached square for the colour and
	 * brightness key, rebuilds it when the camera reports that its flags differ from the requested
	 * ones, and returns a transformed copy.
	 */
	public static SceneModel createModel(Camera camera, int terrainModelId, int moveSpeed, int turnSpeed, int rotateSpeed, SceneModel model, short minimapHighColor, byte brightness, Animator effect) {
		if (null == model) {
			return null;
		}

		int phong2 = 2055;
		if (null != effect) {
			// An effect adds its mask bits, but bit 0x200 is cleared whenever an effect is
			// present.
			phong2 |= effect.getMask(874571311);
			phong2 &= ~0x200;
		}

		// colour in the upper bits, brightness in the low byte
		long shapeAndTexture = (minimapHighColor & 0xFFFF) << 8 | (brightness & 0xFF);
		SceneModel sceneModel;
		// Example: colour 0x1234 with brightness 0x7F gives the key 0x12347F; the mask makes a
		// negative brightness byte count as 0 to 255.
		synchronized (cache) {
			sceneModel = (SceneModel) cache.take(shapeAndTexture);
		}

		if (null == sceneModel || camera.compareFlags(sceneModel.getFlags(), phong2) != 0) {
			if (sceneModel != null) {
				// The rebuild uses the camera's merge of the requested flags with the cached
				// model's flags.
				phong2 = camera.mergeFlags(phong2, sceneModel.getFlags());
			}

			// A square of side 256 centred on the origin at height 0, split into two triangles
			// over corners 0-1-2 and 0-2-3.
			ModelData2 baseData = new ModelData2(4, 2, 2);
			int base = 128;
			int[] corners = new int[4];
			corners[0] = baseData.addVertex(-base, 0, -base);
			corners[1] = baseData.addVertex(base, 0, -base);
			corners[2] = baseData.addVertex(base, 0, base);
			corners[3] = baseData.addVertex(-base, 0, base);

			baseData.addFace(0, 1, 2, (byte) 1, (byte) 0, (short) 0, brightness, minimapHighColor);
			baseData.addFace(0, 2, 3, (byte) 1, (byte) 0, (short) 0, brightness, minimapHighColor);
			baseData.addTriangle((short) 1, (short) 2, (short) 0);
			baseData.addTriangle((short) 2, (short) 3, (short) 0);

			sceneModel = camera.createModel(baseData, phong2, modelScale * 610682175, 64, 768);
			synchronized (cache) {
				// Stored under the same key, so later calls with matching flags reuse it.
				cache.storeDefault(sceneModel, shapeAndTexture);
			}
		}

		// maxX holds getMinX and minX holds getMaxX, so minX - maxX below is the bound width, the
		// same value buildRingModel computes as maxX - minX.
		int maxX = model.getMinX();
		int minX = model.getMaxX();
		int maxZ = model.getMinZ();
		int minZ = model.getMaxZ();

		if (null != effect) {
			sceneModel = sceneModel.copy((byte) 3, phong2, true);
			// Example: X bounds -100 and 300 give a half-width of 200 and a centre x of 100.
			sceneModel.scale(minX - maxX >> 1, 128, minZ - maxZ >> 1);
			sceneModel.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
			effect.apply(sceneModel, (byte) -48);
		} else {
			sceneModel = sceneModel.copy((byte) 3, phong2, true);
			sceneModel.scale(minX - maxX >> 1, 128, minZ - maxZ >> 1);
			sceneModel.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
		}

		// Applied after centring, in this order: Y rotation, uniform scale, then a vertical shift
		// by rotateSpeed; a zero argument skips its step.
		if (moveSpeed != 0) {
			sceneModel.rotateY(moveSpeed);
		}
		if (turnSpeed != 0) {
			sceneModel.scale(turnSpeed);
		}
		if (0 != rotateSpeed) {
			sceneModel.translate(0, rotateSpeed, 0);
		}

		return sceneModel;
	}


	/**
	 * setQuality, setDetail and setLevel each change the scale passed to camera.createModel and
	 * empty the cache, because models built at the old scale would otherwise still match their
	 * keys.
	 */
	static void setQuality(int quality) {
		modelScale = quality * 1277831871;
		synchronized (cache) {
			cache.clearAndReset(99500753);
		}
	}


	static void setDetail(int detail) {
		modelScale = detail * 1277831871;
		synchronized (cache) {
			cache.clearAndReset(-1019204855);
		}
	}


	static void setLevel(int level) {
		modelScale = level * 1277831871;
		synchronized (cache) {
			cache.clearAndReset(-1196106697);
		}
	}


	static void unloadLevel(int level) {
		synchronized (cache) {
			cache.remove(level, -2097921211);
		}
	}


	public static void resetCache() {
		synchronized (cache) {
			cache.clearAndReset(-1808813602);
		}
	}


	public static void purgeCache() {
		synchronized (cache) {
			cache.clearAndReset(-2080326451);
		}
	}


	/**
	 * Always throws an Error; Error is not a RuntimeException, so the catch never wraps it.
	 */
	Monitors() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.<init>(" + ')');
		}
	}



	static void removeEntry(int index) {
		synchronized (cache) {
			cache.remove(index, -2035193551);
		}
	}


	/**
	 * Same flow as createModel, but with a disc of three concentric rings. ring picks the segment
	 * count: 9 for 1, rising by 3 per step up to 18 for 4, and 21 for any other value, zero and
	 * negatives included.
	 */
	public static SceneModel buildRingModel(
			final Camera camera,
			final int terrainModelId,
			final int moveSpeed,
			final int turnSpeed,
			final int rotateSpeed,
			final int ring,
			final SceneModel model,
			final int colourA,
			final int colourB,
			final int brightnessA,
			final int brightnessB,
			final Animator renderEffect) {
		if (model == null) {
			return null;
		}
		int flags = 2055;
		if (renderEffect != null) {
			flags |= renderEffect.getMask(-105336881);
			flags &= ~0x200;
		}
		// ring size and both shades in the low int, the two colours above
		final long key = ring + ((brightnessA << 16) + (brightnessB << 24)) + ((long) colourA << 32) + ((long) colourB << 48);
		// Example: ring 2 with brightnessA 1 and every other input 0 gives the key 0x10002.
		SceneModel ringModel;
		synchronized (cache) {
			ringModel = (SceneModel) cache.take(key);
		}
		if (ringModel == null || camera.compareFlags(ringModel.getFlags(), flags) != 0) {
			if (ringModel != null) {
				flags = camera.mergeFlags(flags, ringModel.getFlags());
			}
			int segments;
			if (1 == ring) {
				segments = 9;
			} else if (ring == 2) {
				segments = 12;
			} else if (ring == 3) {
				segments = 15;
			} else if (ring == 4) {
				segments = 18;
			} else {
				segments = 21;
			}
			final int rings = 3;
			final int[] radii = { 64, 96, 128 };
			// The vertex count is the centre plus segments per ring. Faces are segments triangles
			// for the inner fan plus two per segment for each of the two outer bands, 5 × segments
			// in all, so 45 for 9 segments.
			final ModelData2 ringData = new ModelData2(1 + rings * segments, 2 * (segments * rings) - segments, 0);
			final int centre = ringData.addVertex(0, 0, 0);
			final int[][] vertices = new int[rings][segments];
			for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
				final int radiusX = radii[ringIndex];
				final int radiusZ = radii[ringIndex];
				for (int segment = 0; segment < segments; segment++) {
					// The angle index runs from 0 to below 16384 in equal steps, e.g. 16384 / 9 =
					// 1820 for segment 1 of 9; sin and cos are used as 14-bit fixed point, hence
					// the shift by 14 on the products.
					final int shifted = segment << 14;
					final int angle = shifted / segments;
					final int sin = TrigTables.sinTable[angle];
					final int cos = TrigTables.cosTable[angle];
					final int x = sin * radiusX >> 14;
					final int z = radiusZ * cos >> 14;
					final int vertex = ringData.addVertex(x, 0, z);
					vertices[ringIndex][segment] = vertex;
				}
			}
			for (int ringIndex = 0; ringIndex < rings; ringIndex++) {
				// blend weights between the inner and outer values for this ring
				final int outerWeight = (ringIndex * 256 + 128) / rings;
				final int innerWeight = 256 - outerWeight;
				final byte shade = (byte) (innerWeight * brightnessA + outerWeight * brightnessB >> 8);
				// Each colour bit field (0x7f, 0x380, 0xfc00) is blended and masked on its own, so
				// a carry in one field cannot spill into the next.
				final short colour = (short) (((outerWeight * (colourB & 0x7f) + innerWeight * (colourA & 0x7f) & 0x7f00) >> 8)
						+ ((outerWeight * (colourB & 0x380) + innerWeight * (colourA & 0x380) & 0x38000) >> 8)
						+ ((outerWeight * (colourB & 0xfc00) + innerWeight * (colourA & 0xfc00) & 0xfc0000) >> 8));
				for (int segment = 0; segment < segments; segment++) {
					// The inner ring is a fan from the centre; each outer band joins ring i-1 to
					// ring i with two triangles per segment, and % segments wraps the last segment
					// back to the first.
					if (0 == ringIndex) {
						ringData.addFace(centre, vertices[0][(1 + segment) % segments], vertices[0][segment], (byte) 1, (byte) -1,
								colour, shade, (short) -1);
					} else {
						ringData.addFace(vertices[ringIndex - 1][segment], vertices[ringIndex - 1][(segment + 1) % segments],
								vertices[ringIndex][(segment + 1) % segments], (byte) 1, (byte) -1, colour, shade, (short) -1);
						ringData.addFace(vertices[ringIndex - 1][segment], vertices[ringIndex][(1 + segment) % segments], vertices[ringIndex][segment],
								(byte) 1, (byte) -1, colour, shade, (short) -1);
					}
				}
			}
			ringModel = camera.createModel(ringData, flags, 610682175 * modelScale, 64, 768);
			synchronized (cache) {
				cache.storeDefault(ringModel, key);
			}
		}
		final int minX = model.getMinX();
		final int maxX = model.getMaxX();
		final int minZ = model.getMinZ();
		final int maxZ = model.getMaxZ();
		if (renderEffect != null) {
			ringModel = ringModel.copy((byte) 3, flags, true);
			ringModel.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			ringModel.translate(minX + maxX >> 1, 0, minZ + maxZ >> 1);
			renderEffect.apply(ringModel, (byte) -35);
		} else {
			ringModel = ringModel.copy((byte) 3, flags, true);
			ringModel.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
			ringModel.translate(maxX + minX >> 1, 0, maxZ + minZ >> 1);
		}
		if (moveSpeed != 0) {
			ringModel.rotateY(moveSpeed);
		}
		if (turnSpeed != 0) {
			ringModel.scale(turnSpeed);
		}
		if (0 != rotateSpeed) {
			ringModel.translate(0, rotateSpeed, 0);
		}
		return ringModel;
	}


	static void unloadEntry(int index) {
		synchronized (cache) {
			cache.remove(index, -2021536622);
		}
	}


	static void clearEntries() {
		synchronized (cache) {
			cache.purgeMarked((byte) -75);
		}
	}


	static void invalidateCache() {
		synchronized (cache) {
			cache.purgeMarked((byte) -93);
		}
	}


	/**
	 * Builds a new array on each call, with the types in this fixed order.
	 */
	public static AppletParam[] getAllTypes(int dummy) {
		try {
			return new AppletParam[] { AppletParam.TYPE_10, AppletParam.TYPE_34, AppletParam.TYPE_42, AppletParam.TYPE_26, AppletParam.TYPE_9, AppletParam.TYPE_2, AppletParam.TYPE_38, AppletParam.TYPE_8, AppletParam.TYPE_15, AppletParam.TYPE_12, AppletParam.TYPE_25, AppletParam.TYPE_32, AppletParam.TYPE_5, AppletParam.TYPE_4, AppletParam.TYPE_17, AppletParam.TYPE_36, AppletParam.TYPE_40, AppletParam.TYPE_18, AppletParam.TYPE_21, AppletParam.TYPE_39, AppletParam.TYPE_41, AppletParam.TYPE_22, AppletParam.TYPE_30, AppletParam.TYPE_13, AppletParam.TYPE_1, AppletParam.TYPE_37, AppletParam.TYPE_28, AppletParam.TYPE_27, AppletParam.TYPE_7, AppletParam.TYPE_35, AppletParam.TYPE_33, AppletParam.TYPE_31, AppletParam.TYPE_3, AppletParam.TYPE_23, AppletParam.TYPE_11, AppletParam.TYPE_20, AppletParam.TYPE_29, AppletParam.TYPE_14, AppletParam.TYPE_6, AppletParam.TYPE_24, AppletParam.TYPE_16 };
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.m(" + ')');
		}
	}


	public static Assets openConnection(Socket socket, int bufferSize, byte dummy) throws IOException {
		try {
			// Only RuntimeExceptions are wrapped; an IOException passes straight to the caller.
			return new SocketAssets(socket, bufferSize);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.m(" + ')');
		}
	}


	static final void setFieldFromStack(Actor actor, ActorFlags activity, ScriptState state, byte dummy) {
		try {
			// Takes one int from the stack into actor.intValue, then marks the actor dirty through
			// Mode.markDirty.
			actor.intValue = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719] * 1718720659;
			Mode.markDirty(actor, -844965644);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.fq(" + ')');
		}
	}


	static final void dispatchOp(ScriptState state, int dummy) {
		try {
			// Takes the id from the stack; the full id finds the actor.
			int id = state.intValues[(state.intSpCounter -= 1736754263) * 1482319719];

			// the upper half of the id selects the script table entry
			ComponentOps.apply(Config2.getActor(id, (byte) -67), ScriptOps2.scriptTable[id >> 16], state, (byte) -61);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.pt(" + ')');
		}
	}


	static final void pushConfigValue(ScriptState state, int dummy) {
		try {
			// Pushes the result of HashCache.measureFrameRate for the shared toolkit's channel,
			// with 200 as its second argument.
			state.intValues[(state.intSpCounter += 1736754263) * 1482319719 - 1] = HashCache.measureFrameRate(ToggleMessage.sharedSettings.toolkit.getChannel((byte) -59), 200, 132786626);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.apo(" + ')');
		}
	}


	/**
	 * Takes and pushes nothing, so the stack is left unchanged.
	 */
	static final void noOp(ScriptState state, short dummy) {
		try {
			;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.avm(" + ')');
		}
	}


	static PooledNode obtainPooledEntry(int kind, int startTime, int index, long timestamp, int length, byte dummy) {
		try {
			// Locks on the pool array, so taking an entry and moving tempIndex happen together.
			synchronized (PooledNode.pool) {
				PooledNode entry;
				// reuse a pooled entry when one is free
				if (NodeHashTable2.tempIndex * 1510128627 == 0) {
					// A zero tempIndex means no pooled entry is free.
					entry = new PooledNode();
				} else {
					entry = PooledNode.pool[(NodeHashTable2.tempIndex -= -2081598149) * 1510128627];
				}

				// These five fields are set for new and reused entries alike.
				entry.kind = kind * 1701358193;
				entry.startTime = -1487331277 * startTime;
				entry.index = 1058498459 * index;
				entry.timestamp = timestamp * -8527289436166315429L;
				entry.length = 1015050931 * length;

				return entry;
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "z.ak(" + ')');
		}
	}

	/** The name the wrappers call {@link #setFieldFromStack} by. */
	static final void invoke(Actor actor, ActorFlags flags, ScriptState state, byte dummy) {
		setFieldFromStack(actor, flags, state, (byte) 0);
	}
}
