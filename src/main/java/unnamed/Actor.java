package unnamed;

/**
 * An interface component. Its id packs the interface in the high 16 bits and the file index in
 * the low 16; a child that a script adds at run time keeps its parent's id and gets a childIndex
 * of 0 or more (static components have -1). Int fields are stored encoded, like everywhere else.
 */
public class Actor {
	/** Packed id; read it as {@code 445907013 * id}. */
	int id;
	/** Packed id of the layer that holds this component, -1 for a root; read as {@code -152977625 * parentId}. */
	int parentId;
	/** Index among the parent's run-time children, -1 for a component loaded from the archive. */
	int childIndex;
	/** 0 layer, 3 rectangle, 4 text, 5 sprite, 6 model, 9 line; read as {@code -1579470857 * type}. */
	int type;
	/** Laid-out position within the parent, set by WidgetUtil.layoutWidget. */
	int x;
	int y;
	/** Position and size as decoded; the modes tell how layoutWidget applies them. */
	int baseX;
	int baseY;
	int sizeX;
	int sizeY;
	/** How far (pixels) and how long (ticks) the mouse must move before a press on this component drags it. */
	int dragThreshold;
	int dragDelay;
	byte xMode;
	byte yMode;
	boolean hidden;
	int baseOrder;
	int bg;
	int boundY;
	int colorA;
	int colorB;
	int colour;
	int colour2;
	int componentId;
	int coordX;
	int coordY;
	int currentValue;
	int delay;
	int destinationX;
	int destinationY;
	int destinationZ;
	int divisorA;
	int divisorB;
	int drawCycle;
	int frame;
	int height;
	int heightValue;
	int hp;
	int intValue;
	int itemId;
	int lastValue;
	int layer;
	int layout;
	int offsetX;
	int offsetY;
	int offsetZ;
	int opacity;
	int order;
	int originY;
	int originZ;
	int posX;
	int posY;
	int posZ;
	int rectIndex;
	int rotationZ;
	int scaleValue;
	int scriptOverride;
	int scriptValue;
	int scriptX;
	int scriptY;
	int speed;
	int stateCycle;
	int stateId;
	int stateValue;
	int style;
	int targetFlags;
	int valueA;
	int valueB;
	/** Set by the interface events of types 21 to 23 (argument 1 sets it). */
	boolean visibleFlag;
	int width;
	int widthValue;
	int z;
	int zoom;
	String name;
	String text;
	/** The right-click options, null where a slot has none. */
	String[] actions;
	/** Script hooks: the script id then its arguments, as WidgetFactory.fillEventArgs takes them. */
	Object[] listenerOps;
	Object[] hoverOps;
	Object[] optionHandler;
	/** The children that scripts add at run time, indexed by childIndex. */
	Actor[] slots;
	Actor[] slotsView;
	Actor[] children;
	Actor[] sortedChildren;
	boolean textChanged;
	/** Hooks that scripts set: the script id then its arguments. */
	Object[] extra;
	Object[] pendingTask;
	Object[] targetScript;
	/**
	 * The click hook (ComponentInput): run when a left click lands in the component's box, with the
	 * click position within the box as the event's mouse position.
	 */
	Object[] handler;
	Object[] scriptHandler;
	Object[] eventArguments;
	int[] operandArgs;
	int[] textArgs;
	Object[] parsedOperands;
	Object[] parsedText;
	Object[] resolvedText;
	/**
	 * The key hook (ComponentInput): run once for each key event of a step, with the event's key
	 * code (KeyMap) and typed character.
	 */
	Object[] inputValue;
	/**
	 * The chat hook (ChatPanel): run when a message joins the chat history (ParamDef.registerEntry),
	 * as the history's newest entry changes.
	 */
	Object[] chatHook;
	Object[] value;
	Object[] actorName;
	Object[] primaryText;
	Object[] secondaryText;
	Object[] displayText;
	Object[] stringOperand;
	Object[] secondaryStringOperand;
	boolean active;
	boolean changed;
	boolean dirty;
	boolean enabled;
	boolean flag;
	boolean flagged;
	boolean flipped;
	boolean handlerSet;
	boolean hasAnimation;
	boolean hasEventArguments;
	boolean hasFlag;
	boolean hasInput;
	boolean hasStringOperand;
	boolean hasText;
	boolean nameSet;
	boolean operandsChanged;
	boolean scriptFlag;
	boolean scriptHandlerSet;
	boolean spriteFlipped;
	boolean stringSet;
	boolean textDirty;
	boolean textEnabled;
	boolean textResolved;
	boolean textSet;
	boolean toggled;
	boolean useOverride;
	int baseLevel;
	int baseTick;
	int cameraPitch;
	int cameraState;
	int cameraTimeA;
	int cameraTimeB;
	int counter;
	int displayType;
	int frameIndex;
	int frameTick;
	int layoutFlagA;
	int layoutFlagB;
	int mode;
	int renderFlag;
	int spriteMode;
	int stamp;
	int state;
	int stateCode;
	int stateFrame;
	int energy;
	int destinationPlane;
	int targetTileX;
	byte clipLeft;
	byte clipTop;
	byte clipX;
	byte clipY;
	String displayName;
	String tagText;
	String targetName;
	String[] options;
	int[] frameCounts;
	int[] frameDelays;
	int[] frameTimes;
	int[] frameValues;
	int[] sizes;
	int[] elementSizes;
	int[] entryTimes;
	int[] textIndices;
	int[] intArgs;
	byte[][] animAlt;
	byte[][] animFrames;
	AudioState audio;
	AudioState audioState;
	WidgetRenderer renderer;
	static Archive2 archive;

