package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in login and game server. The login packet (GameState2.buildLoginPacket): opcode
 * (2 lobby, 3 game; 1 opens the account-creation form, AccountForm), a two-byte size, revision and subrevision, the RSA block of the session keys
 * (two-byte length; 10, then four keys low byte first), then, XTEA-enciphered with the keys, a
 * token flag and the name and password. The reply is one byte: 2 for an account of the list, 3 for
 * a wrong name or password (and for a token login, which needs sessions that the stand-in lacks).
 * After 2 come the members flag (accounts are never members) and, for the game world, the
 * player's two-byte index; then the connection carries ISAAC-framed packets: the lobby's
 * keepalive (session), or the game world (GameSession).
 */
public class LoginService {

	static final Charset CP1252 = Charset.forName("windows-1252");

	/** Name (in lower case) and password of each account; the account-creation form adds to them. */
	static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>(Map.of("player", "password", "tester", "tester"));

	/** The opcode of the account-creation form's opening packet (LoginProt.FORM), served by AccountForm. */
	static final int FORM = 1;

	/** Payload size of each client packet (Definition) by opcode; -1 and -2: a size comes first. */
	static final int[] CLIENT_SIZES = {0, 4, -2, -2, 0, -2, 0, -2, -2, 12, 1, 6, 4, 1, -1, 13, -1, 7, -1, -1, -1, 3,
			4, 0, 5, 0, 0, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 4, -1, -1, -1, -1, 4, 4, 2, 4, -1, 6,
			21, 2, 17, 9, 9, 9, 9, 9, 9, 11, 3, 3, 3, 3, 3, 3, 11, 15, 7, 7, 7, 7, 7, 7, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 12,
			4, 5, 18, 7, 16, 16, -1};

	/** The player table's slot (0..2047) of the one player a game session has. */
	static final int PLAYER_INDEX = 1;

	/** Server packets (ServerProt): keepalive and logout. */
	static final int KEEPALIVE = 0;

	static final int LOGOUT = 1;

	/** Client packets (Definition): keepalive (template) and closing (closePacket). */
	static final int CLIENT_KEEPALIVE = 0;

	final BigInteger exponent;

	final BigInteger modulus;

	final BigInteger privateExponent;

	public LoginService() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			java.security.KeyPair pair = generator.generateKeyPair();
			RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
			exponent = publicKey.getPublicExponent();
			modulus = publicKey.getModulus();
			privateExponent = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads the login packet, answers it and, once accepted, runs the session. */
	void serve(DataInputStream in, OutputStream out) throws IOException {
		int opcode = in.readUnsignedByte();
		byte[] body = new byte[in.readUnsignedShort()];
		in.readFully(body);
		ByteBuffer buffer = ByteBuffer.wrap(body);
		// Revision and subrevision; the form's opening packet has two shorts in their place.
		buffer.position(opcode == FORM ? 4 : 8);
		byte[] block = new byte[buffer.getShort() & 0xffff];
		buffer.get(block);
		byte[] plain = new BigInteger(block).modPow(privateExponent, modulus).toByteArray();
		// The block held 62 bytes from a leading int 10; the number drops its leading zeros.
		ByteBuffer keyBlock = ByteBuffer.allocate(62);
		keyBlock.position(62 - plain.length);
		keyBlock.put(plain).flip();
		if (keyBlock.getInt() != 10) {
			out.write(3);
			return;
		}
		keyBlock.order(ByteOrder.LITTLE_ENDIAN);
		int[] keys = new int[4];
		for (int i = 0; i < 4; i++) {
			keys[i] = keyBlock.getInt();
		}
		decipher(body, buffer.position(), body.length, keys);
		if (opcode == FORM) {
			AccountForm.serve(body, buffer.position(), in, out, keys);
			return;
		}
		boolean token = body[buffer.position()] != 0;
		int at = buffer.position() + 1;
		String name = token ? null : string(body, at);
		String password = token ? null : string(body, at + name.getBytes(CP1252).length + 1);
		boolean accepted = name != null && password.equals(ACCOUNTS.get(name.toLowerCase()));
		System.out.println("login " + (opcode == 3 ? "game " : "lobby ") + name + (accepted ? " accepted" : " refused"));
		out.write(accepted ? 2 : 3);
		if (accepted) {
			// The members flag (never a member) and, for the game world, the player's index.
			out.write(0);
			if (opcode == 3) {
				out.write(PLAYER_INDEX >> 8);
				out.write(PLAYER_INDEX);
			}
		}
		out.flush();
		if (accepted) {
			int[] serverKeys = new int[4];
			for (int i = 0; i < 4; i++) {
				serverKeys[i] = keys[i] + 50;
			}
			if (opcode == 3) {
				new GameSession(out, new Isaac(serverKeys), name).run(in, new Isaac(keys));
			} else {
				session(in, out, new Isaac(keys), new Isaac(serverKeys), name);
			}
		}
	}

	/**
	 * The lobby session: reads the client's packets, answers its keepalive with one of the server's
	 * and ends when the client closes the connection.
	 */
	void session(DataInputStream in, OutputStream out, Isaac inCipher, Isaac outCipher, String name) throws IOException {
		for (Packet packet = readPacket(in, inCipher, name); packet != null; packet = readPacket(in, inCipher, name)) {
			if (packet.opcode() == CLIENT_KEEPALIVE) {
				out.write(KEEPALIVE + outCipher.next());
				out.flush();
			}
		}
	}

	/** A client packet: its opcode and what follows its size. */
	record Packet(int opcode, byte[] payload) {
	}

	/**
	 * Reads one client packet: its opcode (one byte, or two from 128 on), its size by CLIENT_SIZES
	 * (-1 a byte, -2 a short before the payload), its payload; null (logged for name) at an opcode
	 * that the table lacks.
	 */
	static Packet readPacket(DataInputStream in, Isaac inCipher, String name) throws IOException {
		int opcode = in.readUnsignedByte() - inCipher.next() & 0xff;
		if (opcode >= 128) {
			opcode = (opcode - 128 << 8) + (in.readUnsignedByte() - inCipher.next() & 0xff);
		}
		if (opcode >= CLIENT_SIZES.length) {
			System.err.println(name + ": unknown packet " + opcode);
			return null;
		}
		int size = CLIENT_SIZES[opcode];
		if (size == -1) {
			size = in.readUnsignedByte();
		} else if (size == -2) {
			size = in.readUnsignedShort();
		}
		byte[] payload = new byte[size];
		in.readFully(payload);
		return new Packet(opcode, payload);
	}

	/** XTEA, 32 rounds, on each whole 8-byte block from start to end (ByteBuffer2.writeRange reversed). */
	static void decipher(byte[] data, int start, int end, int[] keys) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int at = start; at + 8 <= end; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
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

	static String string(byte[] data, int start) {
		int end = start;
		while (data[end] != 0) {
			end++;
		}
		return new String(data, start, end - start, CP1252);
	}
}
