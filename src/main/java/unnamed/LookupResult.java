/*
 * Reads a record from a ByteBuffer2 as a run of one-byte field codes, each followed by its data,
 * until a zero code ends the run. Code 1 sets a kind character, 2 an int value and 5 a text
 * string, while 4 clears the solid flag that the constructor sets to true. The boolean checks all
 * report whether that kind is 's'. Static script handlers sit alongside: they take arguments from
 * a ScriptState's int or object stack, pass them to the string loader, a store lookup or the
 * camera, and write any result back onto the int stack; one more picks the next game state.
 */
package unnamed;

public class LookupResult {

	/**
	 * Set only by field code 1 and the zero char until then, so the 's' checks return false for a
	 * record that had no code 1.
	 */
	char			kind;
	public int		value;
	public String	text;
	public boolean	solid;
	public static int sortOrder = 0;

	/**
	 * Applies one field; codes other than 1, 2, 4 and 5 read no bytes and change nothing.
	 * readEntry and readHeader use the same code mapping.
	 */
	void readField(ByteBuffer2 buff, int code, byte dummy) {
		try {
			if (1 == code) {
				kind = NodeHashTable.byteToChar(buff.readByte(964429926), 124736454);
			} else if (2 == code) {
				value = buff.readInt((byte) 96) * 1020162863;
			} else if (code == 4) {
				// Code 4 carries no data; it only turns solid off, and no code turns it back on.
				solid = false;
			} else if (5 == code) {
				text = buff.readString(-1674728962);
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.c(" + ')');
		}
	}


	/**
	 * Loops until a zero code, so each record must end with a zero byte; a code may repeat, and
	 * the last one read wins.
	 */
	void readAll(ByteBuffer2 buff, int dummy) {
		try {
			while (true) {
				int code = buff.readUnsignedByte((byte) 53);
				if (0 == code) {
					break;
				}
				readField(buff, code, (byte) -31);
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.m(" + ')');
		}
	}


	LookupResult() {
		try {
			solid = true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.<init>(" + ')');
		}
	}


	/**
	 * True only when code 1 gave the kind 's'; isSolidChecked, isSolidFlag and isSolidMode make
	 * the same test.
	 */
	public boolean isText(int unused) {
		return kind == 's';
	}


	/**
	 * Same loop as readAll and readSettings, without the exception wrapping.
	 */
	void readOptions(ByteBuffer2 buff) {
		while (true) {
			int code = buff.readUnsignedByte((byte) 48);
			if (0 == code) {
				break;
			}
			readField(buff, code, (byte) -41);
		}
	}


	void readSettings(ByteBuffer2 buff) {
		while (true) {
			int code = buff.readUnsignedByte((byte) -48);
			if (0 == code) {
				break;
			}
			readField(buff, code, (byte) -95);
		}
	}


	public boolean isSolidChecked(int dummy) {
		try {
			return kind == 's';
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.k(" + ')');
		}
	}


	void readEntry(ByteBuffer2 buff, int code) {
		if (1 == code) {
			kind = NodeHashTable.byteToChar(buff.readByte(-1248929968), -634408290);
		} else if (2 == code) {
			value = buff.readInt((byte) 55) * 1020162863;
		} else if (code == 4) {
			solid = false;
		} else if (5 == code) {
			text = buff.readString(1410213655);
		}
	}


	public boolean isSolidFlag() {
		return kind == 's';
	}


	void readHeader(ByteBuffer2 buff, int code) {
		if (1 == code) {
			kind = NodeHashTable.byteToChar(buff.readByte(-1808519235), -2144372594);
		} else if (2 == code) {
			value = buff.readInt((byte) 65) * 1020162863;
		} else if (code == 4) {
			solid = false;
		} else if (5 == code) {
			text = buff.readString(-2012885773);
		}
	}


	public boolean isSolidMode() {
		return kind == 's';
	}


	static final void setScriptString(Actor actor, ActorFlags actorFlags, ScriptState scriptState, byte dummy) {
		try {
			int[] scriptTokens;
			// Takes the string from the object stack, moving objectSp before the read.
			String rawString = (String) scriptState.objectValues[(scriptState.objectSp -= -1650705371) * -290357331];

			// a parsed argument list means the string carries one trailing marker character
			if ((scriptTokens = OperandParser.parseArray(rawString, scriptState, (byte) -49)) != null) {
				rawString = rawString.substring(0, rawString.length() - 1);
			}

			// When parseArray found no list, intArgs is set to null and the string is loaded
			// whole.
			actor.stringHook = StringLoader.loadString(rawString, scriptState, -87183540);
			actor.intArgs = scriptTokens;
			actor.stringSet = true;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.mo(" + ')');
		}
	}


	static final void popStack(ScriptState scriptState, int dummy) {
		try {
			scriptState.intSpCounter -= 1736754263;
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.aou(" + ')');
		}
	}


	static final void lookupCharacter(ScriptState scriptState, int dummy) {
		try {
			// Reads a table id and a character from two adjacent stack slots, then writes one
			// result over the first of them; a character of -1 gives -1 without touching the
			// store.
			scriptState.intSpCounter -= -821458770;
			int tableId = scriptState.intValues[scriptState.intSpCounter * 1482319719];
			int character = scriptState.intValues[1 + scriptState.intSpCounter * 1482319719];
			if (character == -1) {
				scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = -1;
			} else {
				scriptState.intValues[(scriptState.intSpCounter += 1736754263) * 1482319719 - 1] = TileOverlayData.frameSource.storeEntries(tableId, (byte) 13).lookup((char) character, (byte) -108);
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.aeg(" + ')');
		}
	}


	static final void applyMatrix(ScriptState scriptState, int dummy) throws Settings {
		try {
			// Takes four ints from the stack: three become the position, and the fourth is divided
			// by 1000 for the time, so 50 gives 0.05F.
			scriptState.intSpCounter -= -1642917540;
			int xRes = scriptState.intValues[1482319719 * scriptState.intSpCounter];
			int yRes = scriptState.intValues[scriptState.intSpCounter * 1482319719 + 1];
			int defaultRes = scriptState.intValues[2 + 1482319719 * scriptState.intSpCounter];
			int maxFps = scriptState.intValues[1482319719 * scriptState.intSpCounter + 3];
			Position res = Position.create(xRes, yRes, defaultRes);
			// -1 stands for no limit
			if (-1.0F == res.x) {
				res.x = Float.POSITIVE_INFINITY;
			}
			if (res.y == -1.0F) {
				res.y = Float.POSITIVE_INFINITY;
			}
			if (res.z == -1.0F) {
				res.z = Float.POSITIVE_INFINITY;
			}
			IntLookup.camera.setPosition(res, -611708878);
			IntLookup.camera.setTime(maxFps / 1000.0F, 935082320);
			// Normalized only after the camera has been given it.
			res.normalize();
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.akn(" + ')');
		}
	}


	static void updateClientState(byte dummy) {
		try {
			// States that pass isCompareOpcode go to 2 when client.id has a stream and to 11 when
			// it has none; otherwise states 5, 11 and 12 go to 17, and any other state is left as
			// it is.
			if (RequestTask.isCompareOpcode(1766317249 * client.gameState, 1767065283)) {
				if (client.id.getStream(140359369) == null) {
					GameStateTask.changeGameState(11, (byte) -94);
				} else {
					GameStateTask.changeGameState(2, (byte) -12);
				}
			} else if (11 != 1766317249 * client.gameState && 12 != client.gameState * 1766317249) {
				if (1766317249 * client.gameState == 5) {
					GameStateTask.changeGameState(17, (byte) -69);
				}
			} else {
				GameStateTask.changeGameState(17, (byte) -100);
			}
		} catch (RuntimeException ex) {
			throw ColourTables.wrapException(ex, "za.h(" + ')');
		}
	}

	/**
	 * Marks the settings as saved: clears client.settingsChanged, which the settings setters
	 * raise, as the other callers of ToggleMessage.sharedSettings.save do after saving.
	 */
	static void reset(int dummy) {
		client.settingsChanged = false;
	}
}