	/**
	 * Reads one component as the interface archive stores it: type, parent file index (0xffff for
	 * none), base position and size (signed and unsigned shorts; the size is also the base size,
	 * widthValue and heightValue, that layout starts from), the two layout modes, the hidden
	 * flag, then the name, the text and its colour, the options (a count and strings, an empty
	 * string for none), the six hooks (listenerOps, hoverOps, optionHandler, then the click hook
	 * handler, the key hook inputValue and the chat hook chatHook) and the part that the type adds.
	 */
	void decode(ByteBuffer2 buffer, int dummy) {
		type = buffer.readUnsignedByte((byte) 0) * -1206894137;
		int parent = buffer.readUnsignedShort(1162222719);
		// Needs id to be set before decode: the parent takes this component's interface from the
		// high 16 bits of id. For example, interface 12 with parent file 5 gives (12 << 16) + 5 =
		// 786437.
		parentId = (parent == 65535 ? -1 : (445907013 * id & -65536) + parent) * -1886535529;
		childIndex = -1675954991;
		baseX = buffer.readShort(1162222719) * -1313766667;
		baseY = buffer.readShort(1162222719) * -1994711389;
		sizeX = buffer.readUnsignedShort(1162222719) * 1360045729;
		sizeY = buffer.readUnsignedShort(1162222719) * -2030459497;
		// Carries the decoded width into widthValue's own encoding; the two multipliers belong to
		// different fields, so neither can change alone.
		widthValue = sizeX * 439139681 * -1160624465;
		// The same for the height, under heightValue's encoding.
		heightValue = sizeY * 1463495207 * 1010401693;
		xMode = (byte) buffer.readUnsignedByte((byte) 0);
		yMode = (byte) buffer.readUnsignedByte((byte) 0);
		hidden = buffer.readUnsignedByte((byte) 0) == 1;
		name = buffer.readString(0);
		text = buffer.readString(0);
		colour = buffer.readInt((byte) 0) * 1652312081;
		// A count of 0 leaves actions null rather than an empty array.
		int count = buffer.readUnsignedByte((byte) 0);
		if (count > 0) {
			actions = new String[count];
			for (int i = 0; i < count; ++i) {
				String action = buffer.readString(0);
				// An empty string marks a slot without an option, so callers test for null, never
				// for "".
				actions[i] = action.length() == 0 ? null : action;
			}
		}
		// The six hooks are read in archive order; reordering these calls shifts every later field
		// of the component.
		listenerOps = readHook(buffer);
		hoverOps = readHook(buffer);
		optionHandler = readHook(buffer);
		handler = readHook(buffer);
		inputValue = readHook(buffer);
		chatHook = readHook(buffer);
		// Must come last: the type read at the start picks what follows the common part.
		decodeType(buffer, dummy);
	}

