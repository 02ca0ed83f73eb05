package unnamed;

import java.io.IOException;

/**
 * The lobby and game login that LoginHandler.setLoginDetails starts, stepped by process once per
 * client tick. The phase says which: 172 logs in to the lobby (game state 16) on client.id, 289 to
 * the game world (game state 9 until the map area arrives) on client.connection. The
 * server's one-byte reply is kept as the phase's response code (Console.setViewport): 2 means
 * accepted, -3 in progress, -4 no connection, -5 no reply in time; any other code is the server's
 * refusal, and a failure falls back to the state that LookupResult.updateClientState picks. After
 * a 2 come the members flag (client.isMembers) and, for the game world, the local player's index
 * (client.localIndex and client.localId), both read before the ciphers start.
 * <p>
 * The login packet: opcode (LoginProt, plain), a two-byte size, revision and subrevision, the RSA
 * block of the session keys (ClientActions.writeSessionKeys), then, enciphered with those keys
 * (XTEA), a token flag and either the session id and token or the name and password.
 */
public class GameState2 {

	static boolean loginFlag;

	static boolean tokenLogin;

	static String username;

	static String password;

	/** Account session id for a token login; -1 when none is saved. */
	static long sessionId;

	static long sessionToken;

	static long firstToken;

	/** 172 for the lobby, 289 for the game (read as phase * -47430143). */
	static int phase;

	/** Stage shown on the login screen; -1 while none (read as loginStage * 1391949991). */
	static int loginStage;

	/** Step of the login: 1 idle, 17 connect and send, 18 wait for the reply. */
	static int mode = 1448084985;

	/** Response code of the lobby and of the game login. */
	static int viewX;

	static int viewY;

	static String statusText;

	static String statusDetail;

	static int stepCounter;

	static int stepTimer;

	static int stepIndex;

	static int loginTicks;

	static int loginErrors;

	/** The connection that the running login uses. */
	static SlotCache connection;

	/** Session keys of the running login. */
	static int[] keys;

	static final int TIMEOUT_TICKS = 500;

	/** Advances the login by one step; does nothing while no login runs. */
	static void process(int dummy) {
		int step = mode * 1195617353;
		if (step == 1) {
			return;
		}
		try {
			// The 501st tick of a login fails it with -5.
			if (++loginTicks > TIMEOUT_TICKS) {
				fail(-5);
				return;
			}
			if (step == 17) {
				// The game login uses client.connection and the lobby login uses client.id.
				connection = phase * -47430143 == 289 ? client.connection : client.id;
				connection.failed = false;
				connection.open(Monitors.openConnection(UrlCodec.sharedInstance.resolve(0), 15000, (byte) 0),
						UrlCodec.sharedInstance.endpoint, 0);
				connection.reset(0);
				connection.send(buildLoginPacket(), 0);
				connection.flush(0);
				mode = 18 * 1448084985;
				// The step also changes locally, so a reply is looked for in this same tick.
				step = 18;
			}
			if (step == 18) {
				Assets stream = connection.getStream(0);
				if (stream == null) {
					fail(-4);
					return;
				}
				// The login stays in step 18 until the reply byte arrives.
				if (!stream.isAvailable(1, 0)) {
					return;
				}
				byte[] reply = new byte[1];
				stream.read(reply, 0, 1, 0);
				// Masked to 0..255, so a server code never matches the login's own negative codes.
				int code = reply[0] & 0xff;
				// Back to idle before any outcome, so later ticks do nothing.
				mode = 1448084985;
				if (code != 2) {
					// A refusal only closes the connection and keeps the code. Unlike fail, it
					// does not change the game state.
					connection.close(0);
					Console.setViewport(code, 0);
					return;
				}
				// An accepted login goes on with the account's members flag (1 for members) and, in
				// the game world, the local player's two-byte index in the player table.
				stream.read(reply, 0, 1, 0);
				client.isMembers = reply[0] == 1;
				if (phase * -47430143 == 289) {
					byte[] index = new byte[2];
					stream.read(index, 0, 2, 0);
					// The index is big-endian; for example, bytes 0x01 0x2c give 300.
					int local = (index[0] & 0xff) << 8 | index[1] & 0xff;
					client.localIndex = local * -738519175;
					client.localId = local * 1620939783;
					// A new game session sends the settings again (RenderQueue).
					client.settingsSent = false;
				}
				// The ciphers are in place before any packet after the reply is read.
				start();
				Console.setViewport(2, 0);
				if (phase * -47430143 == 289) {
					// In the game world: the lobby connection closes and the client waits for its
					// map area (state 9) until SceneManager.loadRegion enters the game (19).
					client.id.close(0);
					GameStateTask.changeGameState(9, (byte) 0);
				} else {
					GameStateTask.changeGameState(16, (byte) 0);
				}
			}
		} catch (IOException e) {
			// A failed connection is tried once more on the other port before the login gives up.
			if (++loginErrors < 2) {
				UrlCodec.sharedInstance.reset(0);
				connection.close(0);
				// Step 17 reconnects and sends the packet again on the next tick.
				mode = 17 * 1448084985;
			} else {
				fail(-4);
			}
		}
	}

