package server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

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
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerTest {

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
		byte[] table = get(255, 7);
		ByteBuffer b = ByteBuffer.wrap(table, 5, table.length - 5);
		assertEquals(6, b.get());
		b.getInt();
		b.get();
		assertEquals(1, b.getShort());
		assertEquals(0, b.getShort());
		int crc = b.getInt();
		try (Socket socket = new Socket("127.0.0.1", 40000 + server.id())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.write(new byte[] {3, 0, 0, 0, 0, 0, 4, 0x5a, 0, 0, 0, 0, 1, 7, 0, 0, 0, 0});
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[10];
			in.readFully(head);
			for (int i = 0; i < head.length; i++) {
				head[i] ^= 0x5a;
			}
			ByteBuffer h = ByteBuffer.wrap(head);
			assertEquals(7, h.get());
			assertEquals(0, h.getInt());
			assertEquals(2, h.get());
			byte[] container = new byte[9 + h.getInt()];
			System.arraycopy(head, 5, container, 0, 5);
			in.readFully(container, 5, container.length - 5);
			for (int i = 5; i < container.length; i++) {
				container[i] ^= 0x5a;
			}
			assertEquals(crc, CacheBuilder.crc(container));
		}
	}

	@Test
	void masterIndexIsSignedWithItsDigestAndHoldsEachTablesCrc() throws IOException {
		byte[] index = get(255, 255);
		int count = index[5];
		int end = 6 + 80 * count;
		assertEquals(end + 65, index.length);
		assertArrayEquals(CacheBuilder.whirlpool(index, 5, end - 5), Arrays.copyOfRange(index, end + 1, end + 65));
		assertEquals(CacheBuilder.crc(get(255, 7)), ByteBuffer.wrap(index, 6 + 80 * 7, 4).getInt());
	}

	static byte[] get(int archive, int group) throws IOException {
		try (InputStream in = new URL("http://127.0.0.1:" + server.webPort() + "/ms?m=0&a=" + archive + "&g=" + group).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	void loginAcceptsAnAccountAndRefusesAWrongPassword() throws IOException {
		assertEquals(2, login("player", "password"));
		assertEquals(3, login("player", "wrong"));
		assertEquals(3, login("nobody", "password"));
	}

	/** Sends a game login as GameState2.buildLoginPacket writes it; returns the reply code. */
	static int login(String name, String password) throws IOException {
		int[] keys = {11, 22, 33, 44};
		ByteBuffer rsa = ByteBuffer.allocate(62);
		rsa.putInt(10).order(ByteOrder.LITTLE_ENDIAN);
		for (int key : keys) {
			rsa.putInt(key);
		}
		byte[] block = new BigInteger(rsa.array()).modPow(server.login.exponent, server.login.modulus).toByteArray();
		ByteArrayOutputStream secret = new ByteArrayOutputStream();
		secret.write(0);
		secret.write((name + "\0" + password + "\0").getBytes(LoginService.CP1252));
		byte[] tail = secret.toByteArray();
		ByteBuffer x = ByteBuffer.wrap(tail);
		for (int at = 0; at + 8 <= tail.length; at += 8) {
			int v0 = x.getInt(at);
			int v1 = x.getInt(at + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			x.putInt(at, v0);
			x.putInt(at + 4, v1);
		}
		try (Socket socket = new Socket("127.0.0.1", 40000 + server.id())) {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeByte(3);
			out.writeShort(8 + 2 + block.length + tail.length);
			out.writeInt(1);
			out.writeInt(1);
			out.writeShort(block.length);
			out.write(block);
			out.write(tail);
			return socket.getInputStream().read();
		}
	}
}
