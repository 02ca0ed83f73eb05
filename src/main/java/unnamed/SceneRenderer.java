/*
 * Holds a key, a flags byte and a fixed rectangle of start and end coordinates, and can make
 * copies that keep the key and flags but take new bounds. The key also looks up an
 * ObjectDefinition4 through ModeFlag.loadCachedConfig. The static methods are script ops that read
 * from and push onto a ScriptState's int stack, plus helpers that reload interfaces or measure
 * text. drawOverlay draws an entity's rotated outline polygon, its sprite and its label around an
 * actor.
 */
package unnamed;

public class SceneRenderer {
	public static Archive2 sharedHandler;

	public int tileY;

	public SceneRenderer next;

	public final int startX;

	public final int startY;

	public final int endX;

	public final int endY;

	/**
	 * Copied unchanged into every derived instance.
	 */
	final byte flags;

	public final int key;

	public int sizeS;

	public int frameF;

	public int countN;

	public int offsetX;

	public int weight;

	public int order;

	public int extent;

	public int radius;
	public static Surface2 surface;

	/** What the client knows about this computer (Labels.active); SceneLocation2's script op pushes its processor count. */
	static final SystemInfo current = Labels.active;

	/**
	 * Returns a new instance with this key and flags and the given bounds; this instance is left
	 * unchanged.
	 */
	SceneRenderer derive(int x0, int y0, int x1, int y1) {
		return new SceneRenderer(357275585 * key, x0, y0, x1, y1, flags);
	}

	/**
	 * Same result as derive.
	 */
	SceneRenderer deriveB(int x0, int y0, int x1, int y1) {
		return new SceneRenderer(357275585 * key, x0, y0, x1, y1, flags);
	}

