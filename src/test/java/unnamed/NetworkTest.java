package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Login, framing and dispatch against a small server on the loopback address.
 */
class NetworkTest {

	static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	static RSAPrivateKey privateKey;

	@BeforeAll
	static void keys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// The client's RSA block has to fit under this modulus. readHandshake right-aligns the
		// decrypted bytes into 62, so a longer result would overflow that buffer.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		privateKey = (RSAPrivateKey) pair.getPrivate();
		// The client encrypts its session keys with this public half. Only the test holds the
		// private exponent to read them back.
		EncryptionKeys.exponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent();
		EncryptionKeys.modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
	}

	@BeforeEach
	void connections() {
		// New connections each time, so no test sees a stream or a last packet left by another.
		client.id = new SlotCache();
		client.connection = new SlotCache();
		// A state that neither a refused login nor its fallback changes.
		client.gameState = 9 * -1327058111;
		GameState2.connection = client.id;
		GameState2.phase = 172 * 1308080641;
		GameState2.mode = 1448084985;
	}

	static int responseCode() {
		return GameState2.viewX * -2029421995;
	}

	/** Points the login server address at the test server (the first port is 40000 + 1099 + offset). */
	static void serveOn(ServerSocket server) {
		UrlCodec.sharedInstance = null;
		// The session info takes an offset from 41099. Port 41500, for example, is passed as 401.
		ClientConfig3.setSessionInfo(LOOPBACK.getHostAddress(), server.getLocalPort() - 41099, (byte) 0);
	}

	/** Steps the login until it has an answer. */
	static void runLogin() throws InterruptedException {
		// At most 400 ticks of 5 ms each, so a stalled login ends the loop and fails on the
		// assertions instead of hanging.
		for (int tick = 0; tick < 400 && GameState2.mode * 1195617353 != 1; tick++) {
			GameState2.process(0);
			Thread.sleep(5L);
		}
	}

	/**
	 * The server side of a login: checks the packet, answers code and returns the session keys
	 * from the RSA block; secret gets the deciphered part after it.
	 */
	static int[] serveLogin(Socket socket, int code, ByteBuffer[] secret) throws Exception {
		int[] keys = readHandshake(socket, LoginProt.LOBBY, 8, secret);
		socket.getOutputStream().write(code);
		if (code == 2) {
			// Not a member; this is a lobby login, so no player index follows.
			socket.getOutputStream().write(0);
		}
		return keys;
	}

	/**
	 * Reads a connection's opening packet of type prot, whose header (skipped) is header bytes
	 * long, and returns the session keys from the RSA block; secret gets the deciphered part after it.
	 */
	static int[] readHandshake(Socket socket, LoginProt prot, int header, ByteBuffer[] secret) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		// Opening packet layout: one opcode byte, an unsigned 2-byte payload length, then the
		// payload.
		assertEquals(prot.opcode * 2087126207, in.readUnsignedByte());
		byte[] payload = new byte[in.readUnsignedShort()];
		in.readFully(payload);
		ByteBuffer packet = ByteBuffer.wrap(payload);
		packet.position(header);
		// After the skipped header: a 2-byte length, then that many bytes of RSA block.
		byte[] block = new byte[packet.getShort() & 0xffff];
		packet.get(block);
		// BigInteger.toByteArray drops leading zero bytes, so the next two lines right-align the
		// result in 62 bytes to put them back.
		byte[] plain = new BigInteger(block).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
		ByteBuffer session = ByteBuffer.allocate(62);
		session.position(62 - plain.length);
		session.put(plain).flip();
		// The block's first int, big-endian, must be 10. The four session keys that follow are
		// little-endian.
		assertEquals(10, session.getInt());
		session.order(ByteOrder.LITTLE_ENDIAN);
		int[] keys = { session.getInt(), session.getInt(), session.getInt(), session.getInt() };
		// Everything after the RSA block is XTEA-enciphered with the same four keys.
		byte[] rest = new byte[packet.remaining()];
		packet.get(rest);
		decipher(rest, keys);
		secret[0] = ByteBuffer.wrap(rest);
		return keys;
	}

	/** XTEA, 32 rounds, on each whole 8-byte block. */
	static void decipher(byte[] data, int[] keys) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int at = 0; at + 8 <= data.length; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			// Deciphering starts from delta times 32 (wrapping in int) and runs the rounds
			// backwards. A trailing part shorter than 8 bytes is left as it is.
			int sum = 0x9E3779B9 * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9E3779B9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			buffer.putInt(at, v0);
			buffer.putInt(at + 4, v1);
		}
	}

	/**
	 * The server-to-client cipher is seeded with each session key plus 50. The client-to-server
	 * cipher uses the keys unchanged.
	 */
	static int[] plus50(int[] keys) {
		int[] result = new int[4];
		for (int i = 0; i < 4; i++) {
			result[i] = keys[i] + 50;
		}
		return result;
	}

	@Test
	void loginSucceedsAndBothSidesCipherAlike() throws Exception {
		// Already in the lobby state, so the switch on success changes nothing else.
		client.gameState = 16 * -1327058111;
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			serveOn(server);
			ByteBuffer[] secret = new ByteBuffer[1];
			CompletableFuture<Integer> served = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = server.accept()) {
					int[] keys = serveLogin(socket, 2, secret);
					Listener fromClient = new Listener(keys);
					Listener toClient = new Listener(plus50(keys));
					OutputStream out = socket.getOutputStream();
					out.write(ServerProt.KEEPALIVE.id * 935526901 + toClient.nextInt((byte) 0));
					// Subtraction binds tighter than &, so this is (byte - cipher value) & 0xff,
					// the unmasked opcode in 0..255.
					return socket.getInputStream().read() - fromClient.nextInt((byte) 0) & 0xff;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			LoginHandler.setLoginDetails(false, false, "alice", "secret", -1L);
			runLogin();
			assertEquals(2, responseCode());
			// Polls until readPacket reports a whole packet, for the same 2-second cap as
			// runLogin.
			for (int tick = 0; tick < 400 && !OpcodeEntry.readPacket(client.id, 0); tick++) {
				Thread.sleep(5L);
			}
			assertSame(ServerProt.KEEPALIVE, client.id.lastPacket);
			client.id.send(PooledBuffer.create(Definition.template, client.id.cipher, 0), 0);
			client.id.flush(0);
			assertEquals(Definition.template.getOpcode(), served.get());
			// The deciphered part starts with a zero byte, followed by the name and password, each
			// ending in a zero byte.
			assertEquals("\0alice\0secret\0", new String(secret[0].array(), 0, 14, "ISO-8859-1"));
		}
	}

	@Test
	void refusedLoginShowsTheServersCodeAndCloses() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			serveOn(server);
			CompletableFuture<int[]> served = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = server.accept()) {
					return serveLogin(socket, 3, new ByteBuffer[1]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			LoginHandler.setLoginDetails(false, false, "alice", "wrong", -1L);
			runLogin();
			served.get();
			assertEquals(3, responseCode());
			assertNull(client.id.getStream(0));
		}
	}

	@Test
	void tokenLoginSendsTheSessionIdAndToken() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			serveOn(server);
			ByteBuffer[] secret = new ByteBuffer[1];
			CompletableFuture<int[]> served = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = server.accept()) {
					return serveLogin(socket, 3, secret);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			GameState2.sessionToken = 0x1122334455667788L * 4049046998799193519L;
			LoginHandler.setLoginDetails(false, true, "", "", 987654321L);
			runLogin();
			served.get();
			// A token login writes flag 1, then the session id and the token as big-endian longs.
			assertEquals(1, secret[0].get());
			assertEquals(987654321L, secret[0].getLong());
			assertEquals(0x1122334455667788L, secret[0].getLong());
		}
	}

	@Test
	void unreachableServerIsTriedOnBothPortsThenGivesUp() throws Exception {
		// Binding and then closing gives a port that nothing listens on.
		ServerSocket closed = new ServerSocket(0, 1, LOOPBACK);
		serveOn(closed);
		closed.close();
		LoginHandler.setLoginDetails(false, false, "alice", "secret", -1L);
		runLogin();
		assertEquals(-4, responseCode());
		// Both ports are refused, so two errors are counted.
		assertEquals(2, GameState2.loginErrors);
		assertNull(client.id.getStream(0));
	}

	@Test
	void emptyNameOrPasswordIsRefusedBeforeConnecting() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			serveOn(server);
			// Without the 200 ms limit, the check that nothing connected would block.
			server.setSoTimeout(200);
			// An empty password fails at once with code 3, before any socket opens.
			assertFalse(LoginHandler.setLoginDetails(false, false, "alice", "", -1L));
			assertEquals(3, responseCode());
			assertFalse(LoginHandler.setLoginDetails(false, false, "", "secret", -1L));
			GameState2.process(0);
			assertThrows(SocketTimeoutException.class, server::accept);
			assertNull(client.id.getStream(0));
		}
	}

	@Test
	void sentPacketsAreFramedAsTheTableSays() throws Exception {
		client.gameState = 8 * -1327058111;
		int[] keys = { 5, 6, 7, 8 };
		// The NAME_PACKET body is XTEA-enciphered with keyBuffer, while its opcode is masked by
		// the connection's cipher.
		ClientActions.keyBuffer = new int[] { 1, 2, 3, 4 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			client.id.open(Monitors.openConnection(new Socket(LOOPBACK, server.getLocalPort()), 5000, (byte) 0), "test", 0);
			client.id.cipher = new Listener(keys);
			try (Socket socket = server.accept()) {
				ClientActions.sendValuePacket(1234);
				ClientActions.sendNamedPacketA("bob");
				client.id.flush(0);
				DataInputStream in = new DataInputStream(socket.getInputStream());
				Listener isaac = new Listener(keys);
				assertEquals(Definition.VALUE_PACKET.getOpcode(), in.read() - isaac.nextInt((byte) 0) & 0xff);
				// A fixed size of 4 means no length prefix follows the opcode. A size of -2 means
				// a 2-byte length comes first.
				assertEquals(4, Definition.VALUE_PACKET.getSize());
				assertEquals(1234, in.readInt());
				assertEquals(Definition.NAME_PACKET.getOpcode(), in.read() - isaac.nextInt((byte) 0) & 0xff);
				assertEquals(-2, Definition.NAME_PACKET.getSize());
				byte[] body = new byte[in.readUnsignedShort()];
				in.readFully(body);
				decipher(body, ClientActions.keyBuffer);
				assertEquals("bob\0", new String(body, 0, 4, "ISO-8859-1"));
				// A read that times out proves that nothing beyond the two packets was sent.
				socket.setSoTimeout(200);
				assertThrows(SocketTimeoutException.class, in::read);
			}
		}
	}

	@Test
	void accountFormOpensAndTheNameChecksReplySetsItsState() throws Exception {
		client.gameState = 17 * -1327058111;
		// The fonts' cache that the handshake's success clears.
		DrawUtils.fontHolder = new ObjectTable(mock(ResourceCache2.class), null, 0);
		client.gameMode = RecordStore.indexKinds(0)[0];
		StringTable.language = ClientConfig2.forId(0);
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			serveOn(server);
			ByteBuffer[] secret = new ByteBuffer[1];
			CompletableFuture<String> served = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = server.accept()) {
					int[] keys = readHandshake(socket, LoginProt.FORM, 4, secret);
					OutputStream out = socket.getOutputStream();
					out.write(2);
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// A new Listener on the same keys gives the same first value as the client's
					// outbound cipher.
					assertEquals(Definition.NAME_PACKET.getOpcode(), in.read() - new Listener(keys).nextInt((byte) 0) & 0xff);
					byte[] body = new byte[in.readUnsignedShort()];
					in.readFully(body);
					decipher(body, keys);
					// Taken: the request's opcode, then code 3.
					out.write(ServerProt.FORM_REPLY.id * 935526901 + new Listener(plus50(keys)).nextInt((byte) 0));
					out.write(new byte[] { (byte) Definition.NAME_PACKET.getOpcode(), 3 });
					return new String(body, 0, 7, "ISO-8859-1");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// The arming op, with the name on the string stack.
			ScriptState state = OptionMode.acquireFrame(0);
			state.objectValues[(state.objectSp -= 1650705371) * -290357331 - 1] = "newbie";
			ClientActions.openForm(state, 0);
			for (int tick = 0; tick < 400 && client.gameState * 1766317249 != 8; tick++) {
				LoginFlowState.updateLoginState(0);
				Thread.sleep(5L);
			}
			assertEquals(8, client.gameState * 1766317249);
			assertSame(ModeConstant.SECOND, ClientActions.getCurrentMode());
			assertEquals("newbie\0", new String(secret[0].array(), 0, 7, "ISO-8859-1"));
			ClientActions.sendNamedPacketA("player");
			// PENDING until the server's reply arrives, then REFUSED for code 3.
			assertSame(PacketTypeRegistry.PENDING, ClientActions.getState());
			client.id.flush(0);
			assertEquals("player\0", served.get());
			for (int tick = 0; tick < 400 && !OpcodeEntry.readPacket(client.id, 0); tick++) {
				Thread.sleep(5L);
			}
			assertSame(PacketTypeRegistry.REFUSED, ClientActions.getState());
		}
	}

	@Test
	void receivedPacketReachesItsDecoder() throws Exception {
		// The logout decoder resets the session (which forgets the packets read) and closes the
		// game connection; state 17 is where it leads.
		client.gameState = 17 * -1327058111;
		ChatPanelTest.startSession();
		int[] keys = { 9, 10, 11, 12 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			client.connection.open(Monitors.openConnection(new Socket(LOOPBACK, server.getLocalPort()), 5000, (byte) 0), "test", 0);
			client.connection.inBuffer.setDecoderAt(new Listener(keys), 0);
			try (Socket socket = server.accept()) {
				socket.getOutputStream().write(ServerProt.LOGOUT.id * 935526901 + new Listener(keys).nextInt((byte) 0));
				for (int tick = 0; tick < 400 && !OpcodeEntry.readPacket(client.connection, 0); tick++) {
					Thread.sleep(5L);
				}
				assertNull(client.connection.getStream(0));
			}
		}
	}

	/** Opens the game connection to server and returns the server's end; the client unmasks opcodes with keys. */
	static Socket openGame(ServerSocket server, int[] keys) throws Exception {
		client.connection.open(Monitors.openConnection(new Socket(LOOPBACK, server.getLocalPort()), 5000, (byte) 0), "test", 0);
		client.connection.inBuffer.setDecoderAt(new Listener(keys), 0);
		return server.accept();
	}

	/** Sends one packet of type, its opcode masked with the next value of cipher, and lets the client read it. */
	static void deliver(Socket socket, Listener cipher, ServerProt type, byte[] body) throws Exception {
		OutputStream out = socket.getOutputStream();
		out.write(type.id * 935526901 + cipher.nextInt((byte) 0));
		// Size -1 prefixes one length byte and -2 prefixes two, big-endian. A fixed size sends
		// only the body.
		if (type.size == -1) {
			out.write(body.length);
		} else if (type.size == -2) {
			out.write(body.length >> 8);
			out.write(body.length);
		} else if (type.size == -1) {
			out.write(body.length);
		}
		out.write(body);
		for (int tick = 0; tick < 400 && !OpcodeEntry.readPacket(client.connection, 0); tick++) {
			Thread.sleep(5L);
		}
		assertSame(type, client.connection.lastPacket);
	}

	/**
	 * Sends the map area as a game login awaits it: south-west tile (3000, 3100), the player at
	 * (3010, 3120) on plane 0, then 18 zero bits for each of the other 2046 player slots.
	 */
	static void enterMapArea(Socket socket, Listener cipher) throws Exception {
		client.gameState = 9 * -1327058111;
		// The game options, whose layout mode the camera starts in.
		ColorIds.sharedConfig = mock(Options.class);
		ToggleMessage.sharedSettings = new DataBuffer();
		SceneRenderer.surface = WorldFlags.createView(new java.awt.Canvas(), true, 0);
		client.localIndex = 1 * -738519175;
		// Two shorts, then the bit area: 30 bits for the local player and 18 for each of the 2046
		// others, rounded up to whole bytes (36858 bits gives 4608 bytes).
		ByteBuffer body = ByteBuffer.allocate(4 + (30 + 2046 * 18 + 7) / 8);
		// x sits in the high half of the int and y is shifted left by 2, leaving the low two bits
		// as plane 0.
		body.putShort((short) 3000).putShort((short) 3100).putInt(3010 << 16 | 3120 << 2);
		deliver(socket, cipher, ServerProt.REBUILD_REGION, body.array());
	}

	@Test
	void mapAreaPacketEntersTheGameWithThePlayerPlaced() throws Exception {
		int[] keys = { 13, 14, 15, 16 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			// an item that the last session left on the ground
			EntityDef.addItem(0, 3010, 3120, new Dimension2(1000, 1), 0);
			enterMapArea(socket, new Listener(keys));
			assertNull(client.groundItems.first(0));
			assertEquals(19, client.gameState * 1766317249);
			assertEquals(3000, client.AREA.base.x * 127679513);
			assertEquals(3100, client.AREA.base.y * 468558693);
			// The path is relative to the area base: 3010 - 3000 = 10 and 3120 - 3100 = 20.
			assertEquals(10, ClientGlobals.localPlayer.pathX[0]);
			assertEquals(20, ClientGlobals.localPlayer.pathY[0]);
		}
	}

	/**
	 * Makes every loc type scenery (shape 10) with one model and, as a toolkit is made, sets the
	 * renderer and the area's chunk flags; returns the loc types that it replaces.
	 */
	static DefinitionStore useSceneryTypes() {
		byte[] type = new Encoder().b(1, 1, 10, 1).s(100).b(0).bytes();
		DefinitionStore types = client.AREA.definitions;
		// Every byte[] request returns the same encoded type, so any loc id decodes as shape-10
		// scenery. Other calls get Mockito defaults.
		client.AREA.register(new DefinitionStore(null, ClientConfig2.English, false, mock(Archive2.class,
				invocation -> invocation.getMethod().getReturnType() == byte[].class ? type : RETURNS_DEFAULTS.answer(invocation)), null), 0);
		GameEngine.renderer = mock(Camera.class);
		LongWrapper.initCollisionGrid((short) 0);
		return types;
	}

	/** Puts back the loc types that useSceneryTypes replaced and empties the loc change queues. */
	static void restoreTypes(DefinitionStore types) {
		client.AREA.register(types, 0);
		GameEngine.renderer = null;
		LocTile.standardQueue = new NodeList();
		LocTile.priorityQueue = new NodeList();
	}

	/**
	 * The zone at area tile (8, 16), then loc type 300 at offset (4, 5) in it, shape 10 and
	 * rotation 1, as the stand-in server's addLoc writes them.
	 */
	static void addLoc(Socket socket, Listener cipher) throws Exception {
		deliver(socket, cipher, ServerProt.ZONE_BASE, new byte[] { 8, 16, 0 });
		// The offset byte is (4 << 4 | 5) + 128. Type 300 is high byte first, with 128 added to
		// the low byte. The shape and rotation byte is negated. In the scene that is tile (8 + 4,
		// 16 + 5) = (12, 21).
		deliver(socket, cipher, ServerProt.ZONE_SIX, new byte[] { (byte) ((4 << 4 | 5) + 128), 300 >> 8, (byte) (300 + 128), (byte) -(10 << 2 | 1) });
	}

	@Test
	void zoneUpdateAfterTheMapAreaPlacesItsLoc() throws Exception {
		DefinitionStore types = useSceneryTypes();
		int[] keys = { 17, 18, 19, 20 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			addLoc(socket, cipher);
			// What the client's step runs once the area has a scene.
			MessageBus.flushPendingNodes((byte) 0);
			Animable loc = (Animable) client.AREA.getScene(0).getSceneryObject(0, 12, 21, client.objectFilter, 0);
			assertEquals(300, loc.getMode((byte) 0));
			assertEquals(1, loc.getSlot(0));
			assertEquals(10, loc.lookupIndex(0));
		} finally {
			restoreTypes(types);
		}
	}

	@Test
	void locModelsPacketGivesThePlacedLocItsOwnModelsAndColours() throws Exception {
		DefinitionStore types = useSceneryTypes();
		int[] keys = { 21, 22, 23, 24 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			addLoc(socket, cipher);
			// Type 300 (bytes 1, 0, 3, 2 of the int) at the same offset, flags for the three lists,
			// shape 10 and rotation 1 (128 less them); model 7, colour 0x1234, texture 3.
			deliver(socket, cipher, ServerProt.ZONE_LOC_MODELS, new Encoder().b(300 >> 8, 300 & 0xff, 0, 0, 4 << 4 | 5, 2 | 4 | 8,
					128 - (10 << 2 | 1)).b(1).i(7).b(1).s(0x1234).b(1).s(3).bytes());
			MessageBus.flushPendingNodes((byte) 0);
			IndexedBlob own = ((MapLocEntity) client.AREA.getScene(0).getSceneryObject(0, 12, 21, client.objectFilter, 0)).helper.customisation;
			assertArrayEquals(new int[] { 7 }, own.intData);
			assertArrayEquals(new short[] { 0x1234 }, own.shortDataA);
			assertArrayEquals(new short[] { 3 }, own.shortDataB);
		} finally {
			restoreTypes(types);
		}
	}

	@Test
	void tileTextPacketQueuesItsTextOverItsTile() throws Exception {
		client.eventQueue = new NodeList();
		int[] keys = { 25, 26, 27, 28 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			// A skipped byte, offset (4, 5) in the zone at area tile (8, 16), 500 ticks, height 64,
			// yellow, the text.
			deliver(socket, cipher, ServerProt.ZONE_BASE, new byte[] { 8, 16, 0 });
			deliver(socket, cipher, ServerProt.ZONE_TILE_TEXT, new Encoder().b(0, 4 << 4 | 5).s(500).b(64).m(0xffff00).str("Hello").bytes());
			ObjectInfo text = (ObjectInfo) client.eventQueue.first(0);
			assertEquals("Hello", text.label);
			// The edges hold the area tile (8 + 4, 16 + 5).
			assertEquals(12, text.leftEdge * -1474974867);
			assertEquals(21, text.rightEdge * 573702877);
			// The text lasts 500 ticks from the current client tick.
			assertEquals(client.clientTick + 500, text.depthMax * -712125091);
			assertEquals(0xffff00, text.depthMin * 100832041);
		}
	}

	@Test
	void groundItemZoneUpdatesAddAndRemoveTheItem() throws Exception {
		int[] keys = { 29, 30, 31, 32 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			// 5 of item 1000 at offset (2, 3) of the zone at area tile (8, 16), world tile (3010, 3119),
			// as the stand-in server's addItem and removeItem write them.
			deliver(socket, cipher, ServerProt.ZONE_BASE, new byte[] { 8, 16, 0 });
			// The item id is low byte first, then the count plus 128, a zero byte, then the packed
			// offset. World tile: 3000 + 8 + 2 = 3010 and 3100 + 16 + 3 = 3119.
			deliver(socket, cipher, ServerProt.ZONE_FIVE_ALT, new byte[] { (byte) 1000, 1000 >> 8, (byte) (5 + 128), 0, 2 << 4 | 3 });
			long key = 3119 << 14 | 3010;
			Dimension2 item = (Dimension2) ((CameraState) client.groundItems.get(key)).state.first(0);
			assertEquals(1000, item.sizeX * 2088213913);
			assertEquals(5, item.sizeY * 7683145);
			// For removal the id is high byte first with 128 minus the low byte, and the offset
			// byte has 128 added.
			deliver(socket, cipher, ServerProt.ZONE_THREE, new byte[] { 1000 >> 8, (byte) (128 - 1000), (byte) ((2 << 4 | 3) + 128) });
			assertNull(client.groundItems.get(key));
		}
	}

	@Test
	void projectileFollowsItsTargetAndIsDroppedAtItsEnd() throws Exception {
		ConfigRegistry.effects = new ViewStore(null, null, mock(Archive2.class), null);
		// The packet times the flight by client.cycle, the step by client.frameTime: one count, as the client steps both.
		client.frameTime = client.cycle;
		int[] keys = { 33, 34, 35, 36 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			// From offset (2, 3) of the zone at area tile (8, 16) to the next tile north, after the
			// local player (-1 - its index 1); graphic 0, heights 4 and 4, no delay, 10 cycles,
			// straight (255), step 0.
			deliver(socket, cipher, ServerProt.ZONE_BASE, new byte[] { 8, 16, 0 });
			deliver(socket, cipher, ServerProt.ZONE_EIGHTEEN, new Encoder().b(2 << 3 | 3, 0, 1).s(-2, 0).b(4, 4).s(0, 10).b(255).s(0, 0).bytes());
			MovingEntity projectile = ((SessionHolder) client.projectiles.first(0)).session;
			client.elapsedTicks = 1460270017;
			// Ten steps match the flight's 10 cycles, so the projectile ends on its target.
			for (int step = 0; step < 10; step++) {
				client.frameTime++;
				ClientState4.updateActors(0);
			}
			Position at = projectile.getLocation().position;
			Position target = ClientGlobals.localPlayer.getLocation().position;
			assertEquals(target.x, at.x, 1.0F);
			assertEquals(target.z, at.z, 1.0F);
			assertEquals(-64.0F, at.y, 1.0F);
			// Two steps past the end of the flight drop the projectile from the list.
			client.frameTime += 2;
			ClientState4.updateActors(0);
			assertNull(client.projectiles.first(0));
		}
	}

	@Test
	void reflectionCheckIsAnsweredWithTheFieldsValueAndTheMethodsModifiers() throws Exception {
		// Clearing the cache leaves this check as the only pending one, so the answer and the
		// final empty check belong to it.
		ReflectionLoader.clearCache();
		client.cycle = 1234;
		int[] keys = { 37, 38, 39, 40 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			client.connection.cipher = new Listener(keys);
			// Check 99 has two parts. Op 0 reads the static field client.cycle. Op 4 reads the
			// modifiers of the no-argument void method takeInput.
			deliver(socket, new Listener(keys), ServerProt.REFLECTION_CHECK, new Encoder().b(2).i(99).b(0).str("unnamed.client").str("cycle")
					.b(4).str("unnamed.client").str("takeInput").b(0).str("void").bytes());
			ReflectionLoader.sendAnswer(0);
			client.connection.flush(0);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals(Definition.REFLECTION_ANSWER.getOpcode(), in.read() - new Listener(keys).nextInt((byte) 0) & 0xff);
			// The answer has a one-byte length: id, then for each part a status byte and a value,
			// then a CRC32 of all the bytes before those last 4.
			byte[] answer = new byte[in.read()];
			in.readFully(answer);
			ByteBuffer body = ByteBuffer.wrap(answer);
			assertEquals(99, body.getInt());
			assertEquals(0, body.get());
			assertEquals(1234, body.getInt());
			assertEquals(0, body.get());
			assertEquals(java.lang.reflect.Modifier.STATIC, body.getInt());
			java.util.zip.CRC32 crc = new java.util.zip.CRC32();
			crc.update(answer, 0, answer.length - 4);
			assertEquals((int) crc.getValue(), body.getInt());
			assertNull(ReflectionLoader.cache.first(0));
		}
	}

	@Test
	void cameraRecordSetsTheScriptedCameraThatModeFourLooksThrough() throws Exception {
		int[] keys = { 21, 22, 23, 24 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			Listener cipher = new Listener(keys);
			enterMapArea(socket, cipher);
			// As the stand-in writes it: flags 0x60, the look mode's rotation (looking west and 45
			// degrees down), then the eye 1000 units over the ground near the area's middle (world
			// units, y up).
			ByteBuffer record = ByteBuffer.allocate(29);
			record.put((byte) 0x60).putFloat(0.5F).putFloat(0.5F).putFloat(0.0F).putFloat((float) Math.sqrt(0.5));
			// World units are 512 to a tile (<< 9), and the y value is height above ground.
			record.putFloat((3052 << 9) + 300).putFloat(1000.0F).putFloat((3152 << 9) - 400);
			deliver(socket, cipher, ServerProt.CAMERA_UPDATE, record.array());
			// In mode 4 the steps move the scripted camera there (no player in view walks: its
			// animations have no store here), and the frame's eye is its eye.
			ByteCodec.localCount = 0;
			CacheFiles.resetClientState(4, 0);
			for (int step = 0; step < 10; step++) {
				World.step(0);
			}
			World.placeCamera(0);
			// Relative to the area base, 3052 - 3000 gives 52 tiles plus 300 units. Up is negative
			// here, so a height of 1000 reads -1000.
			assertEquals((52 << 9) + 300, ScrollState.cameraX * 133333741);
			assertEquals(-1000, Console.pendingCount * -781800491);
			assertEquals((52 << 9) - 400, PitchState.cameraY * -271636831);
			// Pitch and yaw as the other modes have them (16384 to a turn), to a unit.
			assertEquals(2048, GameStateTask.sessionCounter * -1323229803, 1);
			assertEquals(4096, AnimatedFloat.instanceCount * -2112344687, 1);
		} finally {
			// Back to no mode, the eye looking north (as the sounds are heard by it).
			CacheFiles.resetClientState(0, 0);
			AnimatedFloat.instanceCount = 0;
		}
	}

	@Test
	void componentSettingsPacketLetsTheComponentsOptionReachTheServer() throws Exception {
		Actor button = ComponentInputTest.onlyRoot();
		button.childIndex = -1675954991;
		int[] keys = { 41, 42, 43, 44 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			client.connection.cipher = new Listener(keys);
			Listener cipher = new Listener(keys);
			assertFalse(client.getSettings(button).hasOption(0, 0));
			// Its first option (bit 1), then, from a second packet, none.
			deliver(socket, cipher, ServerProt.COMPONENT_SETTINGS, new Encoder().i(5 << 16).s(-1).i(1 << 1).bytes());
			assertTrue(client.getSettings(button).hasOption(0, 0));
			client.gameState = 19 * -1327058111;
			ResourceCache5.handleObjectAction(1, 5 << 16, -1, "Camera", 0);
			client.connection.flush(0);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals(Definition.BUTTON_PACKET.getOpcode(), in.read() - new Listener(keys).nextInt((byte) 0) & 0xff);
			// The button packet sends the component id, the slot, then the option number 1.
			assertEquals(5 << 16, in.readInt());
			assertEquals(-1, in.readShort());
			assertEquals(1, in.read());
			deliver(socket, cipher, ServerProt.COMPONENT_SETTINGS, new Encoder().i(5 << 16).s(-1).i(0).bytes());
			assertFalse(client.getSettings(button).hasOption(0, 0));
		}
	}

	@Test
	void cameraAnglePacketSetsTheFollowCamerasPitchAndYaw() throws Exception {
		int[] keys = { 45, 46, 47, 48 };
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK); Socket socket = openGame(server, keys)) {
			// In eighths: pitch 1536, yaw 2048 (16384 to a turn), outside the scripted camera's mode.
			CacheFiles.resetClientState(2, 0);
			// Both angles are sent in eighths: 192 × 8 = 1536 and 256 × 8 = 2048.
			deliver(socket, new Listener(keys), ServerProt.CAMERA_ANGLE, new Encoder().s(192, 256).bytes());
			assertEquals(1536.0F, client.cameraPitch);
			assertEquals(2048, client.cameraYaw);
		} finally {
			CacheFiles.resetClientState(0, 0);
		}
	}
}
