package unnamed;

/**
 * State of the developer console: the line being typed and its cursor, the scroll position in the
 * output, the history position, the console script being run, and the panel's fade-in. The ints
 * are stored encoded, as their users read and write them.
 */
public class Launcher {

	/** The line being typed. */
	static String inputLine = "";
	/** The cursor's index in inputLine. */
	static int cursor;
	/** How many output lines the view is scrolled up. */
	static int scrollOffset;
	/** How many lines ConsoleLog.outputLines holds. */
	static int lineCount;
	/** The height of one output line in pixels, from the console font. */
	static int lineHeight;
	/** The height of the input row in pixels. */
	static int inputRows;
	/** How many typed commands back the history has been stepped; 0 for the line being typed. */
	static int historyIndex;
	/** The next line of AwtRasterBase.labels to run as a console script, or -1 when none runs. */
	static int scriptLine = -288805643;
	/** The panel's alpha, raised each tick until it reaches full strength. */
	static int chatAlpha;
	/** Whether the console has been opened. */
	static boolean initialised;

	/** The game key that opens and closes the console: the one left of 1 (KeyMap, AWT's back quote). */
	static final int TOGGLE_KEY = 28;

	/**
	 * Opens the console, or closes it, for each press of TOGGLE_KEY among the step's key events;
	 * opening fades the panel in and takes the line heights from the console's fonts
	 * (ScriptRunner.drawChatPanel: output in SceneLoader.modelArchive's, input in mapArchive's).
	 * Returns whether the console takes the step's keys: while it is open, and in the step that
	 * closes it, so that the key doesn't reach the interfaces.
	 */
	static boolean checkToggle(int dummy) {
		boolean toggled = false;
		// Each press flips the state. Two presses in one step leave the console as it was, yet the
		// keys are still reported as taken.
		for (int i = 0; i < client.keyEventCount * 705771489; i++) {
			if (client.keyEvents[i].readIntAt(0) == TOGGLE_KEY) {
				initialised = !initialised;
				toggled = true;
				if (initialised) {
					// The fade restarts from fully transparent on each opening.
					chatAlpha = 0;
					lineHeight = SceneLoader.modelArchive.lineHeight * 1118868451 * -1080059001;
					// The input row is two pixels taller than one line of its font. A line height
					// of 12 gives 14.
					inputRows = (SceneLoader.mapArchive.lineHeight * 1118868451 + 2) * 1867642551;
				}
			}
		}
		// toggled is tested first, so the closing press takes the keys even though initialised is
		// already false.
		return toggled || PlayerSync.isLaunched(0);
	}
	/**
	 * Reads the update blocks of a player update (Definition2.checkStreamPosition), after the
	 * movement that LayerNode.decode read: one for each of the ByteCodec.offset players listed in
	 * ByteCodec.maskIndices, in that order. A block starts with a mask byte; its bit 128 announces
	 * a second mask byte (bits 8 to 15). The parts follow in the order of their bits:
	 * 1 the look (a length byte and that many bytes, see NpcAvatar.setSharedBuffer), kept in
	 * ByteCodec.cachedAppearances for when the player comes back into view;
	 * 2 the actor faced, an unsigned short (65535 for none);
	 * 4 overhead text, a string;
	 * 8 hitmarks and health bars, laid out as the NPC update's (PlayerSync.updateNpcs);
	 * 16 the second block (a length byte and that many bytes), kept in ByteCodec.cachedSecondary;
	 * 32 the direction to face once standing still, an unsigned short.
	 */
	static void decode(ByteStream stream, int dummy) {
		for (int i = 0; i < ByteCodec.offset; i++) {
			int index = ByteCodec.maskIndices[i];
			NpcAvatar player = client.avatars[index];
			int mask = stream.readUnsignedByte(0);
			if ((mask & 128) != 0) {
				// The second byte supplies bits 8 to 15. Bytes 129 then 1 give 129 + 256 = 385.
				mask += stream.readUnsignedByte(0) << 8;
			}
			// Parts must be read in bit order. Each part's bytes sit right after the previous
			// part, so skipping one misreads the rest.
			if ((mask & 1) != 0) {
				ByteBuffer2 look = new ByteBuffer2(stream.readBytes(stream.readUnsignedByte(0), 0));
				// The look is cached before it is applied, so a player coming back into view gets
				// it again from LayerNode.decode.
				ByteCodec.cachedAppearances[index] = look;
				player.setAppearance(look, 0);
			}
			if ((mask & 2) != 0) {
				int target = stream.readUnsignedShort(0);
				// 65535 becomes -1, meaning no target.
				player.interactingIndex = (target == 65535 ? -1 : target) * 1027225177;
			}
			if ((mask & 4) != 0) {
				player.applyText(stream.readString(0), 0, 0, 255);
			}
			if ((mask & 8) != 0) {
				readMarkers(stream, player);
			}
			if ((mask & 16) != 0) {
				// The second block is cached for the same reason as the look.
				ByteBuffer2 block = new ByteBuffer2(stream.readBytes(stream.readUnsignedByte(0), 0));
				ByteCodec.cachedSecondary[index] = block;
				player.setSecondary(block, 0);
			}
			if ((mask & 32) != 0) {
				player.pendingOrientation = stream.readUnsignedShort(0) * 1164488315;
			}
		}
	}

	/**
	 * Hitmarks (a count byte, then each: a smart type, 32767 escaping to type, value, second type
	 * and second value as smarts, 32766 to no type and a value byte, else a smart value; then a
	 * smart duration) and health bars (a count byte, then each: smart id and smart change time,
	 * 32767 removing the bar, else a smart delay, the start fill byte and, for a positive change
	 * time, the end fill byte).
	 */
	private static void readMarkers(ByteStream stream, NpcAvatar player) {
		int markers = stream.readUnsignedByte(0);
		for (int k = 0; k < markers; k++) {
			int param = -1;
			int extra = -1;
			int type = stream.readSmart(0);
			int value;
			// 32767 escapes to four smarts: type, value, second type and second value.
			if (type == 32767) {
				type = stream.readSmart(0);
				value = stream.readSmart(0);
				param = stream.readSmart(0);
				extra = stream.readSmart(0);
			} else if (type == 32766) {
				type = -1;
				value = stream.readUnsignedByte(0);
			} else {
				value = stream.readSmart(0);
			}
			int duration = stream.readSmart(0);
			player.addMarker(type, value, param, extra, client.cycle, duration, 0);
		}
		int bars = stream.readUnsignedByte(0);
		for (int k = 0; k < bars; k++) {
			int id = stream.readSmart(0);
			int time = stream.readSmart(0);
			// A removed bar sends only its id and time, so continue skips the remaining reads.
			if (time == 32767) {
				player.removeMarker(id, 0);
				continue;
			}
			int delay = stream.readSmart(0);
			int startFill = stream.readUnsignedByte(0);
			// With a change time of 0, no end byte is sent and the end fill equals the start fill.
			int endFill = time > 0 ? stream.readUnsignedByte(0) : startFill;
			player.addSpriteEntry(id, client.cycle, time, delay, startFill, endFill, 0);
		}
	}
}
