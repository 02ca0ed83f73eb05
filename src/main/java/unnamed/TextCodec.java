package unnamed;

import java.nio.charset.Charset;

/**
 * Turns the Windows-1252 bytes of a message into text.
 */
public class TextCodec {

	/**
	 * Windows-1252 assigns no character to a few bytes, so decoding can yield U+FFFD, which decode
	 * then replaces.
	 */
	private static final Charset CP1252 = Charset.forName("windows-1252");

	/**
	 * Decodes length bytes from offset. Zero bytes are left out, and bytes with no character
	 * in Windows-1252 become '?'.
	 */
	public static String decode(byte[] bytes, int offset, int length, int unused) {
		// Zero bytes are removed wherever they fall in the range, so the text can be shorter than
		// length.
		return new String(bytes, offset, length, CP1252).replace("\0", "").replace('\ufffd', '?');
	}

	/**
	 * Reads one condition: a type byte, then that condition's own fields. Type 0 is a var
	 * condition, 1 a position match and 2 a requirement list.
	 */
	static LocCondition readCondition(ByteBuffer2 buffer, int dummy) {
		int type = buffer.readUnsignedByte(0);
		if (type == 0) {
			return VarCondition.decode(buffer);
		}
		if (type == 1) {
			return PositionMatcher.decode(buffer);
		}
		if (type == 2) {
			return RequirementList.readRequirements(buffer);
		}
		// Any other type ends the read here, so each new condition type needs its own branch.
		throw new IllegalStateException("condition type " + type);
	}
}
