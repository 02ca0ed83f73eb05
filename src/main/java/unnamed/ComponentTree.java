/*
 * Reads a list of typed entries from a byte buffer and later hands an EntryTable to each entry in
 * turn. A reader takes two longs into sceneHash and sceneId, then reads type bytes until a 0. For
 * each type it creates one entry, lets that entry read its own data from the same buffer and
 * appends it to children. The four table-pass methods first check the table's key and stamp
 * against those two fields, visit every entry and then advance table.stamp, so a pass that
 * succeeds changes the stamp the next check sees. Static helpers run script stack operations, load
 * cached definitions and send small messages.
 */
package unnamed;

import java.awt.Font;

public class ComponentTree {
	/**
	 * Set from the second long read from the buffer, then scaled by a constant. Every table pass
	 * compares it with the table's stamp before visiting any entry.
	 */
	long sceneId;
	/**
	 * Set from the first long read from the buffer, then scaled. Every table pass compares it with
	 * the table's key.
	 */
	long sceneHash;
	/**
	 * Type bytes handled by the reader methods: 1 builds an EventEntry, 2 a LayerEntry, 3 a
	 * SpriteEntry, 4 a RectEntry and 5 a VarEntry. A 0 ends the list and any other value throws.
	 */
	static final int TYPE_LAYER = 2;
	static final int TYPE_TEXT = 1;
	static final int TYPE_RECT = 4;
	static final int TYPE_SPRITE = 3;
	/**
	 * Entries in the order they were read. The reader methods only append to it, and each pass
	 * visits it front to back.
	 */
	NodeList children;
	static final int TYPE_MODEL = 5;
	static Font defaultFont;