	/** Builds the login packet and keeps its session keys. */
	static PooledBuffer buildLoginPacket() {
		PooledBuffer packet = PooledBuffer.createEmpty();
		ByteStream buffer = packet.buffer;
		buffer.writeByte((phase * -47430143 == 289 ? LoginProt.GAME : LoginProt.LOBBY).opcode * 2087126207, 0);
		// The size is written as 0 for now; putLength fills it in once the packet is complete.
		buffer.writeShort(0, 0);
		int start = buffer.position * 421967667;
		buffer.writeInt(client.revision * -359762931, 0);
		buffer.writeInt(client.subRevision * -2013609075, 0);
		keys = ClientActions.writeSessionKeys(packet);
		int secret = buffer.position * 421967667;
		buffer.writeByte(tokenLogin ? 1 : 0, 0);
		if (tokenLogin) {
			buffer.writeLong(sessionId * -3469600135743429117L);
			buffer.writeLong(sessionToken * -8566645190624485041L);
		} else {
			buffer.writeString(username, 0);
			buffer.writeString(password, 0);
		}
		// Only the bytes from the token flag on are enciphered. The opcode, size, revisions and
		// RSA block stay plain.
		buffer.writeRange(keys, secret, buffer.position * 421967667, 0);
		// The size counts the bytes after the two-byte size field.
		buffer.putLength(buffer.position * 421967667 - start, 0);
		return packet;
	}

	/**
	 * Sets up the ciphers of an accepted login and clears the packet state of its connection; a
	 * game login starts its session (ClientState3.resetClientState).
	 */
	static void start() {
		connection.cipher = new Listener(keys);
		int[] serverKeys = new int[4];
		for (int i = 0; i < 4; i++) {
			// inBuffer is deciphered with each session key raised by 50; for example, a key of 7
			// becomes 57.
			serverKeys[i] = keys[i] + 50;
		}
		connection.outCipher = new Listener(serverKeys);
		connection.inBuffer.setDecoderAt(connection.outCipher, 0);
		connection.olderPacket = null;
		connection.idleTicks = 0;
		if (phase * -47430143 == 289) {
			// A game session: no reflection check of an earlier one is left to answer; the
			// packet state, counters and skill trackers start afresh, and the session packet goes out.
			ReflectionLoader.clearCache();
			ClientState3.resetClientState(0);
			return;
		}
		// A lobby session clears its packet state here. A game session does this through
		// resetClientState.
		connection.inBuffer.position = 0;
		connection.currentPacket = null;
		connection.lastPacket = null;
		connection.previousPacket = null;
		connection.packetLength = 0;
	}

	/** Ends the login with a code of its own and falls back to the state before it. */
	static void fail(int code) {
		mode = 1448084985;
		if (connection != null) {
			connection.close(0);
		}
		Console.setViewport(code, 0);
		LookupResult.updateClientState((byte) 0);
	}

	/** Cancels a running login. */
	static void reset(int dummy) {
		if (mode * 1195617353 != 1) {
			mode = 1448084985;
			if (connection != null) {
				connection.close(0);
			}
		}
	}

	/**
	 * The console command "directlogin name password": logs in to the game world straight away,
	 * without the lobby. Returns false for a line that is not this command.
	 */
	static boolean directLogin(String command, int dummy) {
		if (!command.startsWith("directlogin ")) {
			return false;
		}
		// The limit of 2 keeps spaces in the password. For example, "user pass word" gives "user"
		// and "pass word". A missing password becomes "".
		String[] words = command.substring("directlogin ".length()).trim().split(" +", 2);
		phase = 289 * 1308080641;
		connection = client.connection;
		// A session id of -1 means none is saved, so the login goes by name and password.
		LoginHandler.setLoginDetails(false, false, words[0], words.length > 1 ? words[1] : "", -1L);
		return true;
	}

	/** The count that ScriptEventDispatcher.pushSessionCount pushes for scripts; read as {@code -214258071 * sessionCount}. */
	static int sessionCount;

	/** The world index that ErrorReport.pushWorldIndex pushes for scripts; read as {@code 1181070199 * worldId}. */
	static int worldId;

	/** Name and title that NamedSource.clearStrings resets to empty strings. */
	static String pendingName;

	static String pendingTitle;

	/**
	 * Whether a menu action uses the selected item or spell on its target (TextureIds sends these
	 * with the selection): on a loc (2), an NPC (8), a player (15), the local player (16), a
	 * ground item (17), a component (58) or a tile (59). Checks.isOrdered puts them at the head of
	 * their menu group, above the target's own options.
	 */
	static boolean isLowId(int action, int dummy) {
		return action == 2 || action == 8 || action == 15 || action == 16 || action == 17 || action == 58
				|| action == 59;
	}
}
