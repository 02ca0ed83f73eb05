package unnamed;

import java.io.IOException;

/**
 * Reads incoming frames: an ISAAC-masked opcode, a one- or two-byte size for variable packets,
 * then the payload, and hands each complete packet to its decoder.
 */
public class OpcodeEntry {

	/**
	 * Reads at most one packet from the connection. Returns false while no complete packet has
	 * arrived (the parts read so far are kept for the next call), true after one was handled.
	 */
	static boolean readPacket(SlotCache connection, int dummy) throws IOException {
		// No stream means no open connection; nothing is read and the caller sees no packet.
		Assets stream = connection.getStream(0);
		if (stream == null) {
			return false;
		}
		ByteStream buffer = connection.inBuffer;
		if (connection.currentPacket == null) {
			// Nothing is consumed until the opcode's first byte is there, so a later call can
			// start the opcode cleanly.
			if (!stream.isAvailable(1, 0)) {
				return false;
			}
			stream.read(buffer.data, 0, 1, 0);
			// The opcode is decoded from data[0], and data[1] when there is one, so reading starts
			// at 0.
			buffer.position = 0;
			// An opcode of 128 or more takes a second byte; the server sends both together.
			if (buffer.hasNegativeByte(0)) {
				stream.read(buffer.data, 1, 1, 0);
			}
			int opcode = buffer.readOpcode(0);
			connection.currentPacket = ServerProt.forOpcode(opcode);
			if (connection.currentPacket == null) {
				// An unknown opcode has no size, so the rest of the stream can't be split into
				// packets.
				throw new IOException("opcode " + opcode);
			}
			// The fixed size, or -1 or -2 for a one- or two-byte size before the payload; kept on
			// the connection and read back with 1912225577, so a later call resumes here.
			connection.packetLength = connection.currentPacket.size * -1248015079;
		}
		int length = connection.packetLength * 1912225577;
		if (length == -1) {
			if (!stream.isAvailable(1, 0)) {
				return false;
			}
			stream.read(buffer.data, 0, 1, 0);
			// One size byte: a payload of 0..255 bytes.
			length = buffer.data[0] & 0xff;
		} else if (length == -2) {
			if (!stream.isAvailable(2, 0)) {
				return false;
			}
			stream.read(buffer.data, 0, 2, 0);
			// Two size bytes, high byte first: 0x01 0x2C gives 300.
			length = (buffer.data[0] & 0xff) << 8 | buffer.data[1] & 0xff;
		}
		// The real length replaces -1 or -2, so if the payload isn't all here yet the next call
		// doesn't read the size bytes again.
		connection.packetLength = length * -1248015079;
		if (!stream.isAvailable(length, 0)) {
			return false;
		}
		// The payload overwrites the opcode and size bytes at the start of data.
		stream.read(buffer.data, 0, length, 0);
		buffer.position = 0;
		// The last three packets are kept, newest in lastPacket; clearing currentPacket makes the
		// next call read a new opcode.
		connection.olderPacket = connection.previousPacket;
		connection.previousPacket = connection.lastPacket;
		connection.lastPacket = connection.currentPacket;
		connection.currentPacket = null;
		ServerProt packet = connection.lastPacket;
		// Packets with a zoneKind all go to one handler; the others are matched one by one.
		if (packet.zoneKind != null) {
			ActionType.handleServerPacket(packet.zoneKind, 0);
		} else if (packet == ServerProt.NPC_INFO) {
			// Each NPC update lists every NPC in view, then the mask blocks of those it marked.
			client.updatedNpcCount = 0;
			client.maskedNpcCount = 0;
			buffer.markPosition(0);
			ArrayUtil.processPlayerUpdates(false, 0);
			// The NPC list is read bit by bit; the mask blocks start at the next whole byte.
			buffer.alignToByte((byte) 0);
			PlayerSync.updateNpcs((byte) 0);
		} else if (packet == ServerProt.PLAYER_INFO) {
			// The payload length goes along so the player update can be checked against where its
			// reading ends.
			Definition2.checkStreamPosition(buffer, length, 0);
		} else if (packet == ServerProt.LOGOUT) {
			OptionsMenu.logout(false, 0);
		} else if (packet == ServerProt.REBUILD_REGION) {
			client.AREA.loadRegion(buffer);
		} else if (packet == ServerProt.ZONE_BASE) {
			// Three unsigned bytes, 0..255 each, read in this order.
			Background.frameCounter = buffer.readUnsignedByte(0) * 360690737;
			ResourceCache3.loadCount = buffer.readUnsignedByte(0) * -771490083;
			LocDefinition.lastTick = buffer.readUnsignedByte(0) * -1045599855;
		} else if (packet == ServerProt.ROOT_INTERFACE) {
			WorldSwitch.showRoot(buffer.readUnsignedShort(0), 0);
		} else if (packet == ServerProt.CHAT_MESSAGE) {
			int type = buffer.readUnsignedByte(0);
			String name = buffer.readString(0);
			ScriptRunner.addInfoMessage(type, 0, name, name, "", CommandDispatch.readPrimaryString(buffer));
		} else if (packet == ServerProt.CAMERA_UPDATE) {
			IntLookup.camera.readUpdate(buffer, length, (short) 0);
		} else if (packet == ServerProt.FORM_REPLY) {
			ClientActions.readReply(buffer, 0);
		} else if (packet == ServerProt.REFLECTION_CHECK) {
			ReflectionLoader.readReflectionTableA(buffer, 0);
		} else if (packet == ServerProt.COMPONENT_SETTINGS) {
			// The int fills the high 32 bits and the short is added: int 5 and short 3 give 5 *
			// 2^32 + 3.
			long key = ((long) buffer.readInt(0) << 32) + buffer.readShort(0);
			// A setting already under the key is unlinked first, so the table keeps one per key.
			Node given = client.componentSettings.get(key);
			if (given != null) {
				given.unlink(0);
			}
			client.componentSettings.put(new TileFlags(buffer.readInt(0), -1), key);
		} else if (packet == ServerProt.CAMERA_ANGLE) {
			// Java evaluates arguments left to right, so the first short read becomes the first
			// argument.
			ModeFlag.setPlayerPosition(buffer.readUnsignedShort(0), buffer.readUnsignedShort(0), 0, 0);
		}
		// A packet that no branch matches is still consumed, and still counts as handled.
		return true;
	}

	/** Sprite group of the login screen that ImageLoader.restoreGameState restores; read as slotIndex * 1190535919. */
	static int slotIndex;

	/**
	 * The packed HSL colour of an RGB colour (CacheEntry.decodeColourC; 0xFF00FF gives -1), for the
	 * script op that is the reverse of DisplayMode.pushCharLookup.
	 */
	static int decode(int rgb, int dummy) {
		return CacheEntry.decodeColourC(rgb);
	}
}