	/**
	 * Same result as derive, but any runtime error comes back wrapped with a tag.
	 */
	SceneRenderer deriveC
			(int x0, int y0, int x1, int y1, byte dummy) {
		try {
			return new SceneRenderer(357275585 * key, x0, y0, x1, y1, flags);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.c(" + ')');
		}
	}

	/**
	 * Looks the definition up by key on every call; nothing is held in this object.
	 */
	public ObjectDefinition4 definition() {
		return ModeFlag.loadCachedConfig(key * 357275585, 615957373);
	}

	/**
	 * The key, the bounds and flags are final and assigned only here, so a change of bounds needs
	 * a new instance, as the derive methods make.
	 */
	SceneRenderer(int key, int startX, int startY, int endX, int endY,
			byte flags) {
		try {
			this.key = key * -206800831;
			this.startX = -690761695 * startX;
			this.startY = 293413 * startY;
			this.endX = endX * -1115318109;
			this.endY = -348053417 * endY;
			this.flags = flags;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.<init>(" + ')');
		}
	}

	/**
	 * Same result as derive.
	 */
	SceneRenderer deriveD(int x0, int y0, int x1, int y1) {
		return new SceneRenderer(357275585 * key, x0, y0, x1, y1, flags);
	}

	public ObjectDefinition4 definitionFor(int dummy) {
		try {
			return ModeFlag.loadCachedConfig(key * 357275585, -1114106326);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.m(" + ')');
		}
	}

	public ObjectDefinition4 definitionAlt() {
		return ModeFlag.loadCachedConfig(key * 357275585, 2122067588);
	}

	static final void applyComponent
			(ScriptState state, int datumA) {
		try {
			// Takes vtB while the state is running and vtA otherwise, then hands that component's
			// actor and flags to ComponentOps.apply.
			Component component =
					(state.running ? state.vtB : state.vtA);
			ComponentOps.apply
					(component.actor, component.flags, state, -1389083928);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.iw(" + ')');
		}
	}

	static final void runCodeFour(ScriptState state, byte unused) {
		try {
			// Uses no part of state; it only invokes the CODE_4 opcode.
			Opcode.CODE_4.callVoid((byte) 0);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.aig(" + ')');
		}
	}

	static final void pushClientShift
			(ScriptState state, byte dummy) {
		try {
			// The cast runs before the shift, so any fraction of cameraPitch is dropped first; for
			// example 1000.7 gives 1000 >> 3 = 125.
			state.intValues
					[(state.intSpCounter += 1736754263)
					* 1482319719 - 1]
					= (int) client.cameraPitch >> 3;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.ajf(" + ')');
		}
	}

	// draws the entity's rotated outline, its sprite and its label
	static void drawOverlay
			(Camera camera, SpanSource callback,
					Actor actor,
					int originX, int originY, int viewX, int viewY,
					int spriteId, byte unused) {
		try {
			// Nothing is drawn when the entity is missing, disabled or not eligible for the
			// current font holder.
			Entity sprite
					= (LinkedQueue2.sharedData.loadEntity
					(spriteId, 426501344));
			if (sprite != null && sprite.enabled
					&& (sprite.isEligible
					(DrawUtils.fontHolder,
							DrawUtils.fontHolder,
							655404656))) {
				if (null != sprite.vertices) {
					// vertices hold x,y pairs, so points has the same length and pair p sits at
					// indices 2p and 2p+1.
					int[] points = new int[sprite.vertices.length];
					for (int p = 0; p < points.length / 2; p++) {
						int angle;
						// switchDepth 4 derives the angle from the live camera yaw plus yawOffset,
						// 5 uses cameraYaw alone, and any other value uses cameraYaw plus
						// yawOffset. All three are masked to 0..16383 to index the trig tables.
						if (4 == 115241065 * EnumKind.switchDepth) {
							angle = ((int) (IntLookup.camera.getYaw((byte) 61)
									* 2607.5945876176133)
									+ client.yawOffset * 390680985) & 16383;
						} else if (115241065 * EnumKind.switchDepth == 5) {
							angle = (int) client.cameraYaw & 16383;
						} else {
							angle
									= ((int) client.cameraYaw
									+ client.yawOffset * 390680985) & 16383;
						}
						int sin = TrigTables.sinTable[angle];
						int cos = TrigTables.cosTable[angle];
						// Outside mode 5, sin and cos shrink by 256/(256+zoom); for example a zoom
						// of 256 halves them.
						if (EnumKind.switchDepth * 115241065 != 5) {
							sin = sin * 256
									/ (256 + client.zoomLevel * 1747300637);
							cos = cos * 256
									/ (256 + 1747300637 * client.zoomLevel);
						}
						// Each vertex is scaled by 4, offset by the view position and rotated, and
						// the >> 14 drops the table scale. The result is then placed at the
						// actor's centre: x adds half sizeX plus originX, and y subtracts from
						// originY plus half sizeY, so screen y grows downward.
						points[p * 2] = (((viewX + sprite.vertices[2 * p] * 4) * cos
								+ sin * ((viewY
								+ sprite.vertices[1 + 2 * p] * 4)))
								>> 14)
								+ (actor.sizeX * 439139681 / 2 + originX);
						points[2 * p + 1]
								= (originY
								+ 1463495207 * actor.sizeY / 2)
								- (((cos
								* (viewY + sprite.vertices[2 * p + 1] * 4))
								- (sin * (sprite.vertices[p * 2] * 4
								+ viewX)))
								>> 14);
					}
					// The fill is skipped when the actor gives no span table, but the outline is
					// still drawn.
					SpanTable span = actor.getSpans(camera, -1704525550);
					if (null != span) {
						PolygonFill
								.fill
										(camera, points, 1002290129
												* sprite.fillColour,
												span.starts, span.lengths);
					}
					// A positive lineWidth draws dashed edges; otherwise the solid-line branches
					// below run.
					if (1183606681 * sprite.lineWidth > 0) {
						for (int p = 0; p < points.length / 2 - 1; p++) {
							int x1 = points[p * 2];
							int y1 = points[1 + 2 * p];
							int x2 = points[2 * (p + 1)];
							int y2 = points[1 + 2 * (1 + p)];
							// Orders each edge's endpoints left to right, or top to bottom when x
							// is equal, before it is drawn.
							if (x2 < x1) {
								int tx = x1;
								int ty = y1;
								x1 = x2;
								y1 = y2;
								x2 = tx;
								y2 = ty;
							} else if ((x2 == x1)
									&& (y2 < y1)) {
								int tx = y1;
								y1 = y2;
								y2 = tx;
							}
							// With a callback the masked variant is used and also gets the origin;
							// without one the plain variant is used.
							if (callback != null) {
								camera.drawDashedLineMasked
										(x1, y1, x2, y2,
												sprite.colours
														[sprite.colourIndices[p] & 0xff],
												1,
												callback, originX, originY,
												1183606681 * sprite.lineWidth,
												2024392745 * sprite.dashLength,
												-1103664939
														* sprite.dashGap);
							} else {
								camera.drawDashedLine
										(x1, y1, x2, y2,
												(sprite.colours
														[sprite.colourIndices[p] & 0xff]),
												1,
												sprite.lineWidth * 1183606681,
												(sprite.dashLength
														* 2024392745),
												-1103664939 * sprite.dashGap);
							}
						}
						// The closing edge runs from the last point back to the first and takes
						// the last colour index, not one matched to a point.
						int ax = points[points.length - 2];
						int ay = points[points.length - 1];
						int bx = points[0];
						int by = points[1];
						if (bx < ax) {
							int tx = ax;
							int ty = ay;
							ax = bx;
							ay = by;
							bx = tx;
							by = ty;
						} else if (ax == bx && by < ay) {
							int t = ay;
							ay = by;
							by = t;
						}
						if (null != callback) {
							camera.drawDashedLineMasked
									(ax, ay, bx, by,
											sprite.colours[(sprite.colourIndices
											[sprite.colourIndices.length - 1])
											& 0xff],
											1,
											callback, originX, originY,
											sprite.lineWidth * 1183606681,
											(2024392745
													* sprite.dashLength),
											sprite.dashGap * -1103664939);
						} else {
							camera.drawDashedLine
									(ax, ay, bx, by,
											sprite.colours[(sprite.colourIndices
											[sprite.colourIndices.length - 1])
											& 0xff],
											1,
											sprite.lineWidth * 1183606681,
											(2024392745
													* sprite.dashLength),
											(sprite.dashGap
													* -1103664939));
						}
					} else if (callback != null) {
						for (int p = 0; p < points.length / 2 - 1; p++) {
							camera.drawLineMasked
									(points[p * 2],
											points[2 * p + 1],
											points[2 * (1 + p)],
											points[1 + 2 * (1 + p)],
											(sprite.colours
													[sprite.colourIndices[p] & 0xff]),
											1,
											callback, originX, originY);
						}
						camera.drawLineMasked
								(points[points.length - 2],
										points[points.length - 1],
										points[0], points[1],
										sprite.colours[(sprite.colourIndices
										[sprite.colourIndices.length - 1]) & 0xff],
										1,
										callback, originX, originY);
					} else {
						for (int p = 0; p < points.length / 2 - 1; p++) {
							camera.drawLine
									(points[p * 2],
											points[1 + p * 2],
											points[(1 + p) * 2],
											points[(1 + p) * 2 + 1],
											sprite.colours[(sprite.colourIndices[p])
											& 0xff],
											1);
						}
						camera.drawLine
								(points[points.length - 2],
										points[points.length - 1],
										points[0], points[1],
										sprite.colours[(sprite.colourIndices
										[sprite.colourIndices.length - 1]) & 0xff],
										1);
					}
				}
				// cursor stays null when the entity has no sprite id or the sprite fails to load;
				// the label below then gets 0 for its height.
				Cursor cursor = null;
				if (-1 != sprite.spriteId * -705700883) {
					cursor = sprite.getSprite(camera, false, (byte) 2);
					if (null != cursor) {
						OptionState.drawSprite
								(actor, callback, originX, originY,
										viewX, viewY, cursor,
										(987031167
												* ColorIds.sharedConfig.extraValue));
					}
				}
				if (sprite.label != null) {
					int cursorValue = 0;
					if (cursor != null) cursorValue = cursor.getHeight();
					ResourceEntry font = ClientState.store;
					FontMetrics
							metrics = ModelLoader.loaderLock;
					// fontType 1 and 2 each swap in their own font and metrics; any other value
					// keeps the defaults.
					if (1 == sprite.fontType * 723243945) {
						font = SceneLoader.spriteCache;
						metrics = SceneLoader.modelArchive;
					}
					if (723243945 * sprite.fontType == 2) {
						font = TertiaryFont.entry;
						metrics = SceneLoader.mapArchive;
					}
					CursorType.drawLabel
							(actor, callback, originX, originY,
									viewX, viewY, cursorValue,
									sprite.label, font, metrics,
									sprite.textColour * 2101573455,
									(byte) 6);
				}
			}
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.i(" + ')');
		}
	}

	static final void pushBenchmark(ScriptState state, int unused) {
		try {
			// Pushes the benchmark result as the new top of the int stack.
			state.intValues
					[((state.intSpCounter += 1736754263) * 1482319719
					- 1)] = Benchmark.benchmarkRender((byte) 47);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.wj(" + ')');
		}
	}

	static final void refreshType
			(int id, int dummy) {
		try {
			// Returns without reloading when the interface is not prepared.
			if (!ByteReader.prepare(id, null, (byte) 96))
				return;
			TypeRegistry.reloadAll
					(ScriptOps2.scriptTable[id].actors, -1,
							(short) 512);
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.lm(" + ')');
		}
	}

	static int measureCacheWidth
			(LinkedCache cache, FontMetrics metrics, int unused) {
		try {
			// Measures the text that SequenceHeader.describe produces for the cache, using the
			// name icon images.
			return
					(metrics.measureStringWidth
							(SequenceHeader.describe(cache, 334116024),
									NameIconSprites.images, 1190536090));
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.ba(" + ')');
		}
	}

	static final void pushActorWidth(ScriptState state, int unused) {
		try {
			// Pops an actor id and then writes the width into the slot just popped, so the stack
			// depth is the same afterwards.
			Actor actor
					= Config2.getActor((state.intValues
					[((state.intSpCounter -= 1736754263)
					* 1482319719)]),
					(byte) -61);
			state.intValues[(state.intSpCounter += 1736754263)
					* 1482319719 - 1]
					= -915226675 * actor.width;
		} catch (RuntimeException exception) {
			throw ColourTables.wrapException(exception, "dq.su(" + ')');
		}
	}

	/**
	 * Draws the root interface rootId for this frame; the frame routines pass
	 * client.rootInterfaceId, which ClientState2.drawRootInterface draws.
	 */
	static final void drawInterface(int rootId, int dummy) {
		// rootId is not passed on; only dummy reaches ClientState2.drawRootInterface.
		ClientState2.drawRootInterface(dummy);
	}

	/** As {@link #measureCacheWidth}, under the name the menu layout uses. */
	static int measureEntry(LinkedCache group, FontMetrics metrics, int dummy) {
		return measureCacheWidth(group, metrics, dummy);
	}

	/**
	 * Runs the component update pass (TypeRegistry.updateNodes) over a sub-interface from its
	 * root components; does nothing while the interface is not loaded.
	 */
	static final void invalidateInterface(int interfaceId, int dummy) {
		// Same guard as refreshType, but it passes 0 where refreshType passes 96 to
		// ByteReader.prepare and 0 where it passes 512 to TypeRegistry.reloadAll.
		if (!ByteReader.prepare(interfaceId, null, 0)) {
			return;
		}
		TypeRegistry.reloadAll(ScriptOps2.scriptTable[interfaceId].actors, -1, (short) 0);
	}

	/** What the client knows about this computer (Labels.active), for the script op that asks for its memory. */
	static final SystemInfo defaultValue = Labels.active;
}
