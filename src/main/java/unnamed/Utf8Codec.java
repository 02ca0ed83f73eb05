/*
 * Computes UTF-8 byte counts and encodes UTF-16 text into a byte array one char at a time; the
 * class also holds a few script helpers that push onto a ScriptState or flush a shared cache. The
 * three length methods use one rule: 1, 2 or 3 bytes per char. A caller can therefore size a
 * buffer with any of them before encodeUtf8 fills it, and each surrogate half is counted and
 * written as an ordinary 3-byte char.
 */
package unnamed;

public final class Utf8Codec {

    /**
     * Counts 1 byte for chars up to 0x7F, 2 up to 0x7FF and 3 otherwise; for "aé€" that is 1 + 2 +
     * 3 = 6. An empty sequence gives 0, and each half of a surrogate pair counts 3, so one
     * supplementary character counts 6.
     */
    public static int utf8LengthL(CharSequence s) {
        int len = s.length();
        int size = 0;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c <= 0x7F) {
                size += 1;
            } else if (c <= 0x7FF) {
                size += 2;
            } else {
                size += 3;
            }
        }
        return size;
    }

    Utf8Codec() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("up.<init>(").append(')').toString());
        }
    }

    /**
     * Same per-char count as utf8LengthL.
     */
    public static int utf8LengthJ(CharSequence s) {
        int len = s.length();
        int size = 0;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c <= 0x7F) {
                size += 1;
            } else if (c <= 0x7FF) {
                size += 2;
            } else {
                size += 3;
            }
        }
        return size;
    }

    /**
     * Same per-char count as utf8LengthL; its result is the exact number of bytes encodeUtf8
     * writes for the same input.
     */
    public static int utf8Length(CharSequence s) {
        int len = s.length();
        int size = 0;
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c <= 0x7F) {
                size += 1;
            } else if (c <= 0x7FF) {
                size += 2;
            } else {
                size += 3;
            }
        }
        return size;
    }

    /**
     * Writes the encoding of in into b starting at offset and returns the number of bytes written.
     * b needs room for utf8Length(in) bytes past offset; otherwise the array write throws part way
     * through the input.
     */
    public static int encodeUtf8(byte[] b, int offset, CharSequence in) {
        int len = in.length();
        int pos = offset;
        for (int i = 0; i < len; i++) {
            char c = in.charAt(i);
            if (c <= 0x7F) {
                b[pos++] = (byte) c;
            } else if (c <= 0x7FF) {
                // Two-byte form: a 5-bit lead under 0xC0 and a 6-bit continuation byte, so é
                // (0xE9) becomes C3 A9.
                b[pos++] = (byte) (0xC0 | (c >> 6));
                b[pos++] = (byte) (0x80 | (c & 0x3F));
            } else {
                // Three-byte form: a 4-bit lead under 0xE0 and two 6-bit continuation bytes, so €
                // (0x20AC) becomes E2 82 AC.
                b[pos++] = (byte) (0xE0 | (c >> 12));
                b[pos++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                b[pos++] = (byte) (0x80 | (c & 0x3F));
            }
        }
        return pos - offset;
    }

    static final void runDispatchOp(ScriptState frame, byte flag) {
        try {
            Background.pushValues(ObjectCache.getDefault((byte) -21), frame, 558179480);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("up.wv(").append(')').toString());
        }
    }

    /**
     * Grows the int stack by one, pushing 1 when client.settingsChanged is set and 0 otherwise.
     */
    static final void pushOkFlag(ScriptState frame, int unused) {
        try {
            frame.intValues[(frame.intSpCounter += 1736754263) * 1482319719 - 1] = client.settingsChanged ? 1 : 0;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("up.ash(").append(')').toString());
        }
    }

    public static void flushMonitor(byte flag) {
        try {
            // Flushing while holding the cache's own lock keeps the flush from interleaving with
            // other code that synchronizes on Monitors.cache.
            synchronized (Monitors.cache) {
                Monitors.cache.flush(-1224799981);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("up.j(").append(')').toString());
        }
    }

    static final void advanceFrameCounter(ScriptState frame, int unused) {
        try {
            // Moves the frame pointer back, then compares the long at the new position with the
            // one above it.
            frame.frameSp -= 1421070234;
            if (frame.longValues[-735224571 * frame.frameSp + 1] == frame.longValues[-735224571 * frame.frameSp]) {
                // Only when the two longs are equal does frameId advance, by an amount read from
                // flagStack at the current frameId.
                frame.frameId += 1924545709 * frame.flagStack[frame.frameId * 1938982693];
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, new StringBuilder().append("up.ay(").append(')').toString());
        }
    }

}