	/**
	 * Reads the part of a component that its type adds (see InterfaceRenderer for how each is
	 * drawn). Components of other types have none. Every component starts without a sprite and
	 * without an item.
	 * <ul>
	 * <li>3 rectangle: u8 filled (1) or outline, u8 transparency;</li>
	 * <li>4 text: u16 font (65535 for none), u8 line height (0: the font's), u8 horizontal and u8
	 * vertical alignment (0 left or top, 1 centre, 2 right or bottom), u8 shadow (1), u8
	 * transparency;</li>
	 * <li>5 sprite: int sprite group (-1 for none), u16 angle (65536 to a full turn), u8 tiled
	 * (1), u8 flipped across, u8 flipped down, u8 transparency;</li>
	 * <li>6 model: u8 model kind (1: a model by id), int model id, u16 angles about x and y, u16
	 * zoom (percent of the size that fits the box, 0 for 100);</li>
	 * <li>9 line: u8 width, u8 mirrored (1: from bottom left to top right).</li>
	 * </ul>
	 */
	void decodeType(ByteBuffer2 buffer, int dummy) {
		// Reset before the switch so that every type but 5 ends up with no sprite, and every type
		// with no item.
		lastValue = -786532763;
		itemId = -1725308621;
		int kind = -1579470857 * type;
		if (kind == 3) {
			filled = buffer.readUnsignedByte((byte) 0) == 1;
			opacity = buffer.readUnsignedByte((byte) 0) * -43426881;
		} else if (kind == 4) {
			int font = buffer.readUnsignedShort(0);
			// 65535 is kept as -1, the value getFontMetrics tests to skip the load.
			fontId = font == 65535 ? -1 : font;
			height = buffer.readUnsignedByte((byte) 0) * -1852374183;
			textAlignX = buffer.readUnsignedByte((byte) 0);
			textAlignY = buffer.readUnsignedByte((byte) 0);
			textShadow = buffer.readUnsignedByte((byte) 0) == 1;
			opacity = buffer.readUnsignedByte((byte) 0) * -43426881;
		} else if (kind == 5) {
			// Only a sprite component replaces the "no sprite" value set above.
			lastValue = buffer.readInt((byte) 0) * 786532763;
			spriteAngle = buffer.readUnsignedShort(0);
			spriteTiled = buffer.readUnsignedByte((byte) 0) == 1;
			flipped = buffer.readUnsignedByte((byte) 0) == 1;
			spriteFlipped = buffer.readUnsignedByte((byte) 0) == 1;
			opacity = buffer.readUnsignedByte((byte) 0) * -43426881;
		} else if (kind == 6) {
			layout = buffer.readUnsignedByte((byte) 0) * -969674643;
			scriptValue = buffer.readInt((byte) 0) * 2003393911;
			colorA = buffer.readUnsignedShort(0) * -1842792671;
			colorB = buffer.readUnsignedShort(0) * -1656663299;
			scaleValue = buffer.readUnsignedShort(0) * -1219737013;
		} else if (kind == 9) {
			lineWidth = buffer.readUnsignedByte((byte) 0);
			lineMirrored = buffer.readUnsignedByte((byte) 0) == 1;
		}
	}

	/**
	 * A hook is an argument count (0 for none) and that many tagged values: 0 an int, 1 a string,
	 * 2 a long. The first value is the script id.
	 */
	static Object[] readHook(ByteBuffer2 buffer) {
		int count = buffer.readUnsignedByte((byte) 0);
		// No hook is null, not an empty array, so callers test for null.
		if (count == 0) {
			return null;
		}
		Object[] values = new Object[count];
		for (int i = 0; i < count; ++i) {
			int tag = buffer.readUnsignedByte((byte) 0);
			if (tag == 0) {
				values[i] = Integer.valueOf(buffer.readInt((byte) 0));
			} else if (tag == 1) {
				values[i] = buffer.readString(0);
			} else {
				values[i] = Long.valueOf(buffer.readLong((short) 0));
			}
		}
		return values;
	}

	/** Params that scripts set on this component, keyed by param id; created on the first set. */
	NodeHashTable2 params;

	/** Stores an int param, replacing the value already held under id. */
	void setValue(int id, int value, int dummy) {
		if (params == null) {
			// Created only when the first param is set, so components without params carry no
			// table.
			params = new NodeHashTable2(16);
		}
		// An id must keep one kind of value: a string held under it makes this cast throw
		// ClassCastException.
		IntWrapper node = (IntWrapper) params.takeNode((long) id);
		if (node != null) {
			// Updated in place, so the node keeps its place in the table.
			node.value = value * 1144452473;
		} else {
			params.putNode(new IntWrapper(value), (long) id);
		}
	}

	/** As {@link #setValue}. */
	void setVariable(int id, int value, int dummy) {
		setValue(id, value, dummy);
	}

