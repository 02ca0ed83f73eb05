/*
 * Static helpers shared by a script interpreter and a string protocol. A codec kept in the static
 * handler field encodes the strings that writeString writes and decodes the ones readStringLimited
 * reads, so a setter must run before writeString is used. The other helpers pop arguments from a
 * ScriptState int stack to drive the camera or patch an actor's audio state, flush a fixed list of
 * shared caches, and classify opcodes. Those helpers rethrow a RuntimeException through
 * ColourTables.wrapException, labelled with a short method tag.
 */
package unnamed;

public class CommandDispatch {

   /**
    * Both setters assign this one field, so whichever runs last wins; while it is null,
    * writeString fails with a NullPointerException and readStringLimited returns its placeholder.
    */
   static HuffmanCodec handler;
   static int tickCounter;


   /**
    * Construction always ends in a thrown Error, and because the handler only catches
    * RuntimeException, the Error passes through unwrapped.
    */
   CommandDispatch() throws Throwable {
	   try {
		   throw new Error();
	   } catch (RuntimeException e) {
		   throw ColourTables.wrapException(e, new StringBuilder().append("gz.<init>(").append(')').toString());
	   }
   }

   /**
    * Delegates to AnimationGroup.readString with 32767 and a fixed constant; readSecondaryString
    * differs only in that constant.
    */
   public static String readPrimaryString(ByteBuffer2 buf) {
		return AnimationGroup.readString(buf, 32767,2066731325);
	}

	public static void setPrimaryHandler(HuffmanCodec handler) {
		CommandDispatch.handler = handler;
	}

	public static void setSecondaryHandler(HuffmanCodec handler) {
		CommandDispatch.handler = handler;
	}

	/**
	 * The result is how far buf.position moved from before the length prefix, so it counts both
	 * the prefix from writeSize and the encoded bytes. The prefix holds the raw byte count, while
	 * the position advances by encode's returned size.
	 */
	public static int writeString(ByteBuffer2 buf, String s) {
		int start = 421967667 * buf.position;
		byte[] bytes = CanvasPool.toCp1252Bytes(s,468558693);
		int length = bytes.length;
		buf.writeSize(length,-2121792536);
		length = handler.encode(bytes, 0, length, buf.data, buf.position * 421967667,(byte) 60);
		buf.position += length * -681042949;
		return buf.position * 421967667 - start;
	}

	public static String readSecondaryString(ByteBuffer2 buf) {
       return AnimationGroup.readString(buf, 32767,2057250200);
    }


	/**
	 * Reads a length and caps it at maxLength, so a declared 300 with maxLength 80 gives an
	 * 80-byte buffer, and advances src by the count decode reports. Any Exception returns the
	 * placeholder, such as a negative length failing the allocation or a null handler, and src may
	 * already have moved past the length.
	 */
	static String readStringLimited(ByteBuffer2 src, int maxLength) {
		try {
			int declaredLength = src.readSmart((short)-19759);
			if (declaredLength > maxLength) {
					declaredLength = maxLength;
			}
			byte[] scratch = new byte[declaredLength];
			int read = handler.decode(src.data, src.position * 421967667, scratch, 0, declaredLength,(byte)-10);
			src.position += read * -681042949;
			return TextCodec.decode(scratch, 0, declaredLength,-949072930);
		}
		catch (Exception e) {
			// placeholder text when the string cannot be decoded
			return "Cabbage";
		}
	}

