/*
 * Computes a two-channel gain pair for a FloatSource as heard from the owner's listener position,
 * and writes it into output[0] and output[1]. Both write methods run the same steps. The source is
 * silent at or beyond the outer radius, and fades in inside the box whose width and depth come
 * from param. The pan is then taken from the bearing to the source against a reference angle and
 * split with square roots, so the squared gains sum to the squared volume. The static methods are
 * separate helpers: they queue a status packet, push script values onto a ScriptState stack, or
 * find the closest scene entity with a given id.
 */
package unnamed;

class MovementSolver implements VertexWriter {

	static ListNode sceneCache;

	/**
	 * Provides the listener position that every gain calculation measures against.
	 */
	final Audio owner;


	MovementSolver(Audio owner) {
		
		this.owner = owner;
	}

	@Override
	public void writeVerticesOffset(Object object, float[] output, Object[] param, int unused) {
		try {

			FloatSource source = (FloatSource) object;
			
			Position sourcePos = source.getPosition(-39121957);
			float innerRadius = source.getInnerRadius(1808098798);
			float outerRadius = source.getOuterRadius(-1537695724);
			Position listenerPos = owner.getListenerPosition(515282379);
			
			Position delta = Position.subtract(sourcePos, listenerPos);
			// Defaults are silence, a centred pan of 8192 out of 16384, and a ratio of 0. These
			// stand whenever the later branches are skipped.
			float volume = 0.0F;
			int pan = 8192;
			float distance = delta.length();
			float panRatio = 0.0F;
			
			if(distance >= outerRadius) {
				volume = 0.0F;
			} else {
				
				// param must hold two Float boxes, width then depth. Anything else throws and is
				// rethrown wrapped.
				float width = (Float) param[0];
				float depth = (Float) param[1];
				
				// Volume fades in with the distance from the edges of the source's box
				if(listenerPos.x > sourcePos.x - width / 2.0F && listenerPos.x < sourcePos.x + width / 2.0F &&
						listenerPos.y > sourcePos.y - depth / 2.0F && listenerPos.y < sourcePos.y + depth / 2.0F) {
					// Volume is set only while the listener is strictly inside the box, so a
					// listener within the outer radius but outside the box stays silent.
					float distRight = Math.abs(listenerPos.x - (width / 2.0F + sourcePos.x));
					float distLeft = Math.abs(listenerPos.x - (sourcePos.x - width / 2.0F));
					float distFront = Math.abs(listenerPos.y - (depth / 2.0F + sourcePos.y));
					float distBack = Math.abs(listenerPos.y - (sourcePos.y - depth / 2.0F));
					// Example: inner 100 and outer 300 give a range of 200. A listener 50 from the
					// nearest x edge and 150 from the nearest y edge gets fadeX 0.25, fadeY 0.75
					// and volume 0.25. Equal radii make the reciprocal infinite, so any nonzero
					// edge distance clamps to 1.
					float fadeRange = outerRadius - innerRadius;
					float edgeX = Math.min(distRight, distLeft);
					float edgeY = Math.min(distFront, distBack);
					float fadeX = Math.min(Math.max(1.0F / fadeRange * edgeX, 0.0F), 1.0F);
					float fadeY = Math.min(Math.max(1.0F / fadeRange * edgeY, 0.0F), 1.0F);
					volume = Math.min(fadeX, fadeY);
				}
				
				// With the listener exactly on the source there is no bearing, so pan and panRatio
				// keep their defaults and the whole volume goes to output[0].
				if(0.0F != delta.x || delta.y != 0.0F) {
					// The reference angle is the camera yaw when 115241065 * EnumKind.switchDepth
					// equals 4. Otherwise it is a value derived from AnimatedFloat.instanceCount,
					// followed by the same fold and spread steps.
					if(4 == 115241065 * EnumKind.switchDepth) {
						
						float cameraAngle = IntLookup.camera.getYaw((byte) 83);
						if(delta.x != 0.0F || 0.0F != delta.y) {
							
							// Angles use 16384 units per turn
							int angle = (int) (2607.5945876176133 * (cameraAngle * -1.0F)) - (int) (Math.atan2(delta.x, delta.y) * 2607.5945876176133) - 4096 & 16383;
							// Folds the masked angle into 0..8192; for example, 12000 becomes
							// 4384.
							if(angle > 8192) {
								angle = 16384 - angle;
							}
							
							int spread;
							
							// Spread grows linearly from 8192 at zero distance to 16384 at 4096
							// and beyond; a distance of 1024 gives 10240.
							if(distance <= 0.0F) {
								spread = 8192;
							} else if(distance >= 4096.0F) {
								spread = 16384;
							} else {
								spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
							}
							
							// Pan centres on 8192 and spans spread. With spread 10240 it runs from
							// 3072 at angle 0 to 13312 at angle 8192, passing 8192 at angle 4096.
							// At spread 16384 it covers the full 0..16384.
							pan = (16384 - spread >> 1) + spread * angle / 8192;
						}
						
						// Multiplying by 1/16384 turns pan into a ratio from 0 to 1.
						panRatio = 6.1035156E-5F * (float) pan;
					} else {
						
						int angle = -(-2112344687 * AnimatedFloat.instanceCount) - (int) (Math.atan2(delta.x, delta.y) * 2607.5945876176133) - 4096 & 16383;
						if(angle > 8192) {
							angle = 16384 - angle;
						}
						
						int spread;
						
						if(distance <= 0.0F) {
							spread = 8192;
						} else if(distance >= 4096.0F) {
							spread = 16384;
						} else {
							spread = (int) (8192.0F + 8192.0F * distance / 4096.0F);
						}
						
						pan = (16384 - spread >> 1) + angle * spread / 8192;
						panRatio = (float) pan * 6.1035156E-5F;
					}
				}
			}
			
			// Constant-power split: output[0] is volume * sqrt(1 - ratio) and output[1] is volume
			// * sqrt(ratio). A ratio of 0.5 gives about 0.707 * volume on each.
			output[0] = pan < 0 ? (float) volume : (float) ((double) volume * Math.sqrt(1.0D - (double) panRatio));
			output[1] = pan < 0 ? (float) (-volume) : (float) ((double) volume * Math.sqrt(panRatio));
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ej.m(" + ')');
		}
	}

	/**
	 * Same calculation as writeVerticesOffset step for step, but any runtime exception propagates
	 * without being wrapped.
	 */
	@Override
	public void writeVertices(Object object, float[] output, Object[] param) {

			
			FloatSource source = (FloatSource) object;
			
			Position sourcePos = source.getPosition(953095311);
			float innerRadius = source.getInnerRadius(696139386);
			float outerRadius = source.getOuterRadius(-1537695724);
			Position listenerPos = owner.getListenerPosition(515282379);
			
			Position delta = Position.subtract(sourcePos, listenerPos);
			float volume = 0.0F;
			int pan = 8192;
			float distance = delta.length();
			float panRatio = 0.0F;
			
			if(distance >= outerRadius) {
				volume = 0.0F;
			} else {
				
				float width = (Float) param[0];
				float depth = (Float) param[1];
				
				// Volume fades in with the distance from the edges of the source's box
				if(listenerPos.x > sourcePos.x - width / 2.0F && listenerPos.x < sourcePos.x + width / 2.0F &&
				listenerPos.y > sourcePos.y - depth / 2.0F && listenerPos.y < sourcePos.y + depth / 2.0F) {
					float distRight = Math.abs(listenerPos.x - (width / 2.0F + sourcePos.x));
					float distLeft = Math.abs(listenerPos.x - (sourcePos.x - width / 2.0F));
					float distFront = Math.abs(listenerPos.y - (depth / 2.0F + sourcePos.y));
					float distBack = Math.abs(listenerPos.y - (sourcePos.y - depth / 2.0F));
					float fadeRange = outerRadius - innerRadius;
					float edgeX = Math.min(distRight, distLeft);
					float edgeY = Math.min(distFront, distBack);
					float fadeX = Math.min(Math.max(1.0F / fadeRange * edgeX, 0.0F), 1.0F);
					float fadeY = Math.min(Math.max(1.0F / fadeRange * edgeY, 0.0F), 1.0F);
					volume = Math.min(fadeX, fadeY);
				}
				
				if(0.0F != delta.x || delta.y != 0.0F) {
					if(4 == 115241065 * EnumKind.switchDepth) {
						
						float cameraAngle = IntLookup.camera.getYaw((byte) 90);
						if(delta.x != 0.0F || 0.0F != delta.y) {
							
							// Angles use 16384 units per turn
							int angle = (int) (2607.5945876176133 * (cameraAngle * -1.0F)) - (int) (Math.atan2(delta.x, delta.y) * 2607.5945876176133) - 4096 & 16383;
							if(angle > 8192) {
								angle = 16384 - angle;
							}
							
							int spread;
							
							if(distance <= 0.0F) {
								spread = 8192;
							} else if(distance >= 4096.0F) {
								spread = 16384;
							} else {
								spread = (int) (8192.0F + distance * 8192.0F / 4096.0F);
							}
							
							pan = (16384 - spread >> 1) + spread * angle / 8192;
						}
						
						panRatio = 6.1035156E-5F * (float) pan;
					} else {
						
						int angle = -(-2112344687 * AnimatedFloat.instanceCount) - (int) (Math.atan2(delta.x, delta.y) * 2607.5945876176133) - 4096 & 16383;
						if(angle > 8192) {
							angle = 16384 - angle;
						}
						
						int spread;
						
						if(distance <= 0.0F) {
							spread = 8192;
						} else if(distance >= 4096.0F) {
							spread = 16384;
						} else {
							spread = (int) (8192.0F + 8192.0F * distance / 4096.0F);
						}
						
						pan = (16384 - spread >> 1) + angle * spread / 8192;
						panRatio = (float) pan * 6.1035156E-5F;
					}
				}
			}
			
			output[0] = pan < 0 ? (float) volume : (float) ((double) volume * Math.sqrt(1.0D - (double) panRatio));
			output[1] = pan < 0 ? (float) (-volume) : (float) ((double) volume * Math.sqrt((double) panRatio));

	}
	
	/**
	 * Builds a StatusPacket from the three arguments plus the client cycle, the scene renderer's
	 * failure and response counts, its connection and login state, and the shared config's pending
	 * count, then enqueues it.
	 */
	public static void queueMessage(int type, int param, int value, int unused) {
		try {
			GameStateKind.enqueueEvent(new StatusPacket(type, param, value, client.cycle * -414507387, -1805229461 * ObjectDef.sceneRenderer.failures, 191175519 * ObjectDef.sceneRenderer.responses, ObjectDef.sceneRenderer.isConnected(21451655), ObjectDef.sceneRenderer.isLoggedIn(16777215), SceneTracker.sharedConfig.pendingCount((byte) -121)), -271852291);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ej.j(" + ')');
		}
	}

	static final void pushCachedValue(ScriptState frame, int unused) {
		try {
			// Lowers the counter once and reads five consecutive slots from there, in order:
			// delimiter, prefix, definition id, key and index.
			frame.intSpCounter -= 93836723;
			int delimiter = frame.intValues[frame.intSpCounter * 1482319719];
			int prefix = frame.intValues[1 + frame.intSpCounter * 1482319719];
			int definitionId = frame.intValues[1482319719 * frame.intSpCounter + 2];
			int key = frame.intValues[1482319719 * frame.intSpCounter + 3];
			int index = frame.intValues[4 + frame.intSpCounter * 1482319719];
			// Each check failing here throws, and the catch below rethrows it wrapped, so a bad
			// call pushes no value at all.
			if(definitionId == -1) {
				throw new RuntimeException();
			}
			
			Definition2 definition = Pool.definitions.lookup(definitionId, (byte) -17);
			if(prefix != definition.prefixChar) {
				throw new RuntimeException();
			}
			
			if(delimiter != definition.delimiterChar) {
				throw new RuntimeException();
			}
			
			int[] indices = definition.indicesOf(key, -50522569);
			// Only an index within 0..length-1 of a non-null list is pushed; for a list of three,
			// index 3 throws.
			if(index >= 0 && null != indices && indices.length > index) {
				
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = indices[index];
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ej.xt(" + ')');
		}
	}

	public static boolean isEnabledFlag(int unused) {
		try {
			return ClientSettings3.enabledFlag;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ej.c(" + ')');
		}
	}

	static final void pushAccountFlag(ScriptState frame, byte unused) {
		try {
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = ToggleMessage.sharedSettings.accountOptions.isSet(-16261253) ? 1 : 0;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "ej.ati(" + ')');
		}
	}

	static final void pushArrayField(ScriptState frame, int unused) {
		try {
			// Reads two slots, the table index and then the actor slot. A missing table entry
			// pushes 0, while an out-of-range index throws and is rethrown wrapped.
			frame.intSpCounter -= -821458770;
			int scriptIndex = frame.intValues[frame.intSpCounter * 1482319719];
			int slot = frame.intValues[frame.intSpCounter * 1482319719 + 1];
			
			if(null == ScriptOps2.scriptTable[scriptIndex]) {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = 0;
			} else {
				frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] =
				ScriptOps2.scriptTable[scriptIndex].actors[slot].fieldValue * -173165225;
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ej.aqy(" + ')');
		}
	}

	public static int findNearestEntity(int id, int x, int y, int unused) {
		try {
			
			// Returns -2 before the game state reaches 100, and also when no entity carries the
			// id.
			if(GameState.state * -16261253 < 100) {
				return -2;
			}
			
			int best = -2;
			int bestDistance = 2147483647;
			// Distances are compared in coordinates relative to the base, but the result is packed
			// from absolute ones. Example: base (3200, 3200) and query (3210, 3205) give (10, 5).
			// An entity at local (12, 5) then has squared distance 4 and yields (3212 << 14) |
			// 3205.
			int relX = x - GameState.baseX;
			int relY = y - GameState.baseY;
			
			for(SceneTile entity = (SceneTile) GameState.entities.first(16711935); entity != null; entity = (SceneTile) GameState.entities.next(102334448)) {
				
				if(-1454932011 * entity.id == id) {
					
					int localX = entity.worldX * 669485685;
					int localY = -1535798317 * entity.worldY;
					// Absolute coordinates packed as x << 14 | y
					int packed = localX + GameState.baseX << 14 | localY + GameState.baseY;
					int distanceSq = (localX - relX) * (localX - relX) + (localY - relY) * (localY - relY);
					// The strict comparison keeps the first entity found when two are equally
					// close.
					if(best < 0 || distanceSq < bestDistance) {
						
						best = packed;
						bestDistance = distanceSq;
					}
				}
			}
			
			return best;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "ej.ef(" + ')');
		}
	}

	/**
	 * The menu entry that RenderBenchmark.getHoveredItemId reads with no menu open while the menu
	 * lists single entries.
	 */
	static NameHolder selected;
}