	/**
	 * Starts with an empty children list and parses the buffer at once. The sceneId set here is
	 * overwritten by the read, and an unknown type byte makes construction fail with a wrapped
	 * exception.
	 */
	public ComponentTree(ByteBuffer2 buffer) {
		try {
			sceneId = -3283415044873093589L;
			children = new NodeList();
			this.readComponents(buffer, 1875556232);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.<init>(" + ')');
		}
	}

	/**
	 * Parses header and entries from the current buffer position, leaving the buffer just past the
	 * terminating 0. Entries are appended without clearing children, so a second call adds to the
	 * first call's list. If a type is unknown, entries read before it stay in children.
	 */
	void readComponents(ByteBuffer2 buffer, int dummy) {
		try {
			this.sceneHash = buffer.readLong((short) 12194) * -5416579625094176905L;
			this.sceneId = buffer.readLong((short) 16133) * 3283415044873093589L;
			// The type byte is read before the first entry and after each one, so an empty list is
			// a single 0 byte.
			for (int type = buffer.readUnsignedByte((byte) -39); type != 0; type = buffer.readUnsignedByte((byte) -46)) {
				LoginHandler entry;
				if (TYPE_TEXT == type) {
					entry = new EventEntry(this);
				} else if (type == TYPE_RECT) {
					entry = new RectEntry(this);
				} else if (TYPE_SPRITE == type) {
					entry = new SpriteEntry(this);
				} else if (type == TYPE_LAYER) {
					entry = new LayerEntry(this);
				} else {
					if (type != TYPE_MODEL) {
						throw new RuntimeException("");
					}

					entry = new VarEntry(this);
				}

				// Each entry reads its body before the next type byte is taken. If an entry reads
				// more or fewer bytes than it was given, the next type byte comes from the wrong
				// place.
				entry.readReply(buffer, (byte) 0);
				this.children.addLast(entry, (short) -27600);
			}

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.m(" + ')');
		}
	}

	/**
	 * Reads the same layout as readComponents and appends in the same way, but lets exceptions
	 * pass without wrapping.
	 */
	void readComponentsLegacy(ByteBuffer2 buffer) {
		this.sceneHash = buffer.readLong((short) 20730) * -5416579625094176905L;
		this.sceneId = buffer.readLong((short) 14005) * 3283415044873093589L;
		for (int type = buffer.readUnsignedByte((byte) 45); type != 0; type = buffer.readUnsignedByte((byte) 15)) {
			LoginHandler entry;
			if (TYPE_TEXT == type) {
				entry = new EventEntry(this);
			} else if (type == TYPE_RECT) {
				entry = new RectEntry(this);
			} else if (TYPE_SPRITE == type) {
				entry = new SpriteEntry(this);
			} else if (type == TYPE_LAYER) {
				entry = new LayerEntry(this);
			} else {
				if (type != TYPE_MODEL) {
					throw new RuntimeException("");
				}

				entry = new VarEntry(this);
			}

			entry.readReply(buffer, (byte) 0);
			this.children.addLast(entry, (short) -28713);
		}

	}

	/**
	 * Hands the table to every entry, but only for a table whose key and stamp match this tree. It
	 * differs from refreshChildren, tickChildren and drawChildren only in the byte passed to
	 * sendRequest and in wrapping exceptions.
	 */
	public void updateChildren(EntryTable table, int dummy) {
		try {
			// Both sides of each comparison are scaled before being compared. A mismatch of key
			// against sceneHash, or of stamp against sceneId, throws before any entry is visited,
			// so a rejected table keeps its stamp.
			if (4356572401218184725L * table.key != 648255348436888135L * this.sceneHash || 7246929671357706109L * this.sceneId != table.stamp * 1751384508691559187L) {
				throw new RuntimeException("");
			} else {
				for (LoginHandler entry = (LoginHandler) this.children.first(16711935); entry != null; entry = (LoginHandler) this.children.next(754902382)) {
					entry.sendRequest(table, (byte) 14);
				}
				// Advanced only after every entry has had sendRequest; if an entry throws, the
				// stamp keeps its old value.
				table.stamp += 429383768188849947L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.c(" + ')');
		}
	}

	public void refreshChildren(EntryTable table) {
		if (4356572401218184725L * table.key != 648255348436888135L * this.sceneHash || 7246929671357706109L * this.sceneId != table.stamp * 1751384508691559187L) {
			throw new RuntimeException("");
		} else {
			for (LoginHandler entry = (LoginHandler) this.children.first(16711935); entry != null; entry = (LoginHandler) this.children.next(13442259)) {
				entry.sendRequest(table, (byte) 63);
			}
			table.stamp += 429383768188849947L;
		}
	}

	/**
	 * Reads the same layout as readComponents and appends in the same way, without wrapping
	 * exceptions.
	 */
	void readComponentsAlt(ByteBuffer2 buffer) {
		this.sceneHash = buffer.readLong((short) 20312) * -5416579625094176905L;
		this.sceneId = buffer.readLong((short) 1428) * 3283415044873093589L;
		for (int type = buffer.readUnsignedByte((byte) -105); type != 0; type = buffer.readUnsignedByte((byte) 14)) {
			LoginHandler entry;
			if (TYPE_TEXT == type) {
				entry = new EventEntry(this);
			} else if (type == TYPE_RECT) {
				entry = new RectEntry(this);
			} else if (TYPE_SPRITE == type) {
				entry = new SpriteEntry(this);
			} else if (type == TYPE_LAYER) {
				entry = new LayerEntry(this);
			} else {
				if (type != TYPE_MODEL) {
					throw new RuntimeException("");
				}

				entry = new VarEntry(this);
			}

			entry.readReply(buffer, (byte) 0);
			this.children.addLast(entry, (short) -11917);
		}

	}

	public void tickChildren(EntryTable table) {
		if (4356572401218184725L * table.key != 648255348436888135L * this.sceneHash || 7246929671357706109L * this.sceneId != table.stamp * 1751384508691559187L) {
			throw new RuntimeException("");
		} else {
			for (LoginHandler entry = (LoginHandler) this.children.first(16711935); entry != null; entry = (LoginHandler) this.children.next(235145538)) {
				entry.sendRequest(table, (byte) 25);
			}
			table.stamp += 429383768188849947L;
		}
	}

	public void drawChildren(EntryTable table) {
		if (4356572401218184725L * table.key != 648255348436888135L * this.sceneHash || 7246929671357706109L * this.sceneId != table.stamp * 1751384508691559187L) {
			throw new RuntimeException("");
		} else {
			for (LoginHandler entry = (LoginHandler) this.children.first(16711935); entry != null; entry = (LoginHandler) this.children.next(1701183660)) {
				entry.sendRequest(table, (byte) 68);
			}
			table.stamp += 429383768188849947L;
		}
	}

	/**
	 * Builds a fresh array on every call, in the order PRIMARY, SECONDARY, TERTIARY. A caller may
	 * change its copy without affecting later calls.
	 */
	public static OptionState[] getModes(int dummy) {
		try {
			return new OptionState[]{OptionState.PRIMARY, OptionState.SECONDARY, OptionState.TERTIARY};
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.m(" + ')');
		}
	}

	/**
	 * Returns the cached object for id if there is one. Otherwise it fetches file 0 of that id
	 * from modelIndex, parses it, caches it under id and returns it.
	 */
	static ScriptLoader loadDefinition(int id, byte dummy) {
		try {
			ScriptLoader model_definition = (ScriptLoader) ModelLoader.modelCache.get(id);
			if (null != model_definition) {
				return model_definition;
			} else {
				byte[] bytes = ResourceStore.modelIndex.getFile(id, 0, -81453262);
				// A missing file, or one of length 0 or 1, gives null and caches nothing, so a
				// later call fetches again.
				if (bytes != null && bytes.length > 1) {
					try {
						model_definition = ScriptOps8.createReader(bytes, (byte) 122);
					} catch (Exception exception) {
						// The parse error's message is kept with the id appended. For example, a
						// message "bad data" for id 42 becomes "bad data 42".
						throw new RuntimeException(exception.getMessage() + " " + id);
					}

					ModelLoader.modelCache.put(model_definition, id);
					return model_definition;
				} else {
					return null;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.c(" + ')');
		}
	}

	static final void pushWidgetId(ScriptState execution, byte dummy) {
		try {
			// Pops one int from the script's int stack and sends it as a single int in a message
			// on client.connection, using that connection's cipher.
			int widget_id = execution.intValues[(execution.intSpCounter -= 1736754263) * 1482319719];
			PooledBuffer buffer = PooledBuffer.create(Definition.intMessage, client.connection.cipher, 16711935);
			buffer.buffer.writeInt(widget_id, -484048531);
			client.connection.send(buffer, -1690834171);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.th(" + ')');
		}
	}

	static final void pushWidgetState(ScriptState execution, byte dummy) {
		try {
			// Always pushes two ints. With no current tile both are -1; otherwise the tile id
			// comes first and the packed position second.
			SceneTile widget_update = TileTracker.currentTile(5);
			if (null == widget_update) {
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
			} else {
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = widget_update.id * -1454932011;
				// plane in the top bits, then x and y offset by the map base
				int position = Config.baseX + widget_update.worldX * 669485685 << 14 | -1163930595 * widget_update.level << 28 | widget_update.worldY * -1535798317 + Config.baseY;
				execution.intValues[(execution.intSpCounter += 1736754263) * 1482319719 - 1] = position;
			}

		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.agp(" + ')');
		}
	}

	static final void applyFlagSetting(ScriptState execution, byte dummy) {
		try {
			// Pops one int: exactly 1 sets flagOption to 1 and any other value sets it to 0.
			ToggleMessage.sharedSettings.setOption(ToggleMessage.sharedSettings.flagOption,
					execution.intValues[(execution.intSpCounter -= 1736754263) * 1482319719] == 1 ? 1 : 0,
					(byte) 2);
			// The settings are applied after the option changes, and settingsChanged is cleared
			// afterwards.
			ClientSettings.apply((short) 15516);
			client.settingsChanged = false;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.anr(" + ')');
		}
	}

	static final void dispatchScript(ScriptState execution, int dummy) {
		try {
			// Passes the script's piStack, cast to ObjectSlot, together with the script state to
			// AnimatedFloat.computeBounds.
			AnimatedFloat.computeBounds((ObjectSlot) execution.piStack, execution, (byte) 14);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.avh(" + ')');
		}
	}

	public static SlotCache getActiveInterface(int dummy) {
		try {
			// Returns client.connection when the scaled game state is neither accepted by
			// Phase.isAcceptedState nor equal to 8; in either of those cases it returns client.id.
			return !Phase.isAcceptedState(1766317249 * client.gameState, 972314327) && 1766317249 * client.gameState != 8 ? client.connection : client.id;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.fw(" + ')');
		}
	}

	static void sendWidgetAction(int dummy) {
		try {
			// The message goes to whichever connection getActiveInterface picks and uses that
			// connection's cipher.
			SlotCache root_interface = getActiveInterface(-1500728699);
			PooledBuffer buffer = PooledBuffer.create(Definition.shortMessage, root_interface.cipher, 16711935);
			// Writes the scaled client.actionValue as a short, the message's only payload in this
			// method.
			buffer.buffer.writeShort(-364544137 * client.actionValue, -1252346406);
			root_interface.send(buffer, -2067805236);
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.md(" + ')');
		}
	}

	public static AnimatedFloat getCurrentHandler(int id, byte dummy) {
		try {
			// Gives null when no engine exists; otherwise looks id up in the engine's state block.
			return null != ClientState4.engine ? ClientState4.engine.getStateBlock(846350355).lookup(id, (byte) 0) : null;
		} catch (RuntimeException runtimeexception) {
			throw ColourTables.wrapException(runtimeexception, "il.b(" + ')');
		}
	}
}