	/** Removes the param held under id, so that reads give the param's default again. */
	void resetValue(int id, int dummy) {
		if (params != null) {
			Node node = params.takeNode((long) id);
			if (node != null) {
				// Unlinking takes the node out of the table; later reads give the caller's
				// fallback.
				node.unlink(0);
			}
		}
	}

	/** As {@link #resetValue}. */
	void resetVariable(int id, int dummy) {
		resetValue(id, dummy);
	}

	/** The int param held under id, or fallback when none is set. */
	int getIntParam(int id, int fallback, int dummy) {
		IntWrapper node = params == null ? null : (IntWrapper) params.takeNode((long) id);
		// The value is held encoded and decoded on the way out.
		return node == null ? fallback : node.value * -1859754807;
	}

	/** The string param held under id, or fallback when none is set. */
	String getObjectParam(int id, String fallback, int dummy) {
		ObjectWrapper node = params == null ? null : (ObjectWrapper) params.takeNode((long) id);
		// Also throws ClassCastException when the id holds an int.
		return node == null ? fallback : (String) node.value;
	}

	/** The model built for the component, dropped when its rotation changes. */
	SceneModel cachedModel;

	/**
	 * Replacement pairs set by slot (0 to 4) from scripts and server updates: in the component's
	 * model the value in slotFrom is drawn as the paired value in slotTo. The second pair of arrays
	 * is the other kind that {@link #setSlotAlt} sets (update types 17 and 20).
	 */
	short[] slotFrom;
	short[] slotTo;
	short[] slotAltFrom;
	short[] slotAltTo;

	/** Sets replacement slot 0 to 4; the arrays are created on the first set. */
	void setSlot(int slot, short from, short to, int dummy) {
		if (slotFrom == null) {
			// Both arrays are created together, so slotTo is never null while slotFrom is set.
			// slot must be 0 to 4, or the store throws.
			slotFrom = new short[5];
			slotTo = new short[5];
		}
		slotFrom[slot] = from;
		slotTo[slot] = to;
	}

	/** As {@link #setSlot}, for the second kind of replacement. */
	void setSlotAlt(int slot, short from, short to, int dummy) {
		if (slotAltFrom == null) {
			// The same pairing rule as setSlot, kept separately for the second kind.
			slotAltFrom = new short[5];
			slotAltTo = new short[5];
		}
		slotAltFrom[slot] = from;
		slotAltTo[slot] = to;
	}

	/** The four shared component caches; RenderState.clearSlots trims them, ConnectTask.releaseResources empties them. */
	static HashCache primaryPool = new HashCache(64);
	static HashCache secondaryPool = new HashCache(64);
	static HashCache tertiaryPool = new HashCache(64);
	static HashCache quaternaryPool = new HashCache(64);

	/** Hook run when a drag of this component ends (Context queues it on release). */
	Object[] dragOption;
	/** Hook run on each tick while this component is dragged. */
	Object[] dragOptionAlt;
	/** Hook set by LocDefinition.setTextData; textArgs lists its triggers and textDirty marks a change. */
	Object[] textHook;

	/**
	 * Stores value for op index (0 to 9), which UrlResource.getFrameValue reads back. The array
	 * grows to fit the index; entries never set hold -1, as the getter reports for a missing one.
	 */
	void setSlot(int index, int value, int dummy) {
		if (frameValues == null || frameValues.length <= index) {
			// For example, a length of 2 and index 5 give a new length of 6. Entries 2 to 4 become
			// -1, and index 5 is written below.
			int[] grown = new int[index + 1];
			int kept = frameValues == null ? 0 : frameValues.length;
			if (frameValues != null) {
				System.arraycopy(frameValues, 0, grown, 0, kept);
			}
			// Stops before index because that entry is written next; entries copied from the old
			// array are not touched.
			for (int i = kept; i < index; i++) {
				grown[i] = -1;
			}
			frameValues = grown;
		}
		frameValues[index] = value;
	}

	/** Hook set by LookupResult.setScriptString; intArgs lists its triggers and stringSet marks a change. */
	Object[] stringHook;

