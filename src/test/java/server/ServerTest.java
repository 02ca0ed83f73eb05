/*
 * Starts one Server, built with 1901, before all tests and drives it end to end over real sockets.
 * The tests fetch cache groups and the master index over HTTP, and fetch one group over the game
 * port with its reply XORed. They log in, and play a game session whose opcodes are offset by
 * Isaac ciphers. The get helper returns raw HTTP bodies. connect builds a login packet with an
 * RSA-encrypted key block and an XTEA-encrypted name and password, and both login and the session
 * test use it. The walk test drives a GameSession in memory, with no server.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerTest {

	/**
	 * Shared by all tests in the class; start creates it once before them and stop ends it once
	 * after them.
	 */
	static Server server;

	@BeforeAll
	static void start() throws IOException {
		server = new Server(1901);
		server.start();
	}

	@AfterAll
	static void stop() throws IOException {
		server.stop();
	}

	@Test
	void queueServesGroupWithTheCrcOfItsReferenceTable() throws IOException {
		// The buffer starts five bytes into group 7 of archive 255, past its header.
		byte[] table = get(255, 7);
		ByteBuffer b = ByteBuffer.wrap(table, 5, table.length - 5);
		// A leading 6, then an int and a byte that the test skips.
		assertEquals(6, b.get());
		b.getInt();
		b.get();
		// The config archive holds group 0, the underlays and the client var types.
		assertEquals(3, b.getShort());
		// Group ids are delta-coded: each short is added to the previous id, so 0, UNDERLAYS and
		// CLIENT_VARS - UNDERLAYS give ids 0, UNDERLAYS and CLIENT_VARS.
		assertEquals(0, b.getShort());
		assertEquals(GameData.UNDERLAYS, b.getShort());
		assertEquals(GameScreen.CLIENT_VARS - GameData.UNDERLAYS, b.getShort());
		// The first CRC after the id list, compared at the end with the container the socket
		// returns.
		int crc = b.getInt();
		// Cache requests use the same port as game logins, 40000 plus the server id.
		try (Socket socket = new Socket("127.0.0.1", 40000 + server.id())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// The 0x5a in this request is the value the reply is XORed with below.
			out.write(new byte[] {3, 0, 0, 0, 0, 0, 4, 0x5a, 0, 0, 0, 0, 1, 7, 0, 0, 0, 0});
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[10];
			// The ten-byte head is decoded on its own first, because it carries the length needed
			// to size the rest.
			in.readFully(head);
			for (int i = 0; i < head.length; i++) {
				head[i] ^= 0x5a;
			}
			ByteBuffer h = ByteBuffer.wrap(head);
			assertEquals(7, h.get());
			assertEquals(0, h.getInt());
			assertEquals(2, h.get());
			// Byte 5 of the head starts the container, with a byte and then the int length. The
			// container is nine bytes longer than that length, and five of those bytes came in the
			// head: a length of 100 gives a 109-byte array and 104 more bytes read.
			byte[] container = new byte[9 + h.getInt()];
			// The head is already decoded, so its five bytes are copied as they are, and the loop
			// below XORs only the bytes read after them.
			System.arraycopy(head, 5, container, 0, 5);
			in.readFully(container, 5, container.length - 5);
			for (int i = 5; i < container.length; i++) {
				container[i] ^= 0x5a;
			}
			// A match shows the served container is the one the reference table's CRC describes.
			assertEquals(crc, CacheBuilder.crc(container));
		}
	}

	@Test
	void masterIndexIsSignedWithItsDigestAndHoldsEachTablesCrc() throws IOException {
		// Laid out as a count byte at offset 5, then 80 bytes per reference table, then one byte
		// and a 64-byte Whirlpool digest.
		byte[] index = get(255, 255);
		int count = index[5];
		int end = 6 + 80 * count;
		assertEquals(end + 65, index.length);
		// The digest covers offset 5 up to end, the count and every entry, and sits after the
		// single byte at end.
		assertArrayEquals(CacheBuilder.whirlpool(index, 5, end - 5), Arrays.copyOfRange(index, end + 1, end + 65));
		// Entry i starts at 6 + 80 * i with its table's CRC, so entry 7 must hold the CRC of what
		// get(255, 7) returns.
		assertEquals(CacheBuilder.crc(get(255, 7)), ByteBuffer.wrap(index, 6 + 80 * 7, 4).getInt());
	}

	static byte[] get(int archive, int group) throws IOException {
		// Requests /ms on the web port with m=0, the archive and the group, and returns the whole
		// response body.
		try (InputStream in = new URL("http://127.0.0.1:" + server.webPort() + "/ms?m=0&a=" + archive + "&g=" + group).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	void loginAcceptsAnAccountAndRefusesAWrongPassword() throws IOException {
		// Code 2 accepts; a wrong password and an unknown name both get 3.
		assertEquals(2, login("player", "password"));
		assertEquals(3, login("player", "wrong"));
		assertEquals(3, login("nobody", "password"));
	}

	@Test
	void gameSessionPlacesThePlayerAndAnswersWalkAndLogout() throws IOException {
		try (Socket socket = connect("player", "password")) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// The reply code, a 0 byte and the player index come before any cipher is used.
			assertEquals(2, in.read());
			assertEquals(0, in.read());
			assertEquals(LoginService.PLAYER_INDEX, in.readUnsignedShort());
			// The server's cipher is seeded with each key plus 50.
			Isaac fromServer = new Isaac(new int[] {61, 72, 83, 94});
			// The client's cipher uses the session keys unchanged, as sent in the login block.
			Isaac toServer = new Isaac(KEYS);
			// The map area's south-west tile, then the player in its middle.
			assertEquals(GameSession.REBUILD_REGION, in.read() - fromServer.next() & 0xff);
			DataInputStream region = new DataInputStream(new ByteArrayInputStream(in.readNBytes(in.readUnsignedShort())));
			int baseX = region.readUnsignedShort();
			int baseY = region.readUnsignedShort();
			// The int holds START_X << 14 | START_Y shifted left by two, so the shift drops its
			// two low bits.
			assertEquals(GameSession.START_X << 14 | GameSession.START_Y, region.readInt() >>> 2);
			// The base is half an area west and south of the start: for example, START_X 3200 with
			// AREA_SIZE 104 would give 3148.
			assertEquals(GameSession.START_X - GameSession.AREA_SIZE / 2, baseX);
			assertEquals(GameSession.START_Y - GameSession.AREA_SIZE / 2, baseY);
			// The player's look: the player stays and has an appearance block, with its name.
			assertEquals(GameSession.PLAYER_INFO, in.read() - fromServer.next() & 0xff);
			byte[] look = in.readNBytes(in.readUnsignedShort());
			assertEquals(0b1_00_1_0000, look[0] & 0xff);
			// 4 + 2046 bits of players in 257 bytes, then the block: its mask, its size, its flags, the name.
			assertEquals(GameSession.APPEARANCE, look[257] & 0xff);
			// Six ISO-8859-1 name bytes, starting three bytes after the mask at 257.
			assertEquals("player", new String(look, 260, 6, "ISO-8859-1"));
			assertEquals(GameSession.ROOT_INTERFACE, in.read() - fromServer.next() & 0xff);
			assertEquals(GameScreen.INTERFACE, in.readUnsignedShort());
			assertEquals(GameSession.COMPONENT_SETTINGS, in.read() - fromServer.next() & 0xff);
			// A fixed ten-byte payload, skipped unread.
			in.readNBytes(10);
			assertEquals(GameSession.NPC_INFO, in.read() - fromServer.next() & 0xff);
			in.readNBytes(in.readUnsignedShort());
			// Each loc: its zone, then the loc at its offset in the zone.
			for (int[] loc : GameSession.LOCS) {
				// The player sits at AREA_SIZE / 2 in the area, so adding the loc's offset from
				// the start gives its tile relative to the base.
				int x = GameSession.AREA_SIZE / 2 + loc[1];
				int y = GameSession.AREA_SIZE / 2 + loc[2];
				assertEquals(GameSession.ZONE_BASE, in.read() - fromServer.next() & 0xff);
				// The zone is the tile rounded down to a multiple of 8, so x 53 gives 48; the
				// third byte is 0.
				assertArrayEquals(new byte[] {(byte) (x & ~7), (byte) (y & ~7), 0}, in.readNBytes(3));
				assertEquals(GameSession.ZONE_ADD_LOC, in.read() - fromServer.next() & 0xff);
				byte[] add = in.readNBytes(4);
				// The low three bits of x and y are packed as high and low nibble and sent with
				// 128 added: x 53 and y 50 give 5 << 4 | 2 = 82.
				assertEquals((x & 7) << 4 | y & 7, add[0] - 128 & 0xff);
				// The loc id is big-endian, with 128 added to its low byte.
				assertEquals(loc[0], (add[1] & 0xff) << 8 | add[2] - 128 & 0xff);
				// The last byte is the negation of loc[3] << 2 | loc[4].
				assertEquals(loc[3] << 2 | loc[4], -add[3] & 0xff);
			}
			// The statue's own models, the dropped item and the tile text, each after its zone, then the reflection check.
			for (int[] packet : new int[][] {{GameSession.ZONE_LOC_MODELS, -2}, {GameSession.ZONE_ADD_ITEM, 5}, {GameSession.ZONE_TILE_TEXT, -1}}) {
				assertEquals(GameSession.ZONE_BASE, in.read() - fromServer.next() & 0xff);
				in.readNBytes(3);
				assertEquals(packet[0], in.read() - fromServer.next() & 0xff);
				// -2 marks a two-byte length prefix, -1 a one-byte prefix, and any other value is
				// the fixed payload size.
				in.readNBytes(packet[1] == -2 ? in.readUnsignedShort() : packet[1] == -1 ? in.read() : packet[1]);
			}
			assertEquals(GameSession.REFLECTION_CHECK, in.read() - fromServer.next() & 0xff);
			in.readNBytes(in.readUnsignedShort());
			// A walk one tile north-east comes back as one step in direction 7.
			out.write(GameSession.MOVE_CLICK + toServer.next());
			out.writeShort(GameSession.START_X + 1);
			out.writeShort(GameSession.START_Y + 1);
			out.write(0);
			assertEquals(GameSession.PLAYER_INFO, in.read() - fromServer.next() & 0xff);
			byte[] step = in.readNBytes(in.readUnsignedShort());
			assertEquals(0b1_01_111_0_0, step[0] & 0xff);
			// A CLOSE with a one-byte zero payload is answered with LOGOUT.
			out.write(GameSession.CLOSE + toServer.next());
			out.write(0);
			assertEquals(GameSession.LOGOUT, in.read() - fromServer.next() & 0xff);
			// -1 is end of stream, so the server has closed its side.
			assertEquals(-1, in.read());
		}
	}

	@Test
	void walkGoesAroundLocsAndRunsTwoTilesATick() throws IOException {
		// Built on an in-memory stream, with no server or socket.
		GameSession session = new GameSession(new ByteArrayOutputStream(), new Isaac(KEYS), "walker");
		// Indexes 1 and 2 of a LOCS entry hold the loc's offset from the start tile.
		int locX = GameSession.START_X + GameSession.LOCS[0][1];
		int locY = GameSession.START_Y + GameSession.LOCS[0][2];
		// From south of the loc to north of it: around it, without cutting its corners.
		session.x = locX;
		session.y = locY - 1;
		// The route leaves out the starting tile: all four of its tiles are free and the last is
		// the target.
		ArrayDeque<int[]> route = session.route(locX, locY + 1);
		assertEquals(4, route.size());
		for (int[] tile : route) {
			assertEquals(false, GameSession.blocked(tile[0], tile[1]));
		}
		assertArrayEquals(new int[] {locX, locY + 1}, route.getLast());
		// The loc's own tile can't be reached: the route from the start ends beside it.
		session.x = GameSession.START_X;
		session.y = GameSession.START_Y;
		// The route to a loc's tile ends on the free tile just south of it instead of failing.
		assertArrayEquals(new int[] {locX, locY - 1}, session.route(locX, locY).getLast());

		// Running two tiles east is one step in run direction 8, then no update block.
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// A fresh session with its own stream, so sent holds only what this walk writes.
		session = new GameSession(sent, new Isaac(KEYS), "runner");
		// A MOVE_CLICK payload: target x and y as big-endian shorts, then 1, the run flag.
		session.handle(GameSession.MOVE_CLICK, new byte[] {GameSession.START_X + 2 >> 8, (byte) (GameSession.START_X + 2),
				GameSession.START_Y >> 8, (byte) GameSession.START_Y, 1});
		// One tick covers both tiles.
		session.step();
		assertEquals(GameSession.START_X + 2, session.x);
		// Index 3 skips the opcode and the two-byte length to reach the first payload byte.
		assertEquals(0b1_10_1000_0, sent.toByteArray()[3] & 0xff);
	}

	/**
	 * Used for the login block, the client cipher and the XTEA key.
	 */
	static final int[] KEYS = {11, 22, 33, 44};

	/** Sends a game login as GameState2.buildLoginPacket writes it; returns the reply code. */
	static int login(String name, String password) throws IOException {
		try (Socket socket = connect(name, password)) {
			return socket.getInputStream().read();
		}
	}

	/** Connects and sends a game login with the session keys KEYS. */
	static Socket connect(String name, String password) throws IOException {
		int[] keys = KEYS;
		// 10 as a big-endian int, whose zero first byte keeps the BigInteger positive, then the
		// four keys little-endian, then zeros up to 62 bytes.
		ByteBuffer rsa = ByteBuffer.allocate(62);
		rsa.putInt(10).order(ByteOrder.LITTLE_ENDIAN);
		for (int key : keys) {
			rsa.putInt(key);
		}
		// Encrypted with the exponent and modulus taken from the server's login service.
		byte[] block = new BigInteger(rsa.array()).modPow(server.login.exponent, server.login.modulus).toByteArray();
		ByteArrayOutputStream secret = new ByteArrayOutputStream();
		// A zero byte, then the name and the password, each ending in a NUL, in CP1252.
		secret.write(0);
		secret.write((name + "\0" + password + "\0").getBytes(LoginService.CP1252));
		byte[] tail = secret.toByteArray();
		ByteBuffer x = ByteBuffer.wrap(tail);
		// XTEA with the session keys, in place, over each whole 8-byte block; a trailing part
		// shorter than 8 bytes goes out as it is.
		for (int at = 0; at + 8 <= tail.length; at += 8) {
			int v0 = x.getInt(at);
			int v1 = x.getInt(at + 4);
			int sum = 0;
			// 32 rounds with delta 0x9E3779B9: the key is picked by sum's low two bits before the
			// delta is added and by bits 11 and 12 after it.
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			x.putInt(at, v0);
			x.putInt(at + 4, v1);
		}
		Socket socket = new Socket("127.0.0.1", 40000 + server.id());
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeByte(3);
		// The length counts the two ints, the block-length short, the block and the tail.
		out.writeShort(8 + 2 + block.length + tail.length);
		out.writeInt(1);
		out.writeInt(1);
		out.writeShort(block.length);
		out.write(block);
		out.write(tail);
		// Returned open and unread; the caller reads the reply and closes the socket.
		return socket;
	}
}
