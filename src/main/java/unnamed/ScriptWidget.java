package unnamed;

/**
 * Draws a cursor image loaded from stateC under owner.identifier, positioned by the owner's
 * alignment references plus its offsets.
 */
public class ScriptWidget implements InputControl {
	final ActorBase2 owner;
	final Archive2 stateC;
	Cursor cursor;

	@Override
	public void toggle() {
		// Replaces any previously loaded cursor. reset() and setKey() load the same file.
		cursor = LocationDefinition.loadCursor(stateC, -459715851 * owner.identifier, (short) 14502);
	}

	@Override
	public void setKey(int i) {
		try {
			cursor = LocationDefinition.loadCursor(stateC, -459715851 * owner.identifier, (short) 23402);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.m(" + ')');
		}
	}

	@Override
	public void setState(boolean active, byte b) {
		try {
			// Nothing is drawn when inactive. When active, the cursor must already be loaded,
			// because its size is read for the alignment.
			if (active) {
				int x = (owner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, -776199877) + -2122202469 * owner.priority);
				int y = (owner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 1864320637) + -710253951 * owner.variant);
				cursor.draw(x, y);
			}
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.c(" + ')');
		}
	}

	@Override
	public boolean isKeyDown(int i) {
		try {
			return stateC.isFileLoaded(-459715851 * owner.identifier, 1573451875);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.k(" + ')');
		}
	}

	@Override
	public boolean isPressed() {
		return stateC.isFileLoaded(-459715851 * owner.identifier, 1968051243);
	}

	@Override
	public void setEnabled(boolean active) {
		if (active) {
			int x = (owner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, -1737956961) + -2122202469 * owner.priority);
			int y = (owner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 1862765024) + -710253951 * owner.variant);
			cursor.draw(x, y);
		}
	}

	@Override
	public void setHeld(boolean active) {
		if (active) {
			int x = (owner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, 2082547659) + -2122202469 * owner.priority);
			int y = (owner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 1918078659) + -710253951 * owner.variant);
			cursor.draw(x, y);
		}
	}

	@Override
	public void setVisible(boolean active) {
		if (active) {
			int x = (owner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, 338281233) + -2122202469 * owner.priority);
			int y = (owner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 1895136635) + -710253951 * owner.variant);
			cursor.draw(x, y);
		}
	}

	@Override
	public boolean isClicked() {
		return stateC.isFileLoaded(owner.identifier * -459715851, -548080492);
	}

	@Override
	public void reset() {
		cursor = LocationDefinition.loadCursor(stateC, -459715851 * owner.identifier, (short) 31821);
	}

	ScriptWidget(Archive2 stateC, ActorBase2 owner) {
		try {
			this.stateC = stateC;
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.<init>(" + ')');
		}
	}

	@Override
	public boolean isHovered() {
		return stateC.isFileLoaded(owner.identifier * -459715851, 1639808904);
	}

	@Override
	public void setLocked(boolean active) {
		if (active) {
			int x = (owner.typeRef.resolve(cursor.getWidth(), -2047397293 * client.canvasWidth, -1769786745) + -2122202469 * owner.priority);
			int y = (owner.styleRef.resolve(cursor.getHeight(), client.canvasHeight * -533394329, 2049037585) + -710253951 * owner.variant);
			cursor.draw(x, y);
		}
	}

	@Override
	public boolean isReleased() {
		return stateC.isFileLoaded(-459715851 * owner.identifier, -312624076);
	}

	static final void sendTextToClient(ScriptState scriptstate, int i) {
		try {
			// Pops one string from the object stack.
			String text = (String) scriptstate.objectValues[(scriptstate.objectSp -= -1650705371) * -290357331];
			PooledBuffer rsbytebuffer = PooledBuffer.create(Definition.textInput, client.connection.cipher,16711935);
			// A one-byte size of text.length() + 1 goes before the string in the packet.
			rsbytebuffer.buffer.writeByte(text.length() + 1, -328594000);
			rsbytebuffer.buffer.writeString(text, -101768228);
			client.connection.send(rsbytebuffer, -1786751501);
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.tk(" + ')');
		}
	}

	static final void pushStringOperand(ScriptState scriptstate, int i) {
		try {
			// The running flag decides whether the actor is read from vtB or vtA.
			Actor actor = ((scriptstate.running ? scriptstate.vtB : scriptstate.vtA).actor);
			int index = (scriptstate.intValues[(scriptstate.intSpCounter -= 1736754263) * 1482319719]);
			// The popped index is 1-based and is turned into an array index here.
			index--;
			// A missing actions array, an index past the end or a null entry pushes an empty
			// string, so exactly one string is always pushed.
			if (null != (actor.actions) && index < (actor.actions.length) && (actor.actions[index] != null))
				scriptstate.objectValues[(scriptstate.objectSp -= 1650705371) * -290357331 - 1] = (actor.actions[index]);
			else
				scriptstate.objectValues[(scriptstate.objectSp -= 1650705371) * -290357331 - 1] = "";
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.qw(" + ')');
		}
	}

	/**
	 * Returns the subtitle text only while the player position lies inside the track's start and
	 * end, both ends inclusive. Otherwise it returns null, including when the registry has no
	 * entry or there is no track.
	 */
	public static String lookupText(int i, byte b) {
		try {
			PacketSender audio = ((PacketSender) (LocalCalendar.requests.get(i)));
			if (null != audio) {
				SubtitleTrack subtitleTrack = audio.decoder.getSubtitleTrack(-1975906547);
				if (null != subtitleTrack) {
					double position = audio.decoder.getPosition(16711935);
					if ((subtitleTrack.getStartTimeAt(1766317249)) <= position
							&& (subtitleTrack.getEndTime(-167122484)) >= position)
						return subtitleTrack.getText((byte) 1);
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.l(" + ')');
		}
	}

	static final void setActiveWaypoint(ScriptState scriptstate, int i) {
		try {
			WorldTile worldtile = ((WorldTile) (scriptstate.objectValues[(scriptstate.objectSp -= -1650705371) * -290357331]));
			// Only valid in WAYPOINT mode. Any other mode throws, and the cast to WaypointRenderer
			// below relies on this check.
			if (IntLookup.camera.getMode(-1813780973) != ViewMode.WAYPOINT) {
				throw new RuntimeException();
			}
			WaypointRenderer renderer = (((WaypointRenderer) IntLookup.camera.getRenderer((byte) 1)));
			renderer.applyPosition(worldtile, (byte) 102);
			// Flags the map for update only after the position has been applied.
			client.mapUpdated = true;
		} catch (RuntimeException e) {
			throw ColourTables.wrapException(e, "hl.ajj(" + ')');
		}
	}
}