	/**
	 * Lowers the counter once, then reads x, y, z and a fourth value from four consecutive slots
	 * above the new top; the fourth is divided by 1000 for setTime, so 2500 becomes 2.5.
	 */
	static final void applyVector(ScriptState scriptState,int dummy) throws ScriptException {
		try {
			int x = scriptState.intValues[(scriptState.intSpCounter -= - 1642917540) * 1482319719];
			int y = scriptState.intValues[scriptState.intSpCounter * 1482319719 + 1];
			int z = scriptState.intValues[2 + scriptState.intSpCounter * 1482319719];
			int mul = scriptState.intValues[scriptState.intSpCounter * 1482319719 + 3];

			Position p = Position.create(x, y, z);

			// A component equal to -1 becomes positive infinity before the camera sees p; y and z
			// get the same check.
			if (-1.0f == p.x) {
					p.x = Float.POSITIVE_INFINITY;
			}

			if (-1.0f == p.y) {
					p.y = Float.POSITIVE_INFINITY;
			}

			if (-1.0f == p.z) {
					p.z = Float.POSITIVE_INFINITY;
			}

			IntLookup.camera.apply(p, (byte) -110);
			IntLookup.camera.setTime(mul / 1000.0F, 1789825217);
			p.finish();

		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("gz.akx(").append(')').toString());
		}
	}

	/**
	 * Pops value first and then slot beneath it, turning slot from one-based to zero-based, so a
	 * script pushes slot before value and a pushed 3 writes index 2.
	 */
	static final void storeSceneValue(Actor actor, ScriptState scriptState, int dummy) {
		try {
			int value = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719];
			int slot = scriptState.intValues[(scriptState.intSpCounter -= 1736754263) * 1482319719] - 1;

			// Only actors whose layout reads as 6 through the multiplier are accepted; any other
			// value raises an empty exception that is then wrapped.
			if (-982148763 * actor.layout != 6) {
					throw new RuntimeException("");
			} else {
					ObjectDefinition6 def = KeyBlock.defaultHandler.loadDefinition(1965460551 * actor.scriptValue,-1304749689);
					if (actor.audioState == null) {
						actor.audioState = new AudioState(def, true);
					}
					// A fresh uid is drawn on every accepted call, before the slot check, so a
					// rejected slot still changes it.
					actor.audioState.uid = ListNode.nextSeedBits((byte) 1) * 7399085059860748217L;
					// The bound is def.modelIds.length: with three ids, indexes 0 to 2 are stored
					// and markDirty runs, while -1 (a pushed 0) or 3 throws with the slot as the
					// message.
					if (slot >= 0 && slot < def.modelIds.length) {
						actor.audioState.vertexIds[slot] = value;
						Mode.markDirty(actor,791050580);
					} else {
						throw new RuntimeException("" + slot);
					}
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("gz.rj(").append(')').toString());
		}
	}

	/**
	 * Clears the caches in a fixed order; a RuntimeException from any call skips all later ones
	 * and is rethrown wrapped.
	 */
	static final void initSubsystems(int dummy) {
		try {
			WidgetFactory.sharedRenderer.clearEntries((byte)1);
			SceneObjectRender.fontCache.clear(62);
			EnumLoader.defaultHandle.clearEntries(1046784641);
			client.scene.getDefinitions(-1848033924).clearSoft((byte) -78);
			KeyBlock.defaultHandler.clearCaches(16711935);
			Archive2.definitions.clearCaches();
			ArchiveCache.sharedRenderer.clearAllWithId(32767);
			ConfigRegistry.effects.resetCache(-366324074);
			PoolNode.cachedState.clearCache((byte)74);
			CacheUpdater.sharedPool.clearAllChecked((short)31967);
			FontCache.clearFonts(-840876376);
			NodeIterator.sharedHandle.resetCache();
			HolderRegistry.modelCache.dropOne(365413651);
			ScriptStackOps.sharedBuffer.clearAll((byte)-96);
			Runtime.holders.clear(2021184221);
			LinkedQueue2.sharedData.resetCache(1729356744);
			GroupType.activeState.clear(-31956);
			Pool.definitions.flush(-74399999);
			ObjectTemplate2.resourceCache3.clearCache();
			HolderRegistry.cacheHolder.reset(-977297934);
			DefinitionStoreHolder.definitionStore.clearSoft((byte)1);
			RecordCacheHolder.recordCache.expireAll((byte)8);
			SharedStateHolder.sharedState.trimAllCaches((byte)-121);
			ParamDef.flushBoth((byte)119);
			ConnectTask.releaseResources((byte)105);
			ResourceIndex.loader.release(1414081589);
			AccessMode.clearAll(1746164299);
			RequirementList.flushPending(1894473422);
			client.imageCache.clear((byte)-4);
			client.meshCache.clear((byte)-6);
			ObjectDefinition4.cache.clear((byte)-41);
			ObjDefinition.cache.clear((byte)-3);
			client.textCache.clear((byte)63);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("gz.gi(").append(')').toString());
		}
	}

	static boolean isSpecialOpcode(int opcode,int dummy) {
		try {
			// Only opcodes 25, 30, 57, 58 and 1007 return true.
			return 57 == opcode || opcode == 58 || opcode == 1007 || 25 == opcode || opcode == 30;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, new StringBuilder().append("gz.bh(").append(')').toString());
		}
	}
}
