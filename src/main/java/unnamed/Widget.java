/*
 * Base for records decoded from a ByteBuffer2; a subclass supplies each record's update and draw.
 * A reader takes one unsigned byte, maps it through MessageMode.findByKey to an ObjType, and
 * builds the subclass chosen by its opcode from the same buffer. That constructor first runs
 * Widget's, which consumes the packed id, so subclass fields follow the id in the stream. The
 * remaining hooks return true or do nothing unless overridden. Two static script helpers sit
 * alongside: one flushes the camera and one replaces the top int of a ScriptState stack.
 */
package unnamed;

public abstract class Widget {
	/**
	 * Set once in the constructor, as the int read from the buffer times a fixed multiplier.
	 */
	final public int packedId;

	/**
	 * The boolean queries all default to true, so subclasses override only the ones that differ.
	 */
	boolean isEnabled() {
		return true;
	}

	public abstract void update(int dt);

	void reset(int unused) {
		try {
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "eh.k(" + ')');
		}
	}

	boolean isReady(byte unused) {
		try {
			return true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "eh.j(" + ')');
		}
	}

	public abstract void draw();

	boolean isInteractive() {
		return true;
	}

	void onShow() {
	}

	boolean canFocus() {
		return true;
	}

	void onHide() {
	}

	void onDestroy() {
	}

	void onTick() {
	}

	Widget(ByteBuffer2 buffer) {
		try {
			// This runs before any subclass constructor body, so in the readers below the id is
			// the first value after the type key.
			this.packedId = buffer.readInt(1162222719) * -1505644693;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "eh.<init>(" + ')');
		}
	}

	/**
	 * Reads a type key, resolves it to an ObjType, and builds the matching subclass from the
	 * same buffer. Opcodes with no case (5, 7, 19 and anything above 30) return null, so callers
	 * must check for null before use.
	 */
	static Widget readWidget(ByteBuffer2 buffer) {
		ObjType mode = MessageMode.findByKey(buffer.readUnsignedByte((byte) -15), 1230202648);
		Widget widget = null;
		// Several opcodes share a class and differ only in constructor arguments. Opcodes 9, 14,
		// 21 and 22 give SceneObjectRender with (0,0), (0,1), (1,0) and (1,1), and 10 and 28 give
		// FlaggedWidget with true and false.
		switch (mode.opcode * 1730543511) {
		case 0:
			widget = new SoundTrigger(buffer);
			break;
		case 1:
			widget = new WidgetType1(buffer);
			break;
		case 2:
			widget = new Access(buffer);
			break;
		case 3:
			widget = new SlotTask(buffer);
			break;
		case 4:
			widget = new ObjectTransform(buffer);
			break;
		case 6:
			widget = new WidgetType6(buffer);
			break;
		case 8:
			widget = new ActorUpdater(buffer);
			break;
		case 9:
			widget = new SceneObjectRender(buffer, 0, 0);
			break;
		case 10:
			widget = new FlaggedWidget(buffer, true);
			break;
		case 11:
			widget = new SoundPlayer(buffer);
			break;
		case 12:
			widget = new WidgetType12(buffer);
			break;
		case 13:
			widget = new FontConfig(buffer);
			break;
		case 14:
			widget = new SceneObjectRender(buffer, 0, 1);
			break;
		case 15:
			widget = new WidgetType15(buffer);
			break;
		case 16:
			widget = new CameraFocus(buffer);
			break;
		case 17:
			widget = new SceneSetup(buffer);
			break;
		case 18:
			widget = new MenuItem(buffer);
			break;
		case 20:
			widget = new WidgetType20(buffer);
			break;
		case 21:
			widget = new SceneObjectRender(buffer, 1, 0);
			break;
		case 22:
			widget = new SceneObjectRender(buffer, 1, 1);
			break;
		case 23:
			widget = new ArchiveSet(buffer);
			break;
		case 24:
			widget = new ObjectSpawnTask(buffer);
			break;
		case 25:
			widget = new WidgetType25(buffer);
			break;
		case 26:
			widget = new ParticleBatch(buffer);
			break;
		case 27:
			widget = new CameraHost(buffer);
			break;
		case 28:
			widget = new FlaggedWidget(buffer, false);
			break;
		case 29:
			widget = new WidgetType29(buffer);
			break;
		case 30:
			widget = new SkillTask(buffer);
			break;
		default:
			break;
		}
		return widget;
	}

	/**
	 * Maps opcodes to the same classes as readWidget; only the arguments passed to
	 * readUnsignedByte and findByKey differ.
	 */
	static Widget readWidgetAlt(ByteBuffer2 buffer) {
		ObjType mode = MessageMode.findByKey(buffer.readUnsignedByte((byte) -39), 1597409960);
		Widget widget = null;
		switch (mode.opcode * 1730543511) {
		case 0:
			widget = new SoundTrigger(buffer);
			break;
		case 1:
			widget = new WidgetType1(buffer);
			break;
		case 2:
			widget = new Access(buffer);
			break;
		case 3:
			widget = new SlotTask(buffer);
			break;
		case 4:
			widget = new ObjectTransform(buffer);
			break;
		case 6:
			widget = new WidgetType6(buffer);
			break;
		case 8:
			widget = new ActorUpdater(buffer);
			break;
		case 9:
			widget = new SceneObjectRender(buffer, 0, 0);
			break;
		case 10:
			widget = new FlaggedWidget(buffer, true);
			break;
		case 11:
			widget = new SoundPlayer(buffer);
			break;
		case 12:
			widget = new WidgetType12(buffer);
			break;
		case 13:
			widget = new FontConfig(buffer);
			break;
		case 14:
			widget = new SceneObjectRender(buffer, 0, 1);
			break;
		case 15:
			widget = new WidgetType15(buffer);
			break;
		case 16:
			widget = new CameraFocus(buffer);
			break;
		case 17:
			widget = new SceneSetup(buffer);
			break;
		case 18:
			widget = new MenuItem(buffer);
			break;
		case 20:
			widget = new WidgetType20(buffer);
			break;
		case 21:
			widget = new SceneObjectRender(buffer, 1, 0);
			break;
		case 22:
			widget = new SceneObjectRender(buffer, 1, 1);
			break;
		case 23:
			widget = new ArchiveSet(buffer);
			break;
		case 24:
			widget = new ObjectSpawnTask(buffer);
			break;
		case 25:
			widget = new WidgetType25(buffer);
			break;
		case 26:
			widget = new ParticleBatch(buffer);
			break;
		case 27:
			widget = new CameraHost(buffer);
			break;
		case 28:
			widget = new FlaggedWidget(buffer, false);
			break;
		case 29:
			widget = new WidgetType29(buffer);
			break;
		case 30:
			widget = new SkillTask(buffer);
			break;
		default:
			break;
		}
		return widget;
	}

	/**
	 * Repeats the opcode table of readWidget and readWidgetAlt, so keeping the three in step means
	 * editing each.
	 */
	static Widget readWidgetV2(ByteBuffer2 buffer) {
		ObjType mode = MessageMode.findByKey(buffer.readUnsignedByte((byte) -19), 1672818191);
		Widget widget = null;
		switch (mode.opcode * 1730543511) {
		case 0:
			widget = new SoundTrigger(buffer);
			break;
		case 1:
			widget = new WidgetType1(buffer);
			break;
		case 2:
			widget = new Access(buffer);
			break;
		case 3:
			widget = new SlotTask(buffer);
			break;
		case 4:
			widget = new ObjectTransform(buffer);
			break;
		case 6:
			widget = new WidgetType6(buffer);
			break;
		case 8:
			widget = new ActorUpdater(buffer);
			break;
		case 9:
			widget = new SceneObjectRender(buffer, 0, 0);
			break;
		case 10:
			widget = new FlaggedWidget(buffer, true);
			break;
		case 11:
			widget = new SoundPlayer(buffer);
			break;
		case 12:
			widget = new WidgetType12(buffer);
			break;
		case 13:
			widget = new FontConfig(buffer);
			break;
		case 14:
			widget = new SceneObjectRender(buffer, 0, 1);
			break;
		case 15:
			widget = new WidgetType15(buffer);
			break;
		case 16:
			widget = new CameraFocus(buffer);
			break;
		case 17:
			widget = new SceneSetup(buffer);
			break;
		case 18:
			widget = new MenuItem(buffer);
			break;
		case 20:
			widget = new WidgetType20(buffer);
			break;
		case 21:
			widget = new SceneObjectRender(buffer, 1, 0);
			break;
		case 22:
			widget = new SceneObjectRender(buffer, 1, 1);
			break;
		case 23:
			widget = new ArchiveSet(buffer);
			break;
		case 24:
			widget = new ObjectSpawnTask(buffer);
			break;
		case 25:
			widget = new WidgetType25(buffer);
			break;
		case 26:
			widget = new ParticleBatch(buffer);
			break;
		case 27:
			widget = new CameraHost(buffer);
			break;
		case 28:
			widget = new FlaggedWidget(buffer, false);
			break;
		case 29:
			widget = new WidgetType29(buffer);
			break;
		case 30:
			widget = new SkillTask(buffer);
			break;
		default:
			break;
		}
		return widget;
	}

	/**
	 * The frame is not read; the call only flushes the shared camera.
	 */
	final static void flushMessages(ScriptState frame, int unused) throws ScriptException {
		try {
			IntLookup.camera.flush(1125057561);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "eh.aly(" + ')');
		}
	}

	static final void convertStackValue(ScriptState frame, int unused) {
		try {
			// Pops a value and pushes its slot flags from the shared font holder, so the stack
			// depth is unchanged.
			int value = frame.intValues[(frame.intSpCounter -= 1736754263) * 1482319719];
			frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = DrawUtils.fontHolder.getSlotFlags(value, 2010181758);
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "eh.ul(" + ')');
		}
	}
}