	/**
	 * The clip mask of the component's sprite (lastValue, in FileStore.fileConnection): for each
	 * row of the sprite's frame, the first covered column and the number of columns up to the last
	 * covered one.
	 * The table holds the frame width and height as index and version; tables are kept by sprite
	 * id in quaternaryPool. Null when the component has no sprite or it is not in memory yet.
	 */
	SpanTable getSpans(Camera camera, int dummy) {
		int sprite = lastValue * 1032303763;
		// A negative id (the -1 that decodeType sets) means the component has no sprite.
		if (sprite < 0) {
			return null;
		}
		SpanTable spans = (SpanTable) quaternaryPool.get(sprite);
		if (spans != null) {
			return spans;
		}
		Sprite image = (Sprite) IconLoader.load(FileStore.fileConnection, sprite);
		// Nothing is cached on a miss, so the next call tries the load again.
		if (image == null) {
			return null;
		}
		// Sized to the whole sheet. Rows outside the frame, and rows with no covered pixel, keep
		// start 0 and length 0.
		int[] starts = new int[image.sheetHeight];
		int[] lengths = new int[image.sheetHeight];
		for (int y = 0; y < image.height; y++) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < image.width; x++) {
				// A raw value of 0 counts as uncovered; any other value counts as covered.
				if (image.raw[y * image.width + x] != 0) {
					if (first < 0) {
						first = x;
					}
					last = x;
				}
			}
			if (first >= 0) {
				// Frame coordinates are moved into sheet coordinates. For example, with offsetX 2
				// and offsetY 3, frame row 0 with covered columns 4 to 9 becomes sheet row 3,
				// start 6, length 6.
				starts[image.offsetY + y] = image.offsetX + first;
				lengths[image.offsetY + y] = last - first + 1;
			}
		}
		spans = new SpanTable(image.sheetWidth, image.sheetHeight, lengths, starts, new SpanClipShape(starts, lengths),
				image.sheetHeight);
		// Kept by sprite id, so every component with this sprite shares one table until the pool
		// drops it.
		quaternaryPool.put(spans, sprite);
		return spans;
	}

	/** Same as getSpans, under the name the minimap draw uses. */
	SpanTable getSpanTable(Camera camera, int dummy) {
		return getSpans(camera, dummy);
	}

	/** Same as getSpans, under the name the component-mask script op uses. */
	SpanTable findSpan(Camera camera, int dummy) {
		return getSpans(camera, dummy);
	}

	/**
	 * The component that a drag of this one moves with (AnimableFilter.resolveParentComponent's
	 * fallback): the one a script created it in (ParamValueResolver), or the one that the
	 * drag-parent op (AwtCanvasRenderer.readInteractionTarget) names; null for loaded components.
	 */
	Actor parent;

	/** The font that a text component draws with (a file of the font metrics archive); -1 for none. */
	int fontId = -1;

	/** The metrics of this component's font, read through store from archive; null while not in memory. */
	FontMetrics getFontMetrics(FontLoader store, Archive2 archive, int dummy) {
		// -1 means no font, and no load is tried.
		return fontId == -1 ? null : store.loadData(archive, fontId, dummy);
	}

	/**
	 * The four values that ScriptOps7.popAndStoreIfMatch accepts; read as firstMode * 1104105953,
	 * secondMode * 1928011005, thirdMode * 1063093221, fourthMode * -116029789. Nothing in the
	 * program sets them.
	 */
	static int firstMode;
	static int secondMode;
	static int thirdMode;
	static int fourthMode;

	/**
	 * The model kind of a component that shows the local player (ScriptOpGroup.updateCameraAngle
	 * reads it as LOCAL_TYPE * -923140953 and compares it with the component's model kind, read as
	 * type * 1551710807). Nothing in the program sets it.
	 */
	static int LOCAL_TYPE;

	/**
	 * The view offset that TileInfo.setViewOffset stores, written as offset * -237831235 (read it
	 * as viewOffset * -1400662123); nothing in the program reads it yet.
	 */
	static int viewOffset;

	/** A script hook that Config3's component op sets; no client event runs it yet. */
	Object[] extraHook;

	/** An int that the script op MovementSolver.pushArrayField reads as fieldValue * -173165225; nothing sets it. */
	int fieldValue;

	/**
	 * Switches the window mode from currentMode (ColourTables.getDisplayMode) to mode: 1 fixed
	 * size, 2 resizable, 3 full screen at width x height. Full screen is left for any other mode or
	 * size; a screen that can't go full screen gets the last windowed mode instead. Without force
	 * an unchanged mode is left as it is. A toolkit that doesn't follow its canvas into another
	 * window (Camera.followsCanvas) is made again once the canvas moved.
	 */
	static void applyDisplay(int currentMode, int mode, int width, int height, boolean force, int dummy) {
		java.awt.Frame oldFrame = ScreenMode.mainFrame;
		java.awt.Canvas canvas = CursorType.canvas;
		java.awt.Container oldParent = canvas.getParent();
		// The full-screen frame is kept only for another full-screen request at the size it was
		// entered with; any other request disposes of it.
		if (ScreenMode.mainFrame != null
				&& (mode != 3 || width != DisplayManager.fullWidth || height != DisplayManager.fullHeight)) {
			// The canvas comes out first, so that disposing of the frame leaves it whole.
			ScreenMode.mainFrame.remove(canvas);
			ScreenMode2.disposeFrame(Renderer.MODES, ScreenMode.mainFrame, (byte) 0);
			ScreenMode.mainFrame = null;
		}
		if (mode == 3 && ScreenMode.mainFrame == null) {
			ScreenMode.mainFrame = Renderer.MODES.enter(width, height, dummy);
			// Entering full screen failed. The last windowed mode is applied with force, so the
			// layout is redone even if that mode equals currentMode.
			if (ScreenMode.mainFrame == null) {
				applyDisplay(currentMode, ToggleMessage.sharedSettings.windowedMode.getSelectorValue(dummy), -1, -1, true,
						dummy);
				return;
			}
			// Recorded only once entering succeeds, so that a repeat request at this size keeps
			// the frame.
			DisplayManager.fullWidth = width;
			DisplayManager.fullHeight = height;
		}
		WorldFlags.fullscreen = ScreenMode.mainFrame != null;
		// Full screen leaves resizableMode as it was, so leaving full screen returns to the
		// earlier windowed kind.
		if (mode != 3) {
			client.resizableMode = mode == 2;
		}
		// Checked after fullscreen and resizableMode are updated, so those flags stay current even
		// when nothing else changes.
		if (!force && mode == currentMode && oldFrame == ScreenMode.mainFrame) {
			return;
		}

		if (ScreenMode.mainFrame != null) {
			// The whole frame is the canvas: no borders and no centring.
			java.awt.Dimension size = ScreenMode.mainFrame.getSize();
			DisplayManager.output.attach(canvas, dummy);
			Display.canvasWidth = size.width * -1987094301;
			ScriptOption.flags = size.height * -1914494005;
			ModelLoader.loadCount = size.width * 331425645;
			SceneMode.counter = size.height * 676324095;
			// In full screen the canvas sits at the frame's origin.
			client.canvasX = 0;
			client.canvasY = 0;
			DisplayManager.output.resize(canvas, size.width, size.height, dummy);
			DisplayManager.output.show(canvas, dummy);
			if (GameEngine.renderer != null) {
				GameEngine.renderer.onCanvasResize(canvas, size.width, size.height, dummy);
			}
		} else {
			java.awt.Container parent = ModelFactory.getParentContainer((byte) 0);
			// The canvas is moved only when it is not already in the target container, which
			// avoids a remove and add on every call.
			if (canvas.getParent() != parent) {
				if (canvas.getParent() != null) {
					canvas.getParent().remove(canvas);
				}
				parent.add(canvas);
				canvas.setVisible(true);
			}
			ValueAccessor.resizeCanvas(dummy);
		}
		// Compared with the parent taken at entry, so only a real move of the canvas makes the
		// toolkit again.
		if (GameEngine.renderer != null && canvas.getParent() != oldParent && !GameEngine.renderer.followsCanvas()) {
			Options.applyDisplayFlag(GameEngine.renderer.type, false, dummy);
		}
		// Keys go to the canvas again after a frame change.
		canvas.requestFocus();
		// The whole screen is drawn again, since size or position may have changed.
		client.fullRedraw = true;
	}

	/** A rectangle is filled (true) or only outlined. */
	boolean filled;

	/** How a text lines up in its box: 0 left or top, 1 centred, 2 right or bottom. */
	int textAlignX;
	int textAlignY;

	/** A text is drawn with a black shadow one pixel right of and below it. */
	boolean textShadow;

	/** A sprite's turn about its centre, 65536 to a full turn. */
	int spriteAngle;

	/** A sprite repeats over the component's box (true) rather than being drawn once. */
	boolean spriteTiled;

	/** The width of a line in pixels. */
	int lineWidth;

	/** A line runs from the bottom left to the top right of its box rather than from the top left. */
	boolean lineMirrored;
}
